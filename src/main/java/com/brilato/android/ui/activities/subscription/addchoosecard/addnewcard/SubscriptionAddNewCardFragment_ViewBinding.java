/*
 * Connects the fragment's four annotated fields to the views with matching ids and clears them
 * again. The constructor looks each view up in the given root and assigns it to the target
 * fragment. unbind nulls those fields and drops the fragment reference, so it can run only once.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.addnewcard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.brilato.qatar.R;

public class SubscriptionAddNewCardFragment_ViewBinding implements Unbinder {
  private SubscriptionAddNewCardFragment target;

  @UiThread
  public SubscriptionAddNewCardFragment_ViewBinding(SubscriptionAddNewCardFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing or is not of the stated type.
    target.card_form = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'card_form'", CardForm.class);
    target.btn_add_new_card = Utils.findRequiredViewAsType(source, R.id.btn_add_new_card, "field 'btn_add_new_card'", Button.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", CheckBox.class);
    target.termsTxt = Utils.findRequiredViewAsType(source, R.id.termsTxt, "field 'termsTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAddNewCardFragment target = this.target;
    // A second unbind throws here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_form = null;
    target.btn_add_new_card = null;
    target.terms = null;
    target.termsTxt = null;
  }
}
