/*
 * Connects AvailableCardsFragment's fields to its layout. The constructor looks up each view by id
 * and assigns it to the matching field, and unbind sets those fields back to null.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class AvailableCardsFragment_ViewBinding implements Unbinder {
  private AvailableCardsFragment target;

  public AvailableCardsFragment_ViewBinding(AvailableCardsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all five views.
    target.cards_viewpager = Utils.findRequiredViewAsType(source, R.id.cards_viewpager, "field 'cards_viewpager'", ViewPager.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", CheckBox.class);
    target.termsTxt = Utils.findRequiredViewAsType(source, R.id.termsTxt, "field 'termsTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    AvailableCardsFragment target = this.target;
    // A second unbind throws, which is why onDestroyView nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cards_viewpager = null;
    target.loading = null;
    target.btn_pay = null;
    target.terms = null;
    target.termsTxt = null;
  }
}
