/*
 * ButterKnife binding that sets the fragment's recycler view field from the inflated layout and
 * clears it on unbind.
 */
package com.brilato.android.ui.activities.paymentstypes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class PaymentTypesFragment_ViewBinding implements Unbinder {
    private PaymentTypesFragment target;

    public PaymentTypesFragment_ViewBinding(PaymentTypesFragment target, View source) {
        this.target = target;

        // Required view: a layout without this id makes binding fail instead of leaving the field
        // null.
        target.payment_types_recycler = Utils.findRequiredViewAsType(source, R.id.payment_types_recycler, "field 'payment_types_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaymentTypesFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payment_types_recycler = null;
    }
}
