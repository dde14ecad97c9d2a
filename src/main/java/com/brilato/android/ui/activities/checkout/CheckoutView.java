/*
 * Declares the calls between the checkout screen and its presenter. Most methods push state into
 * the screen: coupon, address, phone and country, subscription plan, delivery times, totals,
 * progress and the confirm button. A few getters let the presenter read what the user entered.
 * Each implementing screen supplies the behaviour.
 */
package com.brilato.android.ui.activities.checkout;

import androidx.lifecycle.LifecycleOwner;

import com.brilato.android.data.models.couponmodels.CouponResponse;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry;
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;

import java.util.List;

/**
 * The checkout screen CheckoutPresenter drives. Being a LifecycleOwner lets the presenter observe
 * the countdown and the country lists with this view's lifecycle.
 */
public interface CheckoutView extends LifecycleOwner {

    void applyCoupon(CouponResponse couponResponse);

    void checkRestaurantType();

    void clearSelectedTime();

    /**
     * Of the members declared here, getDeliveryTime, getCouponCode, getOrderTotal and
     * isPaymentValid are the only ones that return a value; every other one is void.
     */
    String getDeliveryTime();

    String getCouponCode();

    double getOrderTotal();

    boolean isPaymentValid();

    void hideCouponField();

    void showProgress();

    void hideProgress();

    void onCheckoutStarted();

    void populateProfile(Profile profile);

    void prepareCarriageTermsAndConditions();

    void refreshTotals();

    void resetCoupon();

    void setAddress(Address address);

    void setAddressDetails(String redirectUrl, String cardNumber, String cardHolderName);

    void setConfirmEnabled(boolean enabled);

    void setCountries(List<PickerCountry> countries);

    void setPhoneNumber(String phone, String countryCode, PickerCountry selectedCountry);

    void setSelectedCountry(PickerCountry pickerCountry);

    void setSubscriptionPlan(SubscriptionPlan subscriptionPlan);

    void showAddressForm();

    void showCvvPopup();

    void showDeliveryFee();

    void showCrownCountdown(String message);

    void showLoadingState();

    void showOrderSummary();

    void showPaymentOptions();

    /**
     * Both time methods take the slot list together with an index named cashAllowIndex; the
     * implementing screen decides what each one shows.
     */
    void showTimes(List<String> timeSlots, int cashAllowIndex);

    void showTimesForPeriod(List<String> timeSlots, int cashAllowIndex);
}
