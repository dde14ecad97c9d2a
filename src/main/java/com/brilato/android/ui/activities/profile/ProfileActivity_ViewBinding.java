/*
 * Wires ProfileActivity's view fields and click handlers to the views of its layout through
 * ButterKnife, and undoes that wiring on unbind. The constructor looks up each view by id in the
 * given source view, assigns most of them to fields on the activity, and attaches a debouncing
 * click listener to nine of them, each calling the matching activity method. Every clicked view is
 * also kept in a field here, because unbind must remove those listeners after it has nulled the
 * activity's fields. The base class binds its own views first and is unbound last, so the
 * constructor must run before unbind, and unbind may run only once.
 */
package com.brilato.android.ui.activities.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; the constructor sets it and unbind resets it to
   * null, which is how a second unbind is detected.
   */
  private ProfileActivity target;

  /**
   * This field and the eight like it below hold the views that got click listeners. Three of them
   * (back, view all cards, plan details) have no field on the activity, so these fields are the
   * only way unbind can reach every listener to detach it.
   */
  private View changePasswordView;

  private View addNewCardView;

  private View addNewCardEmptyView;

  private View subscriptionProfileView;

  private View getItNowView;

  private View backView;

  private View viewAllCardsView;

  private View planDetailsView;

  private View submitProfileView;

  /**
   * Takes the activity and the root view to search. super runs first so the base class's bindings
   * exist before this class's lookups; the lookups then run in a fixed order, so the first missing
   * id in that order is the one that gets reported.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs a listener, with or without an activity field; it is
    // reassigned before every use.
    View view;
    // findRequiredViewAsType searches source for the id and casts the result to the given class;
    // if the id is absent or the view has another type it throws, and the quoted text names the
    // field in that error, so a layout change that drops or retypes a view fails here at bind time
    // rather than later.
    target.userPasswordTextView = Utils.findRequiredViewAsType(source, R.id.current_password_label, "field 'userPasswordTextView'", TextView.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'lastNameEditText'", EditText.class);
    target.userEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'userEmailEditText'", EditText.class);
    target.userPhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'userPhoneEditText'", EditText.class);
    target.userCreditValueCard = Utils.findRequiredViewAsType(source, R.id.user_credit_value_card, "field 'userCreditValueCard'", LinearLayout.class);
    target.tv_user_credit_detail = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_detail, "field 'tv_user_credit_detail'", TextView.class);
    target.profile_content_layout = Utils.findRequiredViewAsType(source, R.id.profile_content_layout, "field 'profile_content_layout'", NestedScrollView.class);
    target.profile_loading = Utils.findRequiredViewAsType(source, R.id.profile_loading, "field 'profile_loading'", ProgressBar.class);
    target.contact_info_label = Utils.findRequiredViewAsType(source, R.id.contact_info_label, "field 'contact_info_label'", TextView.class);
    target.show_password_layout = Utils.findRequiredViewAsType(source, R.id.show_password_layout, "field 'show_password_layout'", LinearLayout.class);
    target.edit_profile_layout = Utils.findRequiredViewAsType(source, R.id.edit_profile_layout, "field 'edit_profile_layout'", LinearLayout.class);
    target.submit_layout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submit_layout'", LinearLayout.class);
    // Views with both a field and a click method are found once untyped, then cast for the field,
    // so one instance serves the activity field, the stored listener view and the listener itself.
    view = Utils.findRequiredView(source, R.id.change_password, "field 'change_password' and method 'showChangePassword'");
    target.change_password = Utils.castView(view, R.id.change_password, "field 'change_password'", Button.class);
    changePasswordView = view;
    // DebouncingOnClickListener ignores a click that arrives while the debounce from an earlier
    // click is still active, so a quick double tap calls showChangePassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler reads the constructor's target parameter, not the field, so nulling the
        // field in unbind does not stop it; only removing the listener there does.
        target.showChangePassword();
      }
    });
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'firstNameLayout'", TextInputLayout.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'lastNameLayout'", TextInputLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobileLayout'", TextInputLayout.class);
    target.profile_switch_save_cred = Utils.findRequiredViewAsType(source, R.id.profile_switch_save_cred, "field 'profile_switch_save_cred'", SwitchCompat.class);
    target.card_info_label = Utils.findRequiredViewAsType(source, R.id.card_info_label, "field 'card_info_label'", TextView.class);
    target.sav_cred_option = Utils.findRequiredViewAsType(source, R.id.sav_cred_option, "field 'sav_cred_option'", LinearLayout.class);
    target.saved_cards_profile_recycler = Utils.findRequiredViewAsType(source, R.id.saved_cards_profile_recycler, "field 'saved_cards_profile_recycler'", RecyclerView.class);
    target.profile_cards_parent_empty = Utils.findRequiredViewAsType(source, R.id.profile_cards_parent_empty, "field 'profile_cards_parent_empty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_new_card, "field 'btn_add_new_card' and method 'addNewCreditCard'");
    target.btn_add_new_card = Utils.castView(view, R.id.btn_add_new_card, "field 'btn_add_new_card'", Button.class);
    addNewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNewCreditCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_new_card_empty, "field 'btn_add_new_card_empty' and method 'addNewCardEmtpyView'");
    target.btn_add_new_card_empty = Utils.castView(view, R.id.btn_add_new_card_empty, "field 'btn_add_new_card_empty'", Button.class);
    addNewCardEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNewCardEmtpyView();
      }
    });
    target.profile_cards_parent = Utils.findRequiredViewAsType(source, R.id.profile_cards_parent, "field 'profile_cards_parent'", ConstraintLayout.class);
    // A ConstraintLayout rather than a button takes the click here, so castView targets
    // ConstraintLayout and a tap anywhere in that layout calls openSubscriptionDetails.
    view = Utils.findRequiredView(source, R.id.subscription_profile_layout, "field 'subscription_profile_layout' and method 'openSubscriptionDetails'");
    target.subscription_profile_layout = Utils.castView(view, R.id.subscription_profile_layout, "field 'subscription_profile_layout'", ConstraintLayout.class);
    subscriptionProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSubscriptionDetails();
      }
    });
    // Typed as ContentLoadingProgressBar, a ProgressBar subclass that delays its show and hide;
    // the layout must declare that class or the cast throws.
    target.subscribe_loading = Utils.findRequiredViewAsType(source, R.id.subscribe_loading, "field 'subscribe_loading'", ContentLoadingProgressBar.class);
    target.subscription_group = Utils.findRequiredViewAsType(source, R.id.subscription_group, "field 'subscription_group'", ConstraintLayout.class);
    target.black_logo = Utils.findRequiredViewAsType(source, R.id.black_logo, "field 'black_logo'", ImageView.class);
    target.subscription_layout = Utils.findRequiredViewAsType(source, R.id.subscription_layout, "field 'subscription_layout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_it_now, "field 'btn_get_it_now' and method 'openSubscriptions'");
    target.btn_get_it_now = Utils.castView(view, R.id.btn_get_it_now, "field 'btn_get_it_now'", Button.class);
    getItNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSubscriptions();
      }
    });
    // manage_subscription gets only a field; no click listener is attached to it in this binding.
    target.manage_subscription = Utils.findRequiredViewAsType(source, R.id.manage_subscription, "field 'manage_subscription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_profile, "field 'submit_profile' and method 'submitProfile'");
    target.submit_profile = Utils.castView(view, R.id.submit_profile, "field 'submit_profile'", Button.class);
    submitProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitProfile();
      }
    });
    target.textPackage = Utils.findRequiredViewAsType(source, R.id.textPackage, "field 'textPackage'", TextView.class);
    // Method-only binding: the view is required but not cast or stored on the activity, so
    // backView is the only reference to it and the error text mentions just the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Same method-only pattern, calling showAllSavedCards.
    view = Utils.findRequiredView(source, R.id.btn_view_all_cards, "method 'showAllSavedCards'");
    viewAllCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAllSavedCards();
      }
    });
    // The btn_view id is bound only to openPlanDetails, with its view kept in planDetailsView.
    view = Utils.findRequiredView(source, R.id.btn_view, "method 'openPlanDetails'");
    planDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPlanDetails();
      }
    });
  }

  /**
   * Clears every activity field and listener bound above, then lets the base class clear its own.
   */
  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails fast here instead of hitting the already nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before the remaining steps means any later call trips the guard above,
    // even if a step below throws.
    this.target = null;

    // Only the fields assigned in the constructor are nulled; the three method-only views never
    // had activity fields.
    target.userPasswordTextView = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.userEmailEditText = null;
    target.userPhoneEditText = null;
    target.userCreditValueCard = null;
    target.tv_user_credit_detail = null;
    target.profile_content_layout = null;
    target.profile_loading = null;
    target.contact_info_label = null;
    target.show_password_layout = null;
    target.edit_profile_layout = null;
    target.submit_layout = null;
    target.change_password = null;
    target.firstNameLayout = null;
    target.lastNameLayout = null;
    target.emailLayout = null;
    target.mobileLayout = null;
    target.profile_switch_save_cred = null;
    target.card_info_label = null;
    target.sav_cred_option = null;
    target.saved_cards_profile_recycler = null;
    target.profile_cards_parent_empty = null;
    target.btn_add_new_card = null;
    target.btn_add_new_card_empty = null;
    target.profile_cards_parent = null;
    target.subscription_profile_layout = null;
    target.subscribe_loading = null;
    target.subscription_group = null;
    target.black_logo = null;
    target.subscription_layout = null;
    target.btn_get_it_now = null;
    target.manage_subscription = null;
    target.submit_profile = null;
    target.textPackage = null;

    // Removing each listener means the views no longer hold handlers that reference the activity;
    // each view field is then nulled.
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    addNewCardView.setOnClickListener(null);
    addNewCardView = null;
    addNewCardEmptyView.setOnClickListener(null);
    addNewCardEmptyView = null;
    subscriptionProfileView.setOnClickListener(null);
    subscriptionProfileView = null;
    getItNowView.setOnClickListener(null);
    getItNowView = null;
    submitProfileView.setOnClickListener(null);
    submitProfileView = null;
    backView.setOnClickListener(null);
    backView = null;
    viewAllCardsView.setOnClickListener(null);
    viewAllCardsView = null;
    planDetailsView.setOnClickListener(null);
    planDetailsView = null;

    // Base bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
