/*
 * Connects a CardItemFragment's eight view fields to its layout by id in the constructor and sets
 * them back to null in unbind, which the fragment calls from onDestroyView.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class CardItemFragment_ViewBinding implements Unbinder {
  private CardItemFragment target;

  /**
   * source is the view that CardItemFragment inflates from card_pager_item and passes in
   * onViewCreated; the target is kept so unbind clears the same fragment.
   */
  public CardItemFragment_ViewBinding(CardItemFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the named class; the quoted
    // text names the field in that error.
    target.card_layout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card_layout'", CardView.class);
    target.default_radio = Utils.findRequiredViewAsType(source, R.id.default_radio, "field 'default_radio'", ImageView.class);
    target.card_image = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'card_image'", ImageView.class);
    target.card_number = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'card_number'", TextView.class);
    target.holder_name = Utils.findRequiredViewAsType(source, R.id.holder_name, "field 'holder_name'", TextView.class);
    target.expiry_date = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'expiry_date'", TextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", ConstraintLayout.class);
    target.default_view = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'default_view'", TextView.class);
  }

  @Override
  public void unbind() {
    CardItemFragment target = this.target;
    // Unbinding twice throws; the fragment avoids this by nulling its Unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_layout = null;
    target.default_radio = null;
    target.card_image = null;
    target.card_number = null;
    target.holder_name = null;
    target.expiry_date = null;
    target.parent_layout = null;
    target.default_view = null;
  }
}
