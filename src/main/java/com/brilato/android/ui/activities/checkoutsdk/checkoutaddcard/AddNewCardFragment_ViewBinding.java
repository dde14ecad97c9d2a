/*
 * Binds the card-entry fragment's views and click handlers for ButterKnife. The constructor finds
 * each required view in the inflated layout, casts it to the field's type and assigns it to the
 * fragment. The cancel, pay and terms views are wired to close, checkCardAndCreateToken and
 * openTermsAndConditions through debouncing listeners. unbind reverses all of this and may run
 * only once.
 */
package com.brilato.android.ui.activities.checkoutsdk.checkoutaddcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class AddNewCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value means the bindings are already cleared.
   */
  private AddNewCardFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View cancelButtonView;

  private View payButtonView;

  private View termsView;

  public AddNewCardFragment_ViewBinding(final AddNewCardFragment target, View source) {
    this.target = target;

    // Throws when a view is missing or has another type, and the message names the field.
    target.constraint_enter_card_layout = Utils.findRequiredViewAsType(source, R.id.constraint_enter_card_layout, "field 'constraint_enter_card_layout'", ConstraintLayout.class);
    target.saved_cards_title = Utils.findRequiredViewAsType(source, R.id.saved_cards_title, "field 'saved_cards_title'", TextView.class);
    target.card_form = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'card_form'", CardForm.class);
    target.card_holder_edit = Utils.findRequiredViewAsType(source, R.id.card_holder_edit, "field 'card_holder_edit'", EditText.class);
    target.save_card_switch = Utils.findRequiredViewAsType(source, R.id.save_card_switch, "field 'save_card_switch'", SwitchCompat.class);
    target.total_txt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'total_txt'", TextView.class);
    target.card_holder_input_layout = Utils.findRequiredViewAsType(source, R.id.card_holder_input_layout, "field 'card_holder_input_layout'", TextInputLayout.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    View view;
    // A single lookup serves both the field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'close'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelButtonView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'checkCardAndCreateToken'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    payButtonView = view;
    // The pay tap goes to checkCardAndCreateToken, which validates the form and requests the
    // token.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCardAndCreateToken();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'openTermsAndConditions'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsAndConditions();
      }
    });
  }

  @Override
  public void unbind() {
    AddNewCardFragment target = this.target;
    // A second call throws instead of silently clearing bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so that the fragment holds no views after its view is destroyed.
    target.constraint_enter_card_layout = null;
    target.saved_cards_title = null;
    target.card_form = null;
    target.card_holder_edit = null;
    target.save_card_switch = null;
    target.total_txt = null;
    target.card_holder_input_layout = null;
    target.total_price = null;
    target.btn_cancel = null;
    target.btn_pay = null;
    target.terms = null;

    // Removes the listeners so the views no longer refer to the fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
