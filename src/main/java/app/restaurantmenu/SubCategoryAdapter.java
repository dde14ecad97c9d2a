/*
 * Flat RecyclerView adapter over a list of sub-categories; a click reports the whole list, the
 * title given at construction and the clicked index to the RestaurantMenuListener.
 */
package app.restaurantmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.restaurantmenu.categories.SubCategoryViewHolder;
import app.restaurantmenu.listener.RestaurantMenuListener;

import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.qatar.R;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryViewHolder> {
    private List<MainCategory> categories;
    private RestaurantMenuListener listener;
    /**
     * Passed to the listener as the name on every click, whichever row is tapped.
     */
    String title;

    public SubCategoryAdapter(List<MainCategory> categories, RestaurantMenuListener listener, String title) {
        this.categories = categories;
        this.listener = listener;
        this.title = title;
    }

    private void onSubCategoryClicked(int position, View view) {
        listener.onSubCategoryClicked(categories, title, position);
    }
    @Override
    public void onBindViewHolder(@NonNull SubCategoryViewHolder holder, int position) {
        holder.bind(categories.get(holder.getAdapterPosition()));
        // The lambda captures the bind-time position, while the row content uses
        // getAdapterPosition; the two differ if items move without a rebind.
        holder.itemView.setOnClickListener(view -> onSubCategoryClicked(position, view));
    }

    @NonNull
    @Override
    public SubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcat_item_layout, parent, false);
        // The holder gets no listener; clicks are wired only in onBindViewHolder.
        return new SubCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
