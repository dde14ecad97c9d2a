/*
 * Feeds a RecyclerView with one list of orders: a header and the active orders, a second header
 * and the past orders, then a loading row whose spinner shows while more past pages are expected.
 * getItemCount and getItemViewType derive that layout from the two list sizes, onCreateViewHolder
 * inflates a row per type, and onBindViewHolder maps each position back to an index in the right
 * list. addPastOrders appends pages and setActiveOrders swaps the active list, both refreshing
 * every row. Row taps open status or tracking screens, and reorder goes to the activity's
 * presenter.
 */
package com.brilato.android.ui.activities.myorders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helpers.UiHelper;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.myordersmodels.MyOrdersOrder;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.orderstatus.OrderStatusActivity;
import com.brilato.android.ui.activities.trackorder.TrackOrderActivity;
import com.brilato.android.ui.activities.trackorder.TrackPickupOrderActivity;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import java.util.List;

import app.local.LocalDataStore;

public class MyOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held, not copied, and appended to by addPastOrders, so the list given to the constructor
     * must accept addAll; getPastOrders returns this same list.
     */
    private final List<MyOrdersOrder> pastOrders;

    private final BaseActivity activity;
    /**
     * True until a page of fewer than 20 past orders arrives or setHasMore changes it; within this
     * class it only decides whether the loading row shows its spinner.
     */
    private boolean hasMore = true;
    private List<MyOrdersOrder> activeOrders;

    public MyOrdersAdapter(BaseActivity activity, List<MyOrdersOrder> activeOrders, List<MyOrdersOrder> pastOrders) {
        this.activity = activity;
        this.activeOrders = activeOrders;
        this.pastOrders = pastOrders;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setActiveOrders(List<MyOrdersOrder> activeOrders) {
        this.activeOrders = activeOrders;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh any row; the loading row reads the new value on its next bind.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * A page shorter than 20 is taken as the last, e.g. 12 new orders turn hasMore off while
     * exactly 20 keep it on; the orders go after the existing past ones and every row is rebound.
     */
    public void addPastOrders(List<MyOrdersOrder> pastOrders) {
        if (pastOrders.size() < 20) {
            hasMore = false;
        }
        this.pastOrders.addAll(pastOrders);
        notifyDataSetChanged();
    }

    /**
     * Types and indexes come from holder.getAdapterPosition() rather than i; a header row is
     * handled only by the first block, since the later chain tests types 3, 2 and 1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (getItemViewType(holder.getAdapterPosition()) == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The top header shows the active_orders text with its count when active orders exist,
            // otherwise the past_orders text when the list has the past-only shape of P + 2 rows,
            // and is hidden when neither applies.
            if (holder.getAdapterPosition() == 0) {
                if (!activeOrders.isEmpty()) {
                    headerViewHolder.header.setVisibility(View.VISIBLE);
                    headerViewHolder.header.setText(
                            String.format(activity.getString(R.string.active_orders), UiHelper.formatInt(activeOrders.size()))
                    );
                } else if (getItemCount() == pastOrders.size() + 2) {
                    headerViewHolder.header.setText(String.format(activity.getString(R.string.past_orders), UiHelper.formatInt(pastOrders.size())));
                    headerViewHolder.header.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.header.setVisibility(View.GONE);
                }
            } else {
                // Any other header sits at position A + 1 between the two sections.
                if (!pastOrders.isEmpty()) {
                    headerViewHolder.header.setVisibility(View.VISIBLE);
                    headerViewHolder.header.setText(
                            String.format(activity.getString(R.string.past_orders), UiHelper.formatInt(pastOrders.size()))
                    );
                } else {
                    headerViewHolder.header.setVisibility(View.GONE);
                }
            }
        }
        if (getItemViewType(holder.getAdapterPosition()) == 3) {
            // After the last page the loading row stays in the list but its spinner is hidden.
            if (hasMore) {
                ((LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((LoadingViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        } else if (getItemViewType(holder.getAdapterPosition()) == 2) {
            ActiveOrdersViewHolder activeOrdersViewHolder = (ActiveOrdersViewHolder) holder;
            // Active orders occupy positions 1..A after the top header, so with A = 2 position 2
            // is activeOrders[1].
            MyOrdersOrder myOrdersOrder = activeOrders.get(holder.getAdapterPosition() - 1);

            // Uses the item_price pattern with the currency of the stored country for the
            // preferred language.
            activeOrdersViewHolder.orderTotalTextView.setText(String.format(
                    activity.getString(R.string.item_price),
                    "" + UiHelper.formatDouble(Double.valueOf(myOrdersOrder.getTotal_price())),
                    LocalDataStore.getCountry().getCur(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage())));

            activeOrdersViewHolder.restaurantNameTextView.setText(myOrdersOrder.getRestaurant_name());
            activeOrdersViewHolder.order_id.setText(String.format(activity.getString(R.string.order_id), myOrdersOrder.getId()));
            activeOrdersViewHolder.orderStatusTextView.setText(myOrdersOrder.getStatus_formatted());
            activeOrdersViewHolder.orderDeliveryTimeTextView.setText(myOrdersOrder.getDelivery_time_formatted());
            // The tag carries the adapter position so openTrackOrder can find the order from the
            // clicked button alone.
            activeOrdersViewHolder.mainActionButton.setTag(holder.getAdapterPosition());

            activeOrdersViewHolder.mainActionButton.setOnClickListener(this::openTrackOrder);
            activeOrdersViewHolder.main_layout.setTag(holder.getAdapterPosition());
            // This listener uses the bind parameter i, captured when the row was bound, rather
            // than the tag.
            activeOrdersViewHolder.main_layout.setOnClickListener(view -> openOrderStatus(i, view));
        } else if (getItemViewType(holder.getAdapterPosition()) == 1) {
            PreviousViewHolder previousViewHolder = (PreviousViewHolder) holder;
            // Offset is 1 past the top header when there are no active orders, otherwise A + 2 for
            // the active section and both headers; e.g. with A = 2, position 4 is pastOrders[0].
            final int pastIndex = holder.getAdapterPosition() - ((activeOrders.isEmpty()) ? 1 : (2 + activeOrders.size()));
            MyOrdersOrder myOrdersOrder = pastOrders.get(pastIndex);
            previousViewHolder.orderTotalTextView.setText(String.format(
                    activity.getString(R.string.order_total),
                    "" + UiHelper.formatDouble(Double.valueOf(myOrdersOrder.getTotal_price())),
                    LocalDataStore.getCountry().getCur(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage()))
            );

            previousViewHolder.restaurantNameTextView.setText(myOrdersOrder.getRestaurant_name());
            previousViewHolder.orderDeliveryTimeTextView.setText(myOrdersOrder.getDelivery_date_formatted());

            // The order is fetched again at click time through the captured pastIndex.
            previousViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyOrdersOrder myOrdersOrder = pastOrders.get(pastIndex);
                    Intent intent = new Intent(activity, OrderStatusActivity.class);
                    intent.putExtra("ORDER_ID", myOrdersOrder.getId());
                    activity.startActivity(intent);
                }
            });

            previousViewHolder.btn_reorder.setOnClickListener(view -> reorder(pastIndex, view));

            if (LocalDataStore.getVertical() != null) {
                if (TextUtils.equals(LocalDataStore.getVertical().getVertical_id(), pastOrders.get(pastIndex).getVertical_id())) {
                    previousViewHolder.btn_reorder.setVisibility(View.VISIBLE);
                } else {
                    previousViewHolder.btn_reorder.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a current vertical, reorder is offered only for orders whose vertical id
                // equals "1", ignoring case.
                if (pastOrders.get(pastIndex).getVertical_id().equalsIgnoreCase("1")) {
                    previousViewHolder.btn_reorder.setVisibility(View.VISIBLE);
                } else {
                    previousViewHolder.btn_reorder.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Recovers the adapter position from the button tag and subtracts the top header; pickup
     * orders open the pickup tracking screen and all others the regular one, each with the order
     * id as ORDER_ID.
     */
    private void openTrackOrder(View view) {
        int activeIndex = Integer.parseInt(view.getTag().toString().trim());
        final MyOrdersOrder activeOrder = activeOrders.get(activeIndex - 1);
        Intent intent = new Intent(activity, TrackOrderActivity.class);

        if (activeOrder.isPickup()) {
            intent = new Intent(activity, TrackPickupOrderActivity.class);
        }

        intent.putExtra("ORDER_ID", activeOrder.getId());
        activity.startActivity(intent);
    }

    /**
     * i is an adapter position, so i - 1 skips the top header.
     */
    private void openOrderStatus(int i, View view) {
        MyOrdersOrder myOrdersOrder = activeOrders.get(i - 1);
        Intent intent = new Intent(activity, OrderStatusActivity.class);
        intent.putExtra("ORDER_ID", myOrdersOrder.getId());
        activity.startActivity(intent);
    }

    /**
     * Here i is already an index into pastOrders, not an adapter position.
     */
    private void reorder(int i, View view) {
        MyOrdersOrder myOrdersOrder = pastOrders.get(i);
        reorderOrder(myOrdersOrder);
    }

    /**
     * Requires the adapter's activity to be a MyOrdersActivityNew, or the cast fails; with a null
     * presenter the tap does nothing.
     */
    void reorderOrder(MyOrdersOrder order) {
        if (((MyOrdersActivityNew) activity).getPresenter() != null) {
            ((MyOrdersActivityNew) activity).getPresenter()
                    .reorderInVertical(order.getId(), order.getVertical_id());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.past_orders_item_layout, viewGroup, false);
            return new PreviousViewHolder(view);
        } else if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myorders_header, viewGroup, false);
            return new HeaderViewHolder(view);
        } else if (i == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_more, viewGroup, false);
            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_list_item_new_layout, viewGroup, false);
            return new ActiveOrdersViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        if (activeOrders.size() > 0 && pastOrders.size() > 0) {
            return activeOrders.size() + pastOrders.size() + 3;
        } else if (activeOrders.size() > 0 && pastOrders.size() == 0) {
            return activeOrders.size() + 1;
        } else if (activeOrders.size() == 0 && pastOrders.size() > 0) {
            return pastOrders.size() + 2;
        } else {
            return activeOrders.size() + pastOrders.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (activeOrders.size() > 0 && pastOrders.size() > 0) {
            if (position == 0 || position == 1 + activeOrders.size()) {
                return 0;
            } else if (position - 1 <= activeOrders.size()) {
                return 2;
            } else if (position >= 2 + activeOrders.size() && position < getItemCount() - 1) {
                return 1;
            } else {
                return 3; // loadmore
            }
        } else if (activeOrders.size() > 0 && pastOrders.size() == 0) {
            if (position == 0) {
                return 0;
            } else {
                return 2;
            }
        } else if (activeOrders.size() == 0 && pastOrders.size() > 0) {
            if (position == 0) {
                return 0;
            } else if (position > 0 && position < getItemCount() - 1) {
                return 1;
            } else {
                return 3; // loadmore
            }
        } else {
            // With both lists empty getItemCount is 0, so no row is laid out with this type.
            return 3;
        }
    }

    public List<MyOrdersOrder> getActiveOrders() {
        return activeOrders;
    }

    public List<MyOrdersOrder> getPastOrders() {
        return pastOrders;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_past_orders_title)
        TextView header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A past-order row has a reorder button but no status or order id.
     */
    class PreviousViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_label)
        TextView restaurantNameTextView;
        @BindView(R.id.order_total)
        TextView orderTotalTextView;
        @BindView(R.id.order_delivery_time)
        TextView orderDeliveryTimeTextView;
        @BindView(R.id.btn_reorder)
        Button btn_reorder;
        @BindView(R.id.main_layout)
        LinearLayout main_layout;

        public PreviousViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pb_loading)
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ActiveOrdersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_label)
        TextView restaurantNameTextView;
        @BindView(R.id.order_total)
        TextView orderTotalTextView;
        @BindView(R.id.order_status)
        TextView orderStatusTextView;
        @BindView(R.id.order_delivery_time)
        TextView orderDeliveryTimeTextView;
        @BindView(R.id.order_id)
        TextView order_id;
        @BindView(R.id.track_order)
        Button mainActionButton;
        @BindView(R.id.main_layout)
        LinearLayout main_layout;


        public ActiveOrdersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
