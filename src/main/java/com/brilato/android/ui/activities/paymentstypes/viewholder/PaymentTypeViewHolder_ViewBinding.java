/*
 * ButterKnife binding for the payment row holder: it fills the holder's five view fields from the
 * row layout and nulls them all on unbind.
 */
package com.brilato.android.ui.activities.paymentstypes.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class PaymentTypeViewHolder_ViewBinding implements Unbinder {
    private PaymentTypeViewHolder target;

    public PaymentTypeViewHolder_ViewBinding(PaymentTypeViewHolder target, View source) {
        this.target = target;

        // Optional lookups return null instead of failing when the id is absent, unlike the
        // fragment's required lookup, so a layout lacking an id leaves that field null.
        target.payment_main_layout = Utils.findOptionalViewAsType(source, R.id.payment_main_layout, "field 'payment_main_layout'", ConstraintLayout.class);
        target.payment_radio = Utils.findOptionalViewAsType(source, R.id.payment_radio, "field 'payment_radio'", RadioButton.class);
        target.payment_type_image = Utils.findOptionalViewAsType(source, R.id.payment_type_image, "field 'payment_type_image'", ImageView.class);
        target.saved_cards_recycler_view = Utils.findOptionalViewAsType(source, R.id.saved_cards_recycler_view, "field 'saved_cards_recycler_view'", RecyclerView.class);
        target.add_new_card = Utils.findOptionalViewAsType(source, R.id.add_new_card, "field 'add_new_card'", Button.class);
    }

    @Override
    public void unbind() {
        PaymentTypeViewHolder target = this.target;
        // A second unbind throws; the first drops the holder reference before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payment_main_layout = null;
        target.payment_radio = null;
        target.payment_type_image = null;
        target.saved_cards_recycler_view = null;
        target.add_new_card = null;
    }
}
