/*
 * Binds OrderStatusActivity's view fields and its back-button click after the base class has bound
 * its own, and undoes both on unbind. Every field uses an optional lookup, so an id missing from
 * the layout leaves that field null, while btn_back is required and its absence fails the binding.
 * unbind clears the fields and the click listener before handing over to the base unbind.
 */
package com.brilato.android.ui.activities.orderstatus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class OrderStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderStatusActivity target;

    private View backView;

    public OrderStatusActivity_ViewBinding(final OrderStatusActivity target, View source) {
        // The base binding runs first so the inherited fields are in place before this class's
        // lookups.
        super(target, source);
        this.target = target;

        target.orderCommentsRecycler = Utils.findOptionalViewAsType(source, R.id.orderCommentsRecycler, "field 'orderCommentsRecycler'", RecyclerView.class);
        target.my_orders_status_loading = Utils.findOptionalViewAsType(source, R.id.my_orders_status_loading, "field 'my_orders_status_loading'", ProgressBar.class);
        target.order_details_layout = Utils.findOptionalViewAsType(source, R.id.order_details_layout, "field 'order_details_layout'", NestedScrollView.class);
        target.orderIdTextView = Utils.findOptionalViewAsType(source, R.id.order_id, "field 'orderIdTextView'", TextView.class);
        target.restaurantNameTextView = Utils.findOptionalViewAsType(source, R.id.restaurant_name, "field 'restaurantNameTextView'", TextView.class);
        target.orderDeliveryToAddressOne = Utils.findOptionalViewAsType(source, R.id.order_delivery_to_address, "field 'orderDeliveryToAddressOne'", TextView.class);
        target.orderDeliveryStatus = Utils.findOptionalViewAsType(source, R.id.order_status, "field 'orderDeliveryStatus'", TextView.class);
        target.orderDeliveryTime = Utils.findOptionalViewAsType(source, R.id.order_delivery_time, "field 'orderDeliveryTime'", TextView.class);
        target.subTotalTextView = Utils.findOptionalViewAsType(source, R.id.sub_total_price, "field 'subTotalTextView'", TextView.class);
        target.deliveryTextView = Utils.findOptionalViewAsType(source, R.id.delivery_price, "field 'deliveryTextView'", TextView.class);
        target.totalTextView = Utils.findOptionalViewAsType(source, R.id.total_price, "field 'totalTextView'", TextView.class);
        target.delivery_to_label = Utils.findOptionalViewAsType(source, R.id.delivery_to_label, "field 'delivery_to_label'", TextView.class);
        // The separator is declared as a plain View, so a direct findViewById needs no cast and
        // stays optional.
        target.delivery_to_sep = source.findViewById(R.id.delivery_to_sep);
        target.delivery_to_layout = Utils.findOptionalViewAsType(source, R.id.delivery_to_layout, "field 'delivery_to_layout'", LinearLayout.class);
        View view;
        // The view is kept in backView so unbind can remove the listener installed here.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        backView = view;
        // The debouncing listener filters rapid repeat taps, so back() runs once for a burst of
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        OrderStatusActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderCommentsRecycler = null;
        target.my_orders_status_loading = null;
        target.order_details_layout = null;
        target.orderIdTextView = null;
        target.restaurantNameTextView = null;
        target.orderDeliveryToAddressOne = null;
        target.orderDeliveryStatus = null;
        target.orderDeliveryTime = null;
        target.subTotalTextView = null;
        target.deliveryTextView = null;
        target.totalTextView = null;
        target.delivery_to_label = null;
        target.delivery_to_sep = null;
        target.delivery_to_layout = null;

        // Removing the listener drops the anonymous class's hold on the activity before the view
        // reference is cleared.
        backView.setOnClickListener(null);
        backView = null;

        // The base unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
