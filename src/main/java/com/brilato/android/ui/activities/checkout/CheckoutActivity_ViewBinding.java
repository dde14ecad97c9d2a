/*
 * Connects a CheckoutActivity to the views of its layout. The constructor looks each view up by
 * resource id under the given root view and stores it in a matching field on the activity. It also
 * attaches click listeners that call handlers on the activity, such as placeOrder, showCoupon and
 * openDeliveryTimeSpinner. Each view that gets a listener is also kept in a private field of this
 * object. unbind works only once after construction: it nulls the activity fields it set, detaches
 * all eleven listeners and throws on any later call.
 */
package com.brilato.android.ui.activities.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantInActionView;
import com.brilato.android.ui.activities.signup.ccp.views.CountryCodePicker;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class CheckoutActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it, and a null here is what
   * makes a second unbind call throw.
   */
  private CheckoutActivity target;

  /**
   * Each view below got a click listener in the constructor and is kept only so unbind can remove
   * it. The listeners hold the activity, so leaving them attached would keep the activity
   * reachable from these views.
   */
  private View checkCodeView;
  private View deliveryTimeTextView;
  private View termsTextView;
  private View placeOrderView;
  /**
   * Clicks on this view and on deliveryTimeTextView both call openDeliveryTimeSpinner, so the two
   * texts start the same choice.
   */
  private View selectedDeliveryTimeView;
  private View selfPickupRadioView;
  private View deliveryRadioView;
  private View getItNowView;
  /**
   * The activity has no fields for the last three views, so these private fields are the only
   * references unbind can use to detach their listeners.
   */
  private View editContactInfoView;
  private View backView;
  private View showOnMapView;

  /**
   * Every lookup searches beneath source, so source must contain the checkout layout. If a
   * required id is missing or a view has the wrong class, the Utils call throws and no binding
   * object is returned.
   */
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener, so the same
    // instance is cast, stored and wired.
    View view;
    // Optional lookups: if the id is absent from source, the field is set to null instead of
    // throwing, so code using these fields has to allow for null.
    target.firstNameEditText = Utils.findOptionalViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findOptionalViewAsType(source, R.id.last_name_edit_text, "field 'lastNameEditText'", EditText.class);
    target.userEmailEditText = Utils.findOptionalViewAsType(source, R.id.email_edit_text, "field 'userEmailEditText'", EditText.class);
    target.userPhoneEditText = Utils.findOptionalViewAsType(source, R.id.mobile_edit_text, "field 'userPhoneEditText'", EditText.class);
    target.contactInfoLabelTextView = Utils.findOptionalViewAsType(source, R.id.contact_info_label, "field 'contactInfoLabelTextView'", TextView.class);
    target.subTotalTextView = Utils.findOptionalViewAsType(source, R.id.sub_total, "field 'subTotalTextView'", TextView.class);
    target.totalTextView = Utils.findOptionalViewAsType(source, R.id.total, "field 'totalTextView'", TextView.class);
    target.tvDeliverFee = Utils.findOptionalViewAsType(source, R.id.tv_deliver_fee, "field 'tvDeliverFee'", TextView.class);
    target.tvCredit = Utils.findOptionalViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    // These credit buttons and the credit layout get no click listener from this class; only their
    // references are stored.
    target.btnUseCredit = Utils.findOptionalViewAsType(source, R.id.btn_use_credit, "field 'btnUseCredit'", Button.class);
    target.btnRemoveCredit = Utils.findOptionalViewAsType(source, R.id.btn_remove_credit, "field 'btnRemoveCredit'", Button.class);
    target.use_credit_layout = Utils.findOptionalViewAsType(source, R.id.use_credit_layout, "field 'use_credit_layout'", LinearLayout.class);
    target.orderTableLayout = Utils.findOptionalViewAsType(source, R.id.order_summary_table, "field 'orderTableLayout'", LinearLayout.class);
    target.deductAmountLayout = Utils.findOptionalViewAsType(source, R.id.deduct_amount_layout, "field 'deductAmountLayout'", TableRow.class);
    target.tvCreditAmount = Utils.findOptionalViewAsType(source, R.id.tv_credit_amount, "field 'tvCreditAmount'", TextView.class);
    // Required lookup followed by a cast. findRequiredView throws with the quoted description if
    // btn_check_code is missing, and castView throws if the view is not a Button, so the field and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_check_code, "method 'showCoupon'");
    target.btn_check_code = Utils.castView(view, R.id.btn_check_code, "field 'btn_check_code'", Button.class);
    checkCodeView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click's
    // re-enable is still pending on the main thread. Its enabled flag is shared by all such
    // listeners, so a quick second tap on any bound view in that window is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCoupon();
      }
    });
    target.credit_coupon_label = Utils.findOptionalViewAsType(source, R.id.credit_coupon_label, "field 'credit_coupon_label'", TextView.class);
    // This label and selected_delivery_time below share the handler, so tapping either one opens
    // the delivery time spinner.
    view = Utils.findRequiredView(source, R.id.btn_show_deliver_time, "method 'openDeliveryTimeSpinner'");
    target.btn_show_deliver_time = Utils.castView(view, R.id.btn_show_deliver_time, "field 'btn_show_deliver_time'", TextView.class);
    deliveryTimeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDeliveryTimeSpinner();
      }
    });
    target.checkout_loading = Utils.findOptionalViewAsType(source, R.id.checkout_loading, "field 'checkout_loading'", ProgressBar.class);
    target.checkout_content_layout = Utils.findOptionalViewAsType(source, R.id.checkout_content_layout, "field 'checkout_content_layout'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_conditions, "method 'openTermsAndConditions'");
    target.tv_terms_conditions = Utils.castView(view, R.id.tv_terms_conditions, "field 'tv_terms_conditions'", TextView.class);
    termsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTermsAndConditions();
      }
    });
    target.contactInfoText = Utils.findOptionalViewAsType(source, R.id.confirm_contact_info_text, "field 'contactInfoText'", TextView.class);
    target.confirm_contact_info_details_layout = Utils.findOptionalViewAsType(source, R.id.confirm_contact_info_details_layout, "field 'confirm_contact_info_details_layout'", LinearLayout.class);
    target.user_info_edit_layout = Utils.findOptionalViewAsType(source, R.id.user_info_edit_layout, "field 'user_info_edit_layout'", LinearLayout.class);
    // placeOrder is reached only through this listener, so the shared debounce also keeps a fast
    // double tap from calling it twice.
    view = Utils.findRequiredView(source, R.id.place_order, "method 'placeOrder'");
    target.place_order = Utils.castView(view, R.id.place_order, "field 'place_order'", Button.class);
    placeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placeOrder();
      }
    });
    // Same handler as btn_show_deliver_time; the two views are tracked in separate fields because
    // each needs its own listener detached.
    view = Utils.findRequiredView(source, R.id.selected_delivery_time, "method 'openDeliveryTimeSpinner'");
    target.selected_delivery_time = Utils.castView(view, R.id.selected_delivery_time, "field 'selected_delivery_time'", TextView.class);
    selectedDeliveryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDeliveryTimeSpinner();
      }
    });
    // From here on the lookups are required, so the layout must contain each of these ids;
    // crownLayout further down is the only optional one.
    target.add_more_items = Utils.findRequiredViewAsType(source, R.id.add_more_items, "field 'add_more_items'", Button.class);
    target.add_more_items_layout = Utils.findRequiredViewAsType(source, R.id.add_more_items_layout, "field 'add_more_items_layout'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view class with this id satisfies it.
    target.add_more_items_line = Utils.findRequiredView(source, R.id.add_more_items_line, "field 'add_more_items_line'");
    target.first_name_layout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'first_name_layout'", TextInputLayout.class);
    target.last_name_layout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'last_name_layout'", TextInputLayout.class);
    target.email_layout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'email_layout'", TextInputLayout.class);
    target.mobile_layout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobile_layout'", TextInputLayout.class);
    target.mGoGreenRadio = Utils.findRequiredViewAsType(source, R.id.go_green_radio, "field 'mGoGreenRadio'", RadioButton.class);
    target.mGoGreenLayout = Utils.findRequiredViewAsType(source, R.id.go_green_layout, "field 'mGoGreenLayout'", ImageView.class);
    target.goGreenParentLayout = Utils.findRequiredViewAsType(source, R.id.go_green_parent_layout, "field 'goGreenParentLayout'", RelativeLayout.class);
    target.receiver_details_layout = Utils.findRequiredViewAsType(source, R.id.receiver_details_layout, "field 'receiver_details_layout'", LinearLayout.class);
    target.receiver_name_layout = Utils.findRequiredViewAsType(source, R.id.receiver_name_layout, "field 'receiver_name_layout'", TextInputLayout.class);
    target.receiver_name_edit_text = Utils.findRequiredViewAsType(source, R.id.receiver_name_edit_text, "field 'receiver_name_edit_text'", EditText.class);
    target.receiver_phone_layout = Utils.findRequiredViewAsType(source, R.id.receiver_phone_layout, "field 'receiver_phone_layout'", TextInputLayout.class);
    target.receiver_phone_edit_text = Utils.findRequiredViewAsType(source, R.id.receiver_phone_edit_text, "field 'receiver_phone_edit_text'", EditText.class);
    target.tax_notes_tv = Utils.findRequiredViewAsType(source, R.id.tax_notes_tv, "field 'tax_notes_tv'", TextView.class);
    target.mSelfPickLayout = Utils.findRequiredViewAsType(source, R.id.self_pickup_layout, "field 'mSelfPickLayout'", LinearLayout.class);
    target.mDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'mDeliveryLayout'", LinearLayout.class);
    // The description names both the field and the method, because the same instance fills
    // mSelfPickRadio and receives the pickupRadio listener.
    view = Utils.findRequiredView(source, R.id.self_pickup_radio, "field 'mSelfPickRadio' and method 'pickupRadio'");
    target.mSelfPickRadio = Utils.castView(view, R.id.self_pickup_radio, "field 'mSelfPickRadio'", RadioButton.class);
    selfPickupRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickupRadio();
      }
    });
    // Delivery and self-pickup radios each call their own handler on click. Nothing in this class
    // groups them, so any exclusivity between them is not set up here.
    view = Utils.findRequiredView(source, R.id.delivery_radio, "field 'mDeliveryRadio' and method 'deliveryRadio'");
    target.mDeliveryRadio = Utils.castView(view, R.id.delivery_radio, "field 'mDeliveryRadio'", RadioButton.class);
    deliveryRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryRadio();
      }
    });
    target.mRestaurantArea = Utils.findRequiredViewAsType(source, R.id.tv_rest_area, "field 'mRestaurantArea'", TextView.class);
    target.mRestaurantPhones = Utils.findRequiredViewAsType(source, R.id.tv_rest_phones, "field 'mRestaurantPhones'", TextView.class);
    target.payment_types_fragment = Utils.findRequiredViewAsType(source, R.id.payment_types_fragment, "field 'payment_types_fragment'", FrameLayout.class);
    target.subscription_layout = Utils.findRequiredViewAsType(source, R.id.subscription_layout, "field 'subscription_layout'", ConstraintLayout.class);
    target.unlimitedDeliveryText = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_deliveries, "field 'unlimitedDeliveryText'", TextView.class);
    // btn_get_it_now is both stored on the activity and wired to openSubscriptions.
    view = Utils.findRequiredView(source, R.id.btn_get_it_now, "field 'btn_get_it_now' and method 'openSubscriptions'");
    target.btn_get_it_now = Utils.castView(view, R.id.btn_get_it_now, "field 'btn_get_it_now'", Button.class);
    getItNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSubscriptions();
      }
    });
    target.free_delivery_layout = Utils.findRequiredViewAsType(source, R.id.free_delivery_layout, "field 'free_delivery_layout'", ConstraintLayout.class);
    target.free_delivery_price = Utils.findRequiredViewAsType(source, R.id.free_delivery_price, "field 'free_delivery_price'", TextView.class);
    target.tv_crown = Utils.findRequiredViewAsType(source, R.id.tv_crown, "field 'tv_crown'", TextView.class);
    target.textBlackMemberType = Utils.findRequiredViewAsType(source, R.id.member, "field 'textBlackMemberType'", TextView.class);
    target.crownRestaurantInActionView = Utils.findRequiredViewAsType(source, R.id.viewCrownRestaurantInAction, "field 'crownRestaurantInActionView'", CrownRestaurantInActionView.class);
    // The one optional lookup after the required block: if rowCrownSaving is absent, crownLayout
    // is left null.
    target.crownLayout = Utils.findOptionalViewAsType(source, R.id.rowCrownSaving, "field 'crownLayout'", TableRow.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    // Click-only bindings: these views are not stored on the activity, and each must exist or the
    // constructor throws.
    view = Utils.findRequiredView(source, R.id.edit_contact_info_details, "method 'openCheckout'");
    editContactInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCheckout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_on_map, "method 'showOnMap'");
    showOnMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOnMap();
      }
    });
  }

  /**
   * Releases everything the constructor set up. It is valid only while target is non-null, so a
   * second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so this.target can be cleared first while the activity is still
    // at hand for nulling its fields.
    CheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it before the remaining steps means any later call fails the check above.
    this.target = null;

    // Drops the activity's view references so the activity holds none of the old views. Activity
    // code that touches them after unbind would read null.
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.userEmailEditText = null;
    target.userPhoneEditText = null;
    target.contactInfoLabelTextView = null;
    target.subTotalTextView = null;
    target.totalTextView = null;
    target.tvDeliverFee = null;
    target.tvCredit = null;
    target.btnUseCredit = null;
    target.btnRemoveCredit = null;
    target.use_credit_layout = null;
    target.orderTableLayout = null;
    target.deductAmountLayout = null;
    target.tvCreditAmount = null;
    target.btn_check_code = null;
    target.credit_coupon_label = null;
    target.btn_show_deliver_time = null;
    target.checkout_loading = null;
    target.checkout_content_layout = null;
    target.tv_terms_conditions = null;
    target.contactInfoText = null;
    target.confirm_contact_info_details_layout = null;
    target.user_info_edit_layout = null;
    target.place_order = null;
    target.selected_delivery_time = null;
    target.add_more_items = null;
    target.add_more_items_layout = null;
    target.add_more_items_line = null;
    target.first_name_layout = null;
    target.last_name_layout = null;
    target.email_layout = null;
    target.mobile_layout = null;
    target.mGoGreenRadio = null;
    target.mGoGreenLayout = null;
    target.goGreenParentLayout = null;
    target.receiver_details_layout = null;
    target.receiver_name_layout = null;
    target.receiver_name_edit_text = null;
    target.receiver_phone_layout = null;
    target.receiver_phone_edit_text = null;
    target.tax_notes_tv = null;
    target.mSelfPickLayout = null;
    target.mDeliveryLayout = null;
    target.mSelfPickRadio = null;
    target.mDeliveryRadio = null;
    target.mRestaurantArea = null;
    target.mRestaurantPhones = null;
    target.payment_types_fragment = null;
    target.subscription_layout = null;
    target.unlimitedDeliveryText = null;
    target.btn_get_it_now = null;
    target.free_delivery_layout = null;
    target.free_delivery_price = null;
    target.tv_crown = null;
    target.textBlackMemberType = null;
    target.crownRestaurantInActionView = null;
    target.crownLayout = null;
    target.ccp = null;

    // Detaches each listener before dropping the reference. The listeners captured the activity
    // passed to the constructor, not this.target, so clearing this.target alone would leave the
    // activity reachable from these views.
    checkCodeView.setOnClickListener(null);
    checkCodeView = null;
    deliveryTimeTextView.setOnClickListener(null);
    deliveryTimeTextView = null;
    termsTextView.setOnClickListener(null);
    termsTextView = null;
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
    selectedDeliveryTimeView.setOnClickListener(null);
    selectedDeliveryTimeView = null;
    selfPickupRadioView.setOnClickListener(null);
    selfPickupRadioView = null;
    deliveryRadioView.setOnClickListener(null);
    deliveryRadioView = null;
    getItNowView.setOnClickListener(null);
    getItNowView = null;
    editContactInfoView.setOnClickListener(null);
    editContactInfoView = null;
    backView.setOnClickListener(null);
    backView = null;
    showOnMapView.setOnClickListener(null);
    showOnMapView = null;
  }
}
