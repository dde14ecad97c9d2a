/*
 * Flat RecyclerView adapter that shows menu items in the most-selling layout and forwards row
 * clicks, with the clicked item and its current adapter position, to the RestaurantMenuListener.
 */
package app.restaurantmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.restaurantmenu.listener.RestaurantMenuListener;
import app.restaurantmenu.mostselling.MostSellingViewHolder;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.qatar.R;

import java.util.List;

public class MostSellingAdapter extends RecyclerView.Adapter<MostSellingViewHolder> {
    private List<RestaurantDetailsMenuItem> items;
    private RestaurantMenuListener listener;

    public MostSellingAdapter(List<RestaurantDetailsMenuItem> items, RestaurantMenuListener listener) {
        this.items = items;
        this.listener = listener;
    }

    private void onItemClicked(RestaurantDetailsMenuItem item, MostSellingViewHolder holder, View view) {
        // The position is read when the click happens, so it tracks items shifted after binding.
        listener.onItemClicked(item, holder.getAdapterPosition(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull MostSellingViewHolder holder, int position) {
        RestaurantDetailsMenuItem item = items.get(holder.getAdapterPosition());
        holder.bind(item);
        // The listener is replaced on every bind, so a recycled holder reports its newly bound
        // item.
        holder.itemView.setOnClickListener(view -> onItemClicked(item, holder, view));
    }

    @NonNull
    @Override
    public MostSellingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_selling_item_layout, parent, false);
        // Unlike the menu item holders, this holder takes the parent's context rather than the
        // listener; clicks are wired in onBindViewHolder instead.
        return new MostSellingViewHolder(view, parent.getContext());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
