/*
 * Flat RecyclerView adapter for menu items, where one level string fixed at construction decides
 * whether every row uses the black item layout or the regular one. Binding dispatches on the
 * holder's class and then attaches a click listener that reports the item and its current position
 * to the RestaurantMenuListener.
 */
package app.restaurantmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuItemViewHolder;
import app.restaurantmenu.black.BlackMenuItemViewHolder;
import app.restaurantmenu.listener.RestaurantMenuListener;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.qatar.R;

import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RestaurantDetailsMenuItem> items;
    private RestaurantMenuListener listener;
    /**
     * Compared with BlackCommon.BLACK_LEVEL_NAME; null gives regular rows.
     */
    private String level;

    public MenuItemAdapter(List<RestaurantDetailsMenuItem> items, RestaurantMenuListener listener, String level) {
        this.items = items;
        this.level = level;
        this.listener = listener;
    }

    private void onItemClicked(RestaurantDetailsMenuItem item, RecyclerView.ViewHolder holder, View view) {
        // The position is read at click time, so it reflects moves since binding; the holder's
        // itemView is passed, which is the view the listener is on.
        listener.onItemClicked(item, holder.getAdapterPosition(), holder.itemView);
    }

    private void bindClickListener(RecyclerView.ViewHolder holder, RestaurantDetailsMenuItem item) {
        holder.itemView.setOnClickListener(view -> onItemClicked(item, holder, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1 = black-level item, 0 = regular item
    @Override
    public int getItemViewType(int position) {
        // Same result for every position, since it depends only on level.
        if (this.level != null && this.level.equals(BlackCommon.BLACK_LEVEL_NAME)) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Reads the holder's adapter position rather than the position argument.
        RestaurantDetailsMenuItem item = items.get(holder.getAdapterPosition());

        if (holder instanceof BlackMenuItemViewHolder) {
            ((BlackMenuItemViewHolder) holder).bind(item);
        }

        if (holder instanceof MenuItemViewHolder) {
            ((MenuItemViewHolder) holder).bind(item);
        }



        bindClickListener(holder, item);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tests level directly instead of viewType; this matches getItemViewType because both use
        // the same condition.
        if (this.level != null && this.level.equals(BlackCommon.BLACK_LEVEL_NAME)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.black_item_layout, parent, false);
            return new BlackMenuItemViewHolder(view, listener);

        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant_menu_list_item, parent, false);
        return new MenuItemViewHolder(view, listener);
    }
}
