/*
 * RecyclerView adapter that shows a list of order updates, one row per item, each with a comment
 * and a monetary value. Rows come from order_update_item_layout, and ButterKnife binds their
 * fields in the ViewHolder constructor. Binding formats the value through the item_price string,
 * adding the currency of the stored country in the language saved in preferences.
 */
package com.brilato.android.ui.activities.orderstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.orderstatusmodels.OrderUpdateModel;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import java.util.List;

import app.helpers.UiHelper;
import app.local.LocalDataStore;

public class OrderUpdateAdapter extends RecyclerView.Adapter<OrderUpdateAdapter.ViewHolder> {

    /**
     * The list is used as passed; the adapter does not copy it, so changes made through the
     * caller's reference show on the next bind.
     */
    List<OrderUpdateModel> items;
    Context context;

    public OrderUpdateAdapter(Context context, List<OrderUpdateModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public OrderUpdateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_update_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderUpdateAdapter.ViewHolder holder, int position) {
        // Reads the item at the holder's adapter position rather than the position argument.
        holder.tvOrderUpdateComment.setText(items.get(holder.getAdapterPosition()).getComment());
        // Builds the price string: the item_price pattern filled with the value formatted by
        // UiHelper.formatDouble, then the country currency looked up for the saved language.
        holder.tvCommentUpdateValue.setText(String.format(context.getString(R.string.item_price),
                UiHelper.formatDouble(items.get(holder.getAdapterPosition()).getValue()),
                LocalDataStore.getCountry().getCur(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row holder; ButterKnife.bind in the constructor assigns both text views through the
     * generated binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvOrderUpdateComment)
        TextView tvOrderUpdateComment;
        @BindView(R.id.tvCommentUpdateValue)
        TextView tvCommentUpdateValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
