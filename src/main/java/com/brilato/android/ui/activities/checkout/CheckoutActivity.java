/*
 * Collects contact details, delivery mode, time slot, coupon, credit and payment for one
 * restaurant's cart, and hands order work to CheckoutPresenter, which calls back through the
 * CheckoutView methods here. State shared between calls sits in fields: the slot list and selected
 * index, the entered coupon code and the last valid CouponResponse, the chosen card with its CVV
 * and save flags, and useCredit. Totals are recomputed from the stored cart subtotal, the
 * presenter's delivery fee and the coupon, which is why refreshTotals follows each change to
 * those. placeOrder checks the time, then the contact fields, then the card before submitting; a
 * finished order ends in PaymentSuccessActivity, either at once or after the payment page returns
 * RESULT_OK.
 */
package com.brilato.android.ui.activities.checkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.countrymodels.PaymentTypeModel;
import com.brilato.android.data.models.couponmodels.CouponResponse;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.ui.activities.BaseActivity2;
import com.brilato.android.ui.activities.checkout.deliverytime.TimeDialog;
import com.brilato.android.ui.activities.checkoutsdk.checkoutaddcard.AddNewCardFragment;
import com.brilato.android.ui.activities.checkoutsdk.checkoutaddcard.CardAddHost;
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantInActionView;
import com.brilato.android.ui.activities.paymentstypes.PaymentTypesFragment;
import com.brilato.android.ui.activities.paymentsuccess.PaymentSuccessActivity;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry;
import com.brilato.android.ui.activities.signup.ccp.views.CountryCodePicker;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity;
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import viewmodel.ProviderViewModelFactory;

/**
 * Checkout screen: contact details, delivery or pick-up, time slot, coupon, payment type, place
 * order and pay. Views and clicks are bound by CheckoutActivity_ViewBinding; the work is done by
 * CheckoutPresenter, which reports back through CheckoutView.
 */
public class CheckoutActivity extends BaseActivity2 implements CheckoutView, CardAddHost, TimeDialog.OnTimeSelectedListener {

    /**
     * Request code that ties the payment page's result to the check in onActivityResult.
     */
    private static final int PAYMENT_REQUEST = 1002;

    /**
     * Must be set before onCreate, which uses it to create the CountryPickerViewModel.
     */
    @Inject
    ProviderViewModelFactory viewModelFactory;

    public CheckoutPresenter presenter;

    /**
     * Several of these views are null-checked before use; others, such as mSelfPickRadio,
     * selected_delivery_time and crownRestaurantInActionView, are used directly and must be bound.
     */
    EditText firstNameEditText;
    EditText lastNameEditText;
    EditText userEmailEditText;
    EditText userPhoneEditText;
    TextView contactInfoLabelTextView;
    TextView subTotalTextView;
    TextView totalTextView;
    TextView tvDeliverFee;
    TextView tvCredit;
    Button btnUseCredit;
    Button btnRemoveCredit;
    LinearLayout use_credit_layout;
    LinearLayout orderTableLayout;
    TableRow deductAmountLayout;
    TextView tvCreditAmount;
    Button btn_check_code;
    TextView credit_coupon_label;
    TextView btn_show_deliver_time;
    ProgressBar checkout_loading;
    NestedScrollView checkout_content_layout;
    TextView tv_terms_conditions;
    TextView contactInfoText;
    LinearLayout confirm_contact_info_details_layout;
    LinearLayout user_info_edit_layout;
    Button place_order;
    TextView selected_delivery_time;
    Button add_more_items;
    LinearLayout add_more_items_layout;
    View add_more_items_line;
    TextInputLayout first_name_layout;
    TextInputLayout last_name_layout;
    TextInputLayout email_layout;
    TextInputLayout mobile_layout;
    RadioButton mGoGreenRadio;
    ImageView mGoGreenLayout;
    RelativeLayout goGreenParentLayout;
    LinearLayout receiver_details_layout;
    TextInputLayout receiver_name_layout;
    EditText receiver_name_edit_text;
    TextInputLayout receiver_phone_layout;
    EditText receiver_phone_edit_text;
    TextView tax_notes_tv;
    LinearLayout mSelfPickLayout;
    LinearLayout mDeliveryLayout;
    public RadioButton mSelfPickRadio;
    RadioButton mDeliveryRadio;
    TextView mRestaurantArea;
    TextView mRestaurantPhones;
    FrameLayout payment_types_fragment;
    ConstraintLayout subscription_layout;
    TextView unlimitedDeliveryText;
    Button btn_get_it_now;
    ConstraintLayout free_delivery_layout;
    TextView free_delivery_price;
    TextView tv_crown;
    TextView textBlackMemberType;
    CrownRestaurantInActionView crownRestaurantInActionView;
    TableRow crownLayout;
    CountryCodePicker ccp;

    /**
     * Whether the user's credit pays part of the order; switched by the use/remove credit buttons.
     */
    public boolean useCredit = false;

    private PaymentTypesFragment paymentTypesFragment;
    /**
     * Replaced by showTimesForPeriod and never null, since a null list is swapped for an empty
     * one.
     */
    private List<String> timeSlots = new ArrayList<>();
    /**
     * A value of -1 means no slot is chosen, which blocks placeOrder and the coupon check.
     */
    private int selectedTimeIndex = -1;
    /**
     * Index sent with the slots; -1 becomes Integer.MAX_VALUE in refreshPaymentTypes, so no slot
     * limits cash.
     */
    private int cashAllowIndex = -1;
    /**
     * Empty when no coupon is entered, and cleared again when the server rejects a coupon.
     */
    private String couponCode = "";
    /**
     * Non-null only after a valid CouponResponse; its deduction lowers getOrderTotal.
     */
    private CouponResponse coupon;
    /**
     * Holds either a saved card's id or the token of a newly entered card; empty means no card.
     */
    private String selectedCardId = "";
    /**
     * Set by onSelectedCardId from the payment list; a new card from the sheet needs no CVV.
     */
    private boolean cvvRequired = false;
    /**
     * True only for a newly entered card the user chose to save; choosing a saved card resets it.
     */
    private boolean saveCard = false;
    private List<PaymentTypeModel> paymentTypes = new ArrayList<>();

    @Override
    public int setLayoutID() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestaurantsHomeModel restaurant = getIntent().getParcelableExtra("RESTAURANT");
        Address address = getIntent().getParcelableExtra("SELECTED_ADDRESS");
        // The view model is scoped to this activity and built by the injected factory.
        CountryPickerViewModel countryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CountryPickerViewModel.class);

        presenter = new CheckoutPresenter();
        presenter.attachView(this);
        // attachView comes first so any callback made during init and the load calls below reaches
        // this view.
        presenter.init(getIntent(), CarriageRepository.getInstance(), this, restaurant, address, countryViewModel);
        presenter.trackCheckoutView();
        presenter.loadLocalProfile();
        presenter.loadCountries();
        presenter.verifyRestaurantType();

        // The credit buttons are optional in the layout, so their listeners are set only when
        // present.
        if (btnUseCredit != null)
            btnUseCredit.setOnClickListener(v -> setUseCredit(true));
        if (btnRemoveCredit != null)
            btnRemoveCredit.setOnClickListener(v -> setUseCredit(false));
        // Finishing returns to the previous screen.
        add_more_items.setOnClickListener(v -> finish());

        // The fragment transaction commits asynchronously, so the fragment's view may not exist
        // yet; refreshPaymentTypes checks for that.
        paymentTypesFragment = PaymentTypesFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.payment_types_fragment, paymentTypesFragment)
                .commit();

        // couponCode is still empty at this point.
        presenter.applyCoupon(couponCode);
        // Shows the first totals before any slot or coupon is set.
        refreshTotals();
    }

    @Override
    protected void onDestroy() {
        presenter.observeJokerState();
        presenter.detachView();
        super.onDestroy();
    }

    // Click handlers bound by CheckoutActivity_ViewBinding

    void showCoupon() {
        EditText input = new EditText(this);
        // Prefilled with the current code so it can be edited.
        input.setText(couponCode);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.coupon_code))
                .setView(input)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    couponCode = input.getText().toString().trim();
                    // couponCode has already taken the typed value, so an empty entry clears it.
                    // With no slot chosen yet, the code is kept but not checked.
                    if (TextUtils.isEmpty(couponCode) || selectedTimeIndex < 0)
                        return;
                    // Pushes the current contact details and guest flag to the presenter before
                    // the check.
                    applyUserDetails();
                    showProgress();
                    // The time index and useCredit go with the code, so the check uses the same
                    // slot and credit choice as the order.
                    presenter.applyCouponCode(couponCode, getPaymentType(), selectedTimeIndex, useCredit);
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    void openDeliveryTimeSpinner() {
        // With no slots loaded, no dialog opens.
        if (timeSlots.isEmpty())
            return;
        // The dialog gets a copy of the slots.
        TimeDialog.newInstance(new ArrayList<>(timeSlots))
                .show(getSupportFragmentManager(), TimeDialog.class.getSimpleName());
    }

    @Override
    public void onTimeSelected(String time) {
        // The chosen text is mapped back to its index. A text not in the list is ignored, and a
        // duplicate maps to its first occurrence.
        if (timeSlots.contains(time))
            selectTime(timeSlots.indexOf(time));
    }

    void openTermsAndConditions() {
        presenter.showTermsAndConditions();
    }

    void placeOrder() {
        // Checks run in order: time slot, contact fields, then card; the first failure stops the
        // order.
        if (selectedTimeIndex < 0) {
            showErrorDialog(getString(R.string.delivery_time) + " " + getString(R.string.is_required), false);
            return;
        }
        if (!validateContactInfo())
            return;
        // A card payment with no card opens the add-card sheet; storeCardToken calls placeOrder
        // again once a card is entered.
        if (!isPaymentValid()) {
            showAddCard();
            return;
        }
        applyUserDetails();
        // The CVV is empty here; showCvvPopup sends the same card details again with the typed
        // CVV.
        presenter.setCardDetails(selectedCardId, "", saveCard, "", cvvRequired);
        // Guest checkout is flagged when no profile is saved, and the next flag tells whether the
        // editable contact fields are on screen.
        presenter.submitOrder(couponCode, getPaymentType(), selectedTimeIndex, useCredit,
                text(firstNameEditText), text(lastNameEditText), presenter.getSavedProfile() == null,
                user_info_edit_layout != null && user_info_edit_layout.getVisibility() == View.VISIBLE,
                text(userPhoneEditText));
    }

    void pickupRadio() {
        // The radios are set by hand so exactly one is checked; the totals then leave out the
        // delivery fee.
        mSelfPickRadio.setChecked(true);
        mDeliveryRadio.setChecked(false);
        presenter.updateDeliveryTimes();
        refreshPaymentTypes();
        refreshTotals();
    }

    void deliveryRadio() {
        // Mirror of pickupRadio; the delivery fee comes back into the totals.
        mDeliveryRadio.setChecked(true);
        mSelfPickRadio.setChecked(false);
        presenter.showDeliveryTimeSlots();
        refreshPaymentTypes();
        refreshTotals();
    }

    void openSubscriptions() {
        startActivity(SubscriptionsActivity.getSubscriptionIntentForCheckout(this));
    }

    void openCheckout() {
        // Swaps the confirmed-contact summary for the editable fields, which validateContactInfo
        // then checks.
        if (confirm_contact_info_details_layout != null)
            confirm_contact_info_details_layout.setVisibility(View.GONE);
        if (user_info_edit_layout != null)
            user_info_edit_layout.setVisibility(View.VISIBLE);
    }

    void back() {
        onBackPressed();
    }

    void showOnMap() {
        RestaurantsHomeModel restaurant = presenter.getRestaurant();
        // A geo: URI that repeats the coordinates as q puts a pin at the restaurant, for example
        // geo:25.3,51.5?q=25.3,51.5.
        Uri uri = Uri.parse("geo:" + restaurant.getLatitude() + "," + restaurant.getLongitude()
                + "?q=" + restaurant.getLatitude() + "," + restaurant.getLongitude());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Started only when some app can handle the URI; otherwise the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
    }

    // Called by PaymentTypesFragment

    public void showAddCard() {
        // The sheet is shown with the formatted order total, tagged with its class's simple name,
        // which storeCardToken uses to find it again.
        AddNewCardFragment.newInstance(UiHelper.formatDouble(getOrderTotal()))
                .show(getSupportFragmentManager(), AddNewCardFragment.class.getSimpleName());
    }

    public void ensurePaymentTypes(List<PaymentTypeModel> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public int getSelectedTimeIndex() {
        // Never negative: with no slot chosen (-1), the fragment receives 0.
        return Math.max(selectedTimeIndex, 0);
    }

    /**
     * Credit left after paying the order total; negative when the credit does not cover it.
     */
    public double getCreditDifference() {
        Profile profile = presenter.getSavedProfile();
        // A missing profile or credit counts as 0. For example, credit 10.0 and a total of 12.5
        // give -2.5.
        double credit = profile == null || profile.getAvailableCredit() == null ? 0.0 : profile.getAvailableCredit();
        return credit - getOrderTotal();
    }

    public void onSelectedCardId(String cardId, boolean cvvRequired) {
        // Choosing a saved card clears saveCard, so only a newly entered card can be saved.
        this.selectedCardId = cardId;
        this.cvvRequired = cvvRequired;
        this.saveCard = false;
    }

    // CardAddHost

    @Override
    public void storeCardToken(boolean shouldSaveCard, String cardToken, String cardNumber) {
        // The new card's token takes the place of a card id, so isPaymentValid passes on the next
        // placeOrder.
        this.selectedCardId = cardToken;
        this.cvvRequired = false;
        this.saveCard = shouldSaveCard;
        // The sheet's pay button pays the order with the card entered.
        hideProgress();
        ((AddNewCardFragment) getSupportFragmentManager().findFragmentByTag(AddNewCardFragment.class.getSimpleName())).dismiss();
        // placeOrder runs all its checks again with the card now set.
        placeOrder();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    // CheckoutView

    @Override
    public void applyCoupon(CouponResponse couponResponse) {
        hideProgress();
        // Only a valid response is kept; an invalid one clears the code and shows the server's
        // message. Totals are recomputed in both cases.
        if (couponResponse.isValid()) {
            coupon = couponResponse;
            if (credit_coupon_label != null)
                credit_coupon_label.setText(couponCode);
        } else {
            coupon = null;
            couponCode = "";
            showErrorDialog(couponResponse.getMessage(), false);
        }
        refreshTotals();
    }

    @Override
    public void checkRestaurantType() {
        RestaurantsHomeModel restaurant = presenter.getRestaurant();
        // Each mode's row shows only if the restaurant supports that mode.
        mDeliveryLayout.setVisibility(presenter.supportsDelivery() ? View.VISIBLE : View.GONE);
        mSelfPickLayout.setVisibility(presenter.supportsPickUp() ? View.VISIBLE : View.GONE);
        // Pick-up is preselected when the restaurant offers nothing else or the intent's
        // pickup_order extra is true; otherwise delivery is.
        boolean pickup = presenter.isPickUpOnly() || getIntent().getBooleanExtra("pickup_order", false);
        mSelfPickRadio.setChecked(pickup);
        mDeliveryRadio.setChecked(!pickup);
        mRestaurantArea.setText(restaurant.getAreaName());
        mRestaurantPhones.setText(restaurant.getPhone());
    }

    @Override
    public void clearSelectedTime() {
        selectedTimeIndex = -1;
        // Also blanks the label so no old time stays on screen.
        selected_delivery_time.setText("");
    }

    @Override
    public String getDeliveryTime() {
        // Empty when no slot is chosen or the index is past the end of the current list.
        return selectedTimeIndex < 0 || selectedTimeIndex >= timeSlots.size() ? "" : timeSlots.get(selectedTimeIndex);
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Subtotal plus delivery fee (none for pick-up), less the coupon deduction.
     */
    @Override
    public double getOrderTotal() {
        // Example: subtotal 10.0, delivery fee 1.5 and a coupon deduction of 2.0 give 9.5. With
        // pick-up checked the fee is skipped and the total is 8.0. A missing subtotal counts as
        // 0.0.
        Double subTotal = LocalDataStore.getCartTotals().second;
        double total = subTotal == null ? 0.0 : subTotal;
        if (!mSelfPickRadio.isChecked())
            total += presenter.getDeliveryFee();
        if (coupon != null)
            total -= coupon.getDeduced();
        return total;
    }

    @Override
    public boolean isPaymentValid() {
        // Only type 1, card, needs a card; every other type passes.
        return getPaymentType() != 1 || !TextUtils.isEmpty(selectedCardId);
    }

    @Override
    public void hideCouponField() {
        btn_check_code.setVisibility(View.GONE);
    }

    @Override
    public void onCheckoutStarted() {
        // Starting checkout opens the coupon dialog.
        showCoupon();
    }

    @Override
    public void populateProfile(Profile profile) {
        if (firstNameEditText != null)
            firstNameEditText.setText(profile.getFirstName());
        if (lastNameEditText != null)
            lastNameEditText.setText(profile.getLastName());
        // The email comes from Preferences, not from the profile.
        if (userEmailEditText != null)
            userEmailEditText.setText(Preferences.getInstance(this).getEmail());
        if (userPhoneEditText != null)
            userPhoneEditText.setText(profile.getPhone());
        if (contactInfoText != null)
            contactInfoText.setText(profile.getFirstName() + " " + profile.getLastName() + "\n" + profile.getPhone());
        // With a profile, the summary is shown and the editable fields are hidden, so
        // validateContactInfo skips them.
        if (confirm_contact_info_details_layout != null)
            confirm_contact_info_details_layout.setVisibility(View.VISIBLE);
        if (user_info_edit_layout != null)
            user_info_edit_layout.setVisibility(View.GONE);
    }

    @Override
    public void prepareCarriageTermsAndConditions() {
        String[] langTags = getResources().getStringArray(R.array.lang_tags);
        // The stored language number indexes lang_tags, so it must be a valid index into that
        // array.
        String langTag = langTags[Preferences.getInstance(this).getLanguage()];
        startActivity(WebViewActivity.createIntent(this, getString(R.string.terms_and_conditions),
                "https://www.delivery-app.example/terms?app_view=true&educator_locale=" + langTag));
    }

    @Override
    public void refreshTotals() {
        Double subTotal = LocalDataStore.getCartTotals().second;
        if (subTotalTextView != null)
            subTotalTextView.setText(formatPrice(subTotal == null ? 0.0 : subTotal));
        // Pick-up shows a zero fee, matching getOrderTotal.
        if (tvDeliverFee != null)
            tvDeliverFee.setText(formatPrice(mSelfPickRadio.isChecked() ? 0.0 : presenter.getDeliveryFee()));
        if (totalTextView != null)
            totalTextView.setText(formatPrice(getOrderTotal()));
        // The deduction row shows only while a valid coupon is held.
        if (deductAmountLayout != null)
            deductAmountLayout.setVisibility(coupon == null ? View.GONE : View.VISIBLE);
        if (tvCreditAmount != null && coupon != null)
            tvCreditAmount.setText(formatPrice(coupon.getDeduced()));
        if (crownLayout != null)
            crownLayout.setVisibility(presenter.hasJokerOffer() ? View.VISIBLE : View.GONE);
        // Not null-checked, unlike the rows above; both crown views follow hasJokerOffer.
        crownRestaurantInActionView.setVisibility(presenter.hasJokerOffer() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetCoupon() {
        // Clears both the held coupon and the code, then recomputes totals.
        coupon = null;
        couponCode = "";
        if (credit_coupon_label != null)
            credit_coupon_label.setText("");
        refreshTotals();
    }

    @Override
    public void setAddress(Address address) {
        // Shows the receiver fields prefilled from the address's name and phone.
        receiver_details_layout.setVisibility(View.VISIBLE);
        receiver_name_edit_text.setText(address.getName());
        receiver_phone_edit_text.setText(address.getPhone());
    }

    /**
     * Opens the payment page at redirectUrl; its result comes back in onActivityResult.
     */
    @Override
    public void setAddressDetails(String redirectUrl, String cardNumber, String cardHolderName) {
        hideProgress();
        Intent intent = WebViewActivity.createIntent(this, getString(R.string.payment), redirectUrl);
        // The IS_A_FIN_TXN extra is passed to the web page screen; the result arrives under
        // PAYMENT_REQUEST.
        intent.putExtra("IS_A_FIN_TXN", true);
        startActivityForResult(intent, PAYMENT_REQUEST);
    }

    /**
     * Called once the order needs no further payment step: the order is done.
     */
    @Override
    public void setConfirmEnabled(boolean enabled) {
        place_order.setEnabled(enabled);
        // The tracking call records whether pick-up was chosen. The screen then moves to payment
        // success and finishes, so the button state lasts only until then.
        presenter.trackOrderSummary(mSelfPickRadio.isChecked());
        openPaymentSuccess();
    }

    @Override
    public void setCountries(List<PickerCountry> countries) {
        // The picker shows the selected country only; setSelectedCountry sets it.
    }

    @Override
    public void setPhoneNumber(String phone, String countryCode, PickerCountry selectedCountry) {
        if (userPhoneEditText != null)
            userPhoneEditText.setText(phone);
        // The picker country is changed only when one is given; the editable fields are then
        // shown.
        if (selectedCountry != null)
            ccp.setPickerCountry(selectedCountry);
        openCheckout();
    }

    @Override
    public void setSelectedCountry(PickerCountry pickerCountry) {
        ccp.setPickerCountry(pickerCountry);
    }

    @Override
    public void setSubscriptionPlan(SubscriptionPlan subscriptionPlan) {
        // Shows the subscription offer with the plan name and its formatted price.
        subscription_layout.setVisibility(View.VISIBLE);
        unlimitedDeliveryText.setText(subscriptionPlan.getName());
        free_delivery_layout.setVisibility(View.VISIBLE);
        free_delivery_price.setText(formatPrice(subscriptionPlan.getPrice()));
    }

    @Override
    public void showAddressForm() {
        // Only the delivery row's visibility is set here.
        mDeliveryLayout.setVisibility(presenter.supportsDelivery() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCvvPopup() {
        EditText input = new EditText(this);
        // Digits only, masked as they are typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.enter_cvv))
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    // OK sends the card details again with the typed CVV and goes on to payment;
                    // cancel does nothing further.
                    presenter.setCardDetails(selectedCardId, "", saveCard, input.getText().toString(), cvvRequired);
                    presenter.proceedToPayment(couponCode);
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Override
    public void showDeliveryFee() {
        // refreshTotals sets the crown view again from hasJokerOffer, so it stays hidden only when
        // no offer is held.
        crownRestaurantInActionView.setVisibility(View.GONE);
        refreshTotals();
    }

    @Override
    public void showCrownCountdown(String message) {
        crownRestaurantInActionView.setVisibility(View.VISIBLE);
        crownRestaurantInActionView.setTime(message);
    }

    @Override
    public void showLoadingState() {
        // Hides the spinner and shows the content.
        if (checkout_loading != null)
            checkout_loading.setVisibility(View.GONE);
        if (checkout_content_layout != null)
            checkout_content_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderSummary() {
        openCheckout();
    }

    @Override
    public void showPaymentOptions() {
        payment_types_fragment.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimes(List<String> timeSlots, int cashAllowIndex) {
        showTimesForPeriod(timeSlots, cashAllowIndex);
    }

    @Override
    public void showTimesForPeriod(List<String> timeSlots, int cashAllowIndex) {
        // A null list becomes empty. An empty list clears the selection; otherwise the first slot
        // is chosen.
        this.timeSlots = timeSlots == null ? new ArrayList<>() : timeSlots;
        this.cashAllowIndex = cashAllowIndex;
        if (this.timeSlots.isEmpty())
            clearSelectedTime();
        else
            selectTime(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the payment page counts; any other result leaves the
        // checkout open.
        if (requestCode == PAYMENT_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.trackOrderPaid();
            openPaymentSuccess();
        }
    }

    private void selectTime(int index) {
        // index must be within timeSlots; both time labels and the payment types follow the
        // choice.
        selectedTimeIndex = index;
        selected_delivery_time.setText(timeSlots.get(index));
        btn_show_deliver_time.setText(timeSlots.get(index));
        refreshPaymentTypes();
    }

    /**
     * Payment types are shown by PaymentTypesFragment; a chosen time after the cash-allowed slot
     * hides cash on delivery there.
     */
    private void refreshPaymentTypes() {
        // Skipped until the fragment has its view.
        if (paymentTypesFragment == null || paymentTypesFragment.getView() == null)
            return;
        // With cashAllowIndex -1, Integer.MAX_VALUE is passed, so no slot is past it. With
        // cashAllowIndex 2, choosing slot 3 is past it.
        paymentTypesFragment.refreshPaymentTypes(getSelectedTimeIndex(), cashAllowIndex < 0 ? Integer.MAX_VALUE : cashAllowIndex, 0);
    }

    private void setUseCredit(boolean useCredit) {
        this.useCredit = useCredit;
        // Exactly one of the two buttons shows: the one that flips the current state.
        btnUseCredit.setVisibility(useCredit ? View.GONE : View.VISIBLE);
        btnRemoveCredit.setVisibility(useCredit ? View.VISIBLE : View.GONE);
        refreshTotals();
    }

    /**
     * The payment type selected in PaymentTypesFragment ("1" card, "2" online, "3" cash); cash when
     * none is selected.
     */
    private int getPaymentType() {
        // The selected type text is parsed as a number, so a non-numeric value throws
        // NumberFormatException.
        if (paymentTypesFragment != null && paymentTypesFragment.adapter != null
                && !TextUtils.isEmpty(paymentTypesFragment.adapter.getSelectedType()))
            return Integer.parseInt(paymentTypesFragment.adapter.getSelectedType());
        return 3;
    }

    private void applyUserDetails() {
        Profile profile = presenter.getSavedProfile();
        // Typed values win. Blank ones fall back to the saved profile, and a blank email falls
        // back to the one in Preferences.
        String firstName = text(firstNameEditText);
        String lastName = text(lastNameEditText);
        String phone = text(userPhoneEditText);
        if (profile != null) {
            if (TextUtils.isEmpty(firstName)) firstName = profile.getFirstName();
            if (TextUtils.isEmpty(lastName)) lastName = profile.getLastName();
            if (TextUtils.isEmpty(phone)) phone = profile.getPhone();
        }
        String email = text(userEmailEditText);
        if (TextUtils.isEmpty(email))
            email = Preferences.getInstance(this).getEmail();
        presenter.setUserDetails(firstName, lastName, phone, email);
        // Guest checkout means no profile is saved.
        presenter.setGuestCheckout(profile == null);
    }

    /**
     * The contact fields must be filled only while they are shown.
     */
    private boolean validateContactInfo() {
        if (user_info_edit_layout == null || user_info_edit_layout.getVisibility() != View.VISIBLE)
            return true;
        boolean valid = requireField(first_name_layout, firstNameEditText);
        // &= instead of && makes every field get checked, so all missing ones show their error at
        // once.
        valid &= requireField(last_name_layout, lastNameEditText);
        valid &= requireField(email_layout, userEmailEditText);
        valid &= requireField(mobile_layout, userPhoneEditText);
        return valid;
    }

    private boolean requireField(TextInputLayout layout, EditText editText) {
        // An absent field counts as filled. The layout is used either way, so it must be bound.
        if (editText == null || !TextUtils.isEmpty(text(editText))) {
            layout.setError(null);
            return true;
        }
        layout.setError(getString(R.string.field_required));
        return false;
    }

    private static String text(EditText editText) {
        // Trimmed, so a field holding only spaces counts as empty.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    private String formatPrice(double price) {
        // Same price format as the cart rows: the amount plus the stored country's currency in the
        // app language.
        return getString(R.string.item_price, UiHelper.formatDouble(price),
                LocalDataStore.getCountry().getCur(Preferences.getInstance(this).getLanguage()));
    }

    private void openPaymentSuccess() {
        // The cart-finish flag is saved before leaving; this screen then finishes so back does not
        // return to it.
        Preferences.getInstance(this).setCartFinishFlag(true);
        startActivity(new Intent(this, PaymentSuccessActivity.class));
        finish();
    }
}
