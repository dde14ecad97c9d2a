/*
 * Connects the activity's annotated fields to views in the inflated layout and wires the save
 * button to saveCard, then undoes all of it in unbind. The constructor looks up each view by id
 * and fails if any is missing or of the wrong type. unbind nulls the fields and detaches the click
 * listener, and it may run only once.
 */
package com.brilato.android.ui.activities.checkoutsdk.profileaddcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appboy.R;
import com.braintreepayments.cardform.view.CardForm;
import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public class EditSavedCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, where a null value marks the binding as already released.
   */
  private EditSavedCardActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View saveButtonView;

  public EditSavedCardActivity_ViewBinding(EditSavedCardActivity target, View source) {
    super(target, source);
    this.target = target;

    // title is resolved from the imported com.appboy.R and every other view from
    // com.brilato.qatar.R. Each id must match the activity's @BindView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.brilato.qatar.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, com.brilato.qatar.R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.cardLoading = Utils.findRequiredViewAsType(source, com.brilato.qatar.R.id.card_loading, "field 'cardLoading'", ProgressBar.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, com.brilato.qatar.R.id.update_layout, "field 'updateLayout'", LinearLayout.class);
    target.card_form = Utils.findRequiredViewAsType(source, com.brilato.qatar.R.id.card_form, "field 'card_form'", CardForm.class);
    target.card_holder_edit = Utils.findRequiredViewAsType(source, com.brilato.qatar.R.id.card_holder_edit, "field 'card_holder_edit'", EditText.class);
    target.card_holder_input_layout = Utils.findRequiredViewAsType(source, com.brilato.qatar.R.id.card_holder_input_layout, "field 'card_holder_input_layout'", TextInputLayout.class);
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the listener.
    View view = Utils.findRequiredView(source, com.brilato.qatar.R.id.btn_save_edit_card, "field 'btn_save_edit_card' and method 'saveCard'");
    target.btn_save_edit_card = Utils.castView(view, com.brilato.qatar.R.id.btn_save_edit_card, "field 'btn_save_edit_card'", Button.class);
    saveButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveCard();
      }
    });
  }

  @Override
  public void unbind() {
    EditSavedCardActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.appBar = null;
    target.cardLoading = null;
    target.updateLayout = null;
    target.card_form = null;
    target.card_holder_edit = null;
    target.card_holder_input_layout = null;
    target.btn_save_edit_card = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
