/*
 * Binds HurrierActivity's view fields from the inflated layout after the base activity binding has
 * run. Required lookups make ButterKnife throw when the id is missing, while optional ones leave
 * the field null when the id is absent, so etaLabelTextView, eta_min and the two logo views may be
 * null. unbind clears these fields once and then lets the base binding clear its own; a second
 * call throws IllegalStateException.
 */
package com.brilato.android.ui.activities.hurrier;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class HurrierActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HurrierActivity target;

  public HurrierActivity_ViewBinding(HurrierActivity target, View source) {
    super(target, source);
    this.target = target;

    target.etaLabelTextView = Utils.findOptionalViewAsType(source, R.id.eta_text, "field 'etaLabelTextView'", TextView.class);
    target.data_layout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'data_layout'", LinearLayout.class);
    target.calculating_layout = Utils.findRequiredViewAsType(source, R.id.calculating_layout, "field 'calculating_layout'", LinearLayout.class);
    target.eta_min = Utils.findOptionalViewAsType(source, R.id.eta_min, "field 'eta_min'", TextView.class);
    target.delivery_by_carriage = Utils.findOptionalViewAsType(source, R.id.delivery_by_carriage, "field 'delivery_by_carriage'", ImageView.class);
    target.delivery_by_restaurant = Utils.findOptionalViewAsType(source, R.id.delivery_by_restaurant, "field 'delivery_by_restaurant'", ImageView.class);
    target.call_customer_care = Utils.findRequiredViewAsType(source, R.id.call_customer_care, "field 'call_customer_care'", Button.class);
    target.delivery_time_csb = Utils.findRequiredViewAsType(source, R.id.delivery_time_csb, "field 'delivery_time_csb'", CircularProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HurrierActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etaLabelTextView = null;
    target.data_layout = null;
    target.calculating_layout = null;
    target.eta_min = null;
    target.delivery_by_carriage = null;
    target.delivery_by_restaurant = null;
    target.call_customer_care = null;
    target.delivery_time_csb = null;
    target.toolbar = null;

    // Base fields are cleared after this class's own, the reverse of the binding order.
    super.unbind();
  }
}
