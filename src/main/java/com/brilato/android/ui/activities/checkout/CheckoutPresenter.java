/*
 * Drives the checkout screen. init stores the repository, activity, restaurant and address, reads
 * any joker offer from the intent and loads the default country. applyCoupon zips delivery times
 * with profile data to fill timeSlots, and later calls pass an index into that list as the chosen
 * slot. placeOrder builds the order from the stored address, user details and cart items. A
 * successful response is kept in orderEnvelope, which drives the address update, session save and
 * payment step (saved card, CVV popup or redirect). init must run before the other methods, since
 * most of them read restaurant, address, activity or repository.
 */
package com.brilato.android.ui.activities.checkout;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.address.AddressFormatter;
import app.analytics.AnalyticsTracker;
import app.cache.meta.CacheMetadata;
import app.helpers.AppUtils;
import app.helpers.ResourceUtils;
import app.joker2.JokerTiersManager;
import app.joker3.CrownCountdown;
import app.joker3.JokerFormatKt;
import app.local.CarriageRepository;
import app.local.LocalDataStore;
import logging.AppLogger;
import app.push.PushTokenRegistrar;
import variations.AbTestManager;
import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.MenuItemEntityRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.couponmodels.CouponResponse;
import com.brilato.android.data.models.createordermodels.OrderResponse;
import com.brilato.android.data.models.deliverytimes.DeliveryTimesResponse;
import com.brilato.android.data.models.joker.JokerOffer;
import com.brilato.android.data.models.joker.JokerTiers;
import com.brilato.android.data.models.payment.PaymentResponse;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.savedcredit.SavedCreditCardResponse;
import com.brilato.android.data.models.subscription.SubscriptionPlanModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;
import com.brilato.qatar.R;

import fwfd.com.fwfsdk.model.db.FWFResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckoutPresenter extends BasePresenter<CheckoutView> {
    private CarriageRepository repository;
    private AppCompatActivity activity;
    /**
     * Set from the restaurant's delivery fee by loadDeliveryFee, which init calls right after
     * assigning the restaurant.
     */
    double deliveryFee;
    /**
     * Filled with the numeric pay type as text once an order succeeds, and sent with the
     * order-placed analytics event.
     */
    String paymentTypeString;
    /**
     * Set by setCardDetails. When true and the order's pay type is not "3",
     * handlePaymentTypeResult opens the CVV popup instead of paying at once.
     */
    boolean cvvRequired;
    public boolean guestCheckout = false;
    /**
     * Sent with the payment-selected and payment-complete analytics events; this class never
     * reassigns it.
     */
    String paymentType = "COD";
    CountryPickerViewModel countryRepository;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * Last createOrder response. The saved-card payment, redirect payment and post-order tracking
     * read the order id and pay type from it, so they can only run after an order response has
     * arrived.
     */
    private Envelope<OrderResponse> orderEnvelope;
    private String cardNumber;
    private String cardHolderName;
    private String cvv;
    private boolean saveCard;
    private RestaurantsHomeModel restaurant;
    private List<String> deliveryTimeDropdown;
    /**
     * Index of the slot used for the last placed order; trackOrderSummary reads the slot text at
     * this index in deliveryTimeDropdown.
     */
    private int deliveryTimeIndex = 0;
    private List<String> pickUpDropdown;
    /**
     * The list the user picks from. It holds either the delivery or the pick-up list, depending on
     * restaurant type or the last setTimeSlotList call, and the deliveryTime values passed in by
     * callers are indices into it.
     */
    private List<String> timeSlots;
    /**
     * Stored from the delivery-times response and passed to the view together with each slot list.
     */
    private int cashAllowIndex;
    private Profile profile;
    /**
     * Starts true and follows the result of loadLocalProfile; it is reported with the order-placed
     * event.
     */
    private boolean profileAbsent = true;
    /**
     * Latest saved-card payment request. It is disposed before a new one starts, so a repeated tap
     * leaves only the newest request observed.
     */
    private Disposable pendingCardRequest;
    boolean rememberCard = true;
    /**
     * Read from the launching intent; non-null means a joker offer applies. The countdown observer
     * clears it when the state becomes pinned or stale.
     */
    JokerOffer jokerOffer;
    private Address address;
    PickerCountry selectedCountry;
    String countryCode;

    /**
     * Tier chosen by loadJokerTier from the second value of the cart totals; it is left unchanged
     * when that value is null.
     */
    JokerTiers.Tier jokerTier;

    // Reacts to changes of the joker crown countdown state
    private final Observer<CacheMetadata> jokerObserver;

    public CheckoutPresenter() {
        // The observer is created once, so the same instance can be added by observeJokerCart and
        // later removed by observeJokerState.
        jokerObserver = this::onJokerState;
    }

    /**
     * Receives the country list observed in loadCountries and hands it to the view unchanged.
     */
    private void showDeliveryTimes(List list) {
        mView.setCountries(list);
    }

    private void loadSubscriptionPlan() {
        // Fetches the plans through CarriageRepository.getInstance() rather than the stored
        // repository. Failures are only logged, so the view shows no plan in that case.
        CarriageRepository.getInstance().getSubscriptionPlans().subscribe(this::onSubscriptionPlanLoaded, AppLogger::logError);
    }

    private void trackCheckoutOpened() {
        // Called from init after the restaurant is assigned, so the event carries the current
        // restaurant.
        AnalyticsTracker.INSTANCE.trackRestaurantFavorite(activity, restaurant);

    }

    private void trackCouponError(String msg) {
        // Records a rejected coupon with the code currently in the view and the given message; the
        // network-error path passes an empty message.
        AnalyticsTracker.INSTANCE.trackCouponRejected(activity, restaurant, mView.getCouponCode(), msg);
    }

    private void trackCouponApplied() {
        AnalyticsTracker.INSTANCE.trackCouponApplied(activity, restaurant, mView.getCouponCode(), mView.getOrderTotal());
    }


    /**
     * The offer is keyed in the intent by the JokerOffer simple class name. Without an offer the
     * method returns before observing the countdown or refreshing totals.
     */
    private void readJokerOffer(Intent intent) {
        jokerOffer = (JokerOffer) intent.getSerializableExtra(JokerOffer.class.getSimpleName());
        if (!hasJokerOffer())
            return;
        observeJokerCart();
        refreshCart();
    }

    void observeJokerCart() {
        // The view is the lifecycle owner, so LiveData stops delivering countdown updates once the
        // view is destroyed.
        CrownCountdown.INSTANCE.getLiveData().observe(mView, jokerObserver);
    }

    void observeJokerState() {
        CrownCountdown.INSTANCE.getLiveData().removeObserver(jokerObserver);
    }

    private void loadJokerTier() {
        // Reads the cart totals twice. The tier is replaced only when the second value of the
        // totals pair is non-null.
        if (LocalDataStore.getCartTotals().second != null)
            this.jokerTier = JokerTiersManager.INSTANCE.selectTierForOrder(LocalDataStore.getCartTotals().second);
    }

    /**
     * Callback for the country lookup in loadCountry. It stores the country and its phone code,
     * which showCheckoutConfirmation later passes to the view.
     */
    private void onCountrySelected(PickerCountry pickerCountry) {
        this.selectedCountry = pickerCountry;
        this.countryCode = pickerCountry.getPhoneCode();
        mView.setSelectedCountry(pickerCountry);
    }

    /**
     * Entry point for the user's own choice; it has the same effect as onCountrySelected.
     */
    public void selectCountry(PickerCountry pickerCountry) {
        this.selectedCountry = pickerCountry;
        this.countryCode = pickerCountry.getPhoneCode();
        mView.setSelectedCountry(pickerCountry);
    }

    /**
     * Each guard drops the result silently: a detached view, a failed envelope, or a missing or
     * empty plan list. Only the first plan reaches the view, so with three plans returned only the
     * one at index 0 is shown.
     */
    private void onSubscriptionPlanLoaded(Envelope<SubscriptionPlanModel> envelope) throws Exception {
        if (!isViewAttached())
            return;

        if (!envelope.isSuccessful())
            return;
        if (envelope.getResultObject() == null)
            return;

        if (envelope.getResultObject().getSubscription_plans() == null)
            return;

        if (envelope.resultObject.getSubscription_plans().isEmpty())
            return;
        SubscriptionPlan subscriptionPlan = envelope.resultObject.getSubscription_plans().get(0);
        mView.setSubscriptionPlan(subscriptionPlan);
    }


    /**
     * Pinned and stale are checked separately, so one update can do both. A pinned state clears
     * the offer and shows the fee, and if it is also stale the coupon is reset as well. The
     * countdown text appears only when the state is not stale and an offer is still set, which is
     * never the case right after a pinned state.
     */
    private void onJokerState(CacheMetadata fetchMetadata) {
        if (fetchMetadata.isPinned()) {
            this.jokerOffer = null;
            mView.showDeliveryFee();
        }

        if (fetchMetadata.isStale()) {
            this.jokerOffer = null;
            mView.resetCoupon();
        } else if (jokerOffer != null) {
            mView.showCrownCountdown(JokerFormatKt.formatDuration(fetchMetadata));
        }
    }

    void trackCheckoutView() {
        AnalyticsTracker.INSTANCE.trackRestaurantView(restaurant, activity);
    }

    /**
     * Offline, nothing happens. Otherwise the coupon code goes into the delivery-times request,
     * and the black-status check runs at once without waiting for that request.
     */
    public void applyCoupon(String code) {
        if (!checkInternetConnection())
            return;
        loadDeliveryTimes(code);
        checkBlackStatus();
    }

    public void showCheckoutConfirmation() {
        // Passes whatever setUserDetails and the country selection have stored; any of these that
        // were not set yet are passed as null.
        mView.setPhoneNumber(phone,countryCode,selectedCountry);
        trackPaymentSelection();
    }

    private void trackOrderPlaced() {
        app.analytics3.AnalyticsTracker.INSTANCE.trackPaymentSelected(restaurant, paymentType, activity);
    }

    void trackOrderPaid() {
        AnalyticsTracker.INSTANCE.trackPaymentComplete(restaurant, paymentType, orderEnvelope.getResultObject().getOrderId());
    }

    public void verifyRestaurantType() {
        mView.checkRestaurantType();
    }

    /**
     * Sends no request when no slots are loaded, and deliveryTime must be a valid index into
     * timeSlots. The request carries the stored address, user details, guest flag, cart items and
     * device info.
     */
    public void applyCouponCode(String couponCode, int accountId, int deliveryTime, boolean useCash) {
        if (timeSlots.isEmpty())
            return;
        String selectedSlot = timeSlots.get(deliveryTime);
        Disposable subscription = repository
                .checkCoupon(
                        restaurant.getId(),
                        selectedSlot,
                        address.getBlock(),
                        address.getStreet(),
                        address.getHouse_building(),
                        address.getApartment_office(),
                        address.getJadda(),
                        address.getExtra_directions(),
                        address.getArea_id(),
                        firstName,
                        lastName,
                        email,
                        phone,
                        false,
                        true,
                        accountId,
                        buildOrderItemsMap(),
                        address.getLatitude(),
                        address.getLongitude(),
                        AppUtils.getDeviceInfo(activity),
                        address.getId(),
                        address.getName(),
                        address.getFloor(),
                        guestCheckout,
                        restaurant.getLocationId(),
                        couponCode,
                        useCash
                )
                .subscribeWith(new DisposableObserver<Envelope<CouponResponse>>() {
                    @Override
                    public void onNext(Envelope<CouponResponse> envelope) {
                        // The view receives the coupon result first, and then the valid flag
                        // decides which analytics event is recorded.
                        mView.applyCoupon(envelope.getResultObject());
                        if (!envelope.getResultObject().isValid()) {
                            trackCouponError(envelope.getResultObject().getMessage());
                        } else {
                            trackCouponApplied();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request is tracked as a rejection with an empty message before
                        // the generic error is shown.
                        trackCouponError("");
                        handleError(ResourceUtils.getString2(R.string.generic_error), true);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
        // Added to the presenter's compositeDisposable together with its other requests.
        compositeDisposable.add(subscription);
    }

    void loadDeliveryFee() {
        // Reads the restaurant, which is why init assigns it before making this call.
        deliveryFee = getRestaurant().getDelivery_fee();
    }

    public List<String> getTimeSlots() {
        // Returns a new empty list while no slots are loaded, so callers never get null; otherwise
        // it returns the field itself, not a copy.
        return timeSlots == null ? new ArrayList<>() : timeSlots;
    }

    /**
     * Used with onErrorReturn so that a failed profile request becomes an empty envelope instead
     * of failing the zip; the error itself is dropped.
     */
    private static Envelope<UserResponse> emptyEnvelope(Throwable error) throws Exception {
        return new Envelope<>();
    }

    /**
     * Zip combiner. It applies the profile result as a side effect and passes only the delivery
     * times downstream.
     */
    private Envelope<DeliveryTimesResponse> combineResponses(Envelope<DeliveryTimesResponse> deliveryTimesResponse, Envelope<UserResponse> profileResponse) throws Exception {
        if (profileResponse != null)
            handleUserResponse(profileResponse);
        return deliveryTimesResponse;
    }

    private void refreshCart() {
        // Guarded by isViewAttached because readJokerOffer calls it during init.
        if (!isViewAttached())
            return;
        mView.refreshTotals();
    }

    public void submitOrder(
            String couponCode,
            int paymentType,
            int deliveryTime,
            boolean useCash,
            String firstName,
            String lastName,
            boolean guestCheckout,
            boolean requirePhoneFill,
            String userPhone
    ) {
        // The paymentType here is the int parameter, not the field. Pay type 3 with no stored
        // profile, the feature enabled and no phone fill requested shows the phone confirmation
        // instead of ordering. For example, paymentType 3 with no profile and requirePhoneFill
        // false shows the confirmation, while requirePhoneFill true places the order.
        if (paymentType == 3 && getSavedProfile() == null && AppUtils.isFeatureEnabled() && !requirePhoneFill) {
            showCheckoutConfirmation();
        } else
            placeOrder(couponCode,
                    paymentType,
                    deliveryTime,
                    useCash,
                    firstName,
                    lastName,
                    guestCheckout,
                    userPhone
            );
    }

    public void showTermsAndConditions() {
        mView.prepareCarriageTermsAndConditions();
    }

    public void showSuccessScreen() {
        mView.hideCouponField();
    }

    private void trackBlackPrompt() {
        AnalyticsTracker.INSTANCE.trackBlackPrompt(activity, "");
    }

    void trackCheckoutCompleted() {
        AnalyticsTracker.INSTANCE.trackCartSummary(activity, restaurant);
    }

    private void updateTimeSlots(Envelope<DeliveryTimesResponse> envelope) {
        // Only pick-up-only restaurants get the pick-up list. A restaurant offering delivery, with
        // or without pick-up, gets the delivery list.
        if (isPickUpOnly())
            timeSlots = (envelope.getResultObject().getPick_up_dropdown());
        else
            timeSlots = (envelope.getResultObject().getDelivery_time_dropdown());
    }

    private void showOrderSummary() {
        mView.showAddressForm();
    }

    void trackOrderSummary(boolean isPickup) {
        // Skips tracking when the order response has no result. Otherwise deliveryTimeDropdown
        // must be loaded and deliveryTimeIndex must be within it, because the slot text is looked
        // up there.
        if (orderEnvelope.getResultObject() != null)
            AnalyticsTracker.INSTANCE.trackOrderPlaced(activity, restaurant, paymentTypeString, orderEnvelope.getResultObject(), mView.getCouponCode(), mView.getOrderTotal(), isPickup, deliveryTimeDropdown.get(deliveryTimeIndex), "", profileAbsent, address, getMenuItemIds());
    }

    /**
     * Does nothing when offline or when no profile is held. On success it stores the profile,
     * shows the address form and runs the black-status check; completion adds nothing.
     */
    public void fetchUserProfile() {
        if (!checkInternetConnection())
            return;
        if (profile != null) {
            Disposable subscription = repository
                    .getProfileData(profile.getId())
                    .subscribeWith(new DisposableObserver<Envelope<UserResponse>>() {
                        @Override
                        public void onNext(Envelope<UserResponse> envelope) {
                            handleProfileResponse(envelope);
                            showOrderSummary();
                            checkBlackStatus();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            handleError(ResourceUtils.getString2(R.string.generic_error), true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            compositeDisposable.add(subscription);
        }
    }

    /**
     * Users without black status go through the A/B test, with false as the default and
     * onBlackAbTestResult as the callback. Users with black status see the payment options at
     * once, if a view is attached.
     */
    private void checkBlackStatus() {
        if (!BlackCommon.checkBlackUserStatus(activity)) {
            AbTestManager.getInstance().getVariation("carriage_black_ab_test", Boolean.FALSE, this::onBlackAbTestResult);
        } else {
            if (mView != null)
                mView.showPaymentOptions();
        }
    }

    public void loadLocalProfile() {
        // Overwrites the profile field with the stored profile, so this also replaces any profile
        // taken from a server response. profileAbsent follows the result for analytics.
        profile = Preferences.getInstance(activity).getProfile();
        if (profile != null) {
            mView.populateProfile(profile);
            profileAbsent = false;
        } else {
            mView.showOrderSummary();
            profileAbsent = true;
        }
    }

    public void loadCountries() {
        countryRepository.getCountries().observe(mView, this::showDeliveryTimes);
    }

    boolean supportsDelivery() {
        return getRestaurant().getSupport_delivery();
    }

    public void openAddressPicker() {
        mView.setAddress(address);
    }

    boolean supportsPickUp() {
        return getRestaurant().getSupport_pick_up();
    }

    boolean isPickUpOnly() {
        // True only when pick-up is supported and delivery is not. For example, delivery false and
        // pick-up true gives true, while both true gives false.
        return !getRestaurant().getSupport_delivery() && getRestaurant().getSupport_pick_up();
    }

    /**
     * Looks up the stored country's ISO code and applies the result through onCountrySelected once
     * it arrives. It is skipped without a view, because the view serves as the lifecycle owner.
     */
    private void loadCountry() {
        if (mView != null)
            countryRepository.getCountryByCode(LocalDataStore.getCountry().getIso_code()).observe(mView, this::onCountrySelected);
    }

    public void showCouponDialog() {
        mView.onCheckoutStarted();

    }

    public void showTimes(List<String> timeSlots, int cashAllowIndex) {
        mView.showTimes(timeSlots, cashAllowIndex);
    }

    private void sendPurchaseEvent() {
        // Creates a new registrar on each successful order and asks it to fetch the push token.
        PushTokenRegistrar pushTokenRegistrar = new PushTokenRegistrar();
        pushTokenRegistrar.fetchToken();
    }

    private void loadDeliveryTimes(String code) {
        // The coupon code goes with the restaurant id into the delivery-times request.
        Observable<Envelope<DeliveryTimesResponse>> deliveryTimeObservable = repository.getDeliveryTimes(restaurant.getId(), code);
        Observable<Envelope<UserResponse>> userResponseObservable = repository
                .getProfileData(profile == null ? "" : profile.getId())
                .onErrorReturn(CheckoutPresenter::emptyEnvelope);

        // Zip emits only after both requests respond. A profile error has already been turned into
        // an empty envelope, so only a delivery-times error reaches onError.
        Disposable subscription = Observable
                .zip(
                        deliveryTimeObservable,
                        userResponseObservable,
                        this::combineResponses
                )
                .subscribeWith(new DisposableObserver<Envelope<DeliveryTimesResponse>>() {
                    @Override
                    public void onNext(Envelope<DeliveryTimesResponse> envelope) {
                        handleDeliveryTimesResponse(envelope);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Checked because the request may finish after the view has been detached.
                        if (mView != null) {
                            mView.showLoadingState();
                            handleError(ResourceUtils.getString2(R.string.generic_error), true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.showLoadingState();
                    }
                });
        compositeDisposable.add(subscription);
    }

    private void trackPaymentSelection() {
        AnalyticsTracker.INSTANCE.trackRestaurantOpen(restaurant, activity);
    }

    private List<String> getMenuItemIds() {
        // One entry per cart item, in cart order. It uses the entity id, not the item id that
        // buildOrderItemsMap sends with the order.
        List<String> menuItemIds = new ArrayList<>();
        for (MenuItemEntityRealm menuItemEntity : LocalDataStore.getMenuItems()) {
            menuItemIds.add(menuItemEntity.getId().toString());
        }
        return menuItemIds;
    }

    private void handleDeliveryTimesResponse(Envelope<DeliveryTimesResponse> timesEnvelope) {
        // On failure the verbose error is shown and the stored slot lists stay as they were.
        if (!timesEnvelope.isSuccessful()) {
            handleError(timesEnvelope.getErrorVerbose(), true);
            return;
        }

        // The raw lists are stored before timeSlots is chosen, so updateDeliveryTimes and
        // showDeliveryTimeSlots can switch between them later.
        storeDeliveryTimes(timesEnvelope);
        updateTimeSlots(timesEnvelope);
        showTimes(timeSlots, timesEnvelope.getResultObject().getCash_allow_index());
    }

    private void storeDeliveryTimes(Envelope<DeliveryTimesResponse> timesEnvelope) {
        this.deliveryTimeDropdown = timesEnvelope.getResultObject().getDelivery_time_dropdown();
        this.pickUpDropdown = timesEnvelope.getResultObject().getPick_up_dropdown();
        this.cashAllowIndex = timesEnvelope.getResultObject().getCash_allow_index();
    }

    public RestaurantsHomeModel getRestaurant() {
        return restaurant;
    }

    public double unwrapDouble(Double d) {
        // Auto-unboxing throws a NullPointerException when the argument is null.
        return d;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Stored for proceedToPayment, which passes them to the saved-card payment once an order
     * exists.
     */
    void setCardDetails(String cardNumber, String cardHolderName, boolean saveCard, String cvv, boolean hasCvv) {
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.saveCard = saveCard;
        this.cvv = cvv;
        this.cvvRequired = hasCvv;
    }

    double getDeliveryFee() {
        return deliveryFee;
    }

    private void handleUserResponse(Envelope<UserResponse> response) {
        // Only a successful response replaces the profile. Subscribers then get the address form
        // and everyone else gets the payment options; failures are ignored here, unlike in
        // handleProfileResponse.
        if (response.isSuccessful()) {
            profile = response.getResultObject().getProfile();

            if (isSubscriber()) {
                mView.showAddressForm();
            } else
                mView.showPaymentOptions();
        }
    }

    void updateDeliveryTimes() {
        // Prefers the pick-up list when it has entries. Otherwise it re-shows the current
        // timeSlots unchanged.
        if (this.pickUpDropdown != null && !this.pickUpDropdown.isEmpty())
            setTimeSlotList(this.pickUpDropdown);
        else
            setTimeSlotList(timeSlots);

    }

    void showDeliveryTimeSlots() {
        setTimeSlotList(deliveryTimeDropdown);
    }

    void setTimeSlotList(List<String> timeSlots) {
        // Later deliveryTime indices refer to this list, so it must be the same list the view has
        // just shown.
        this.timeSlots = timeSlots;
        mView.showTimesForPeriod(timeSlots, this.cashAllowIndex);

    }

    public void setGuestCheckout(boolean guestCheckout) {
        this.guestCheckout = guestCheckout;
    }

    public void setUserDetails(String firstName, String lastName, String phone, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Order matters here: restaurant must be set before loadDeliveryFee and trackCheckoutOpened,
     * and countryRepository before loadCountry. A null address becomes an empty Address, so the
     * address getters used by the order and coupon requests have an object to call.
     */
    public void init(Intent intent, CarriageRepository repository, AppCompatActivity activity, RestaurantsHomeModel restaurant, Address address, CountryPickerViewModel countryRepository) {
        this.repository = repository;
        this.activity = activity;
        this.restaurant = restaurant;
        loadDeliveryFee();
        this.address = address;
        if (address == null)
            this.address = new Address();
        profile = Preferences.getInstance(activity).getProfile();
        trackCheckoutOpened();
        readJokerOffer(intent);
        this.countryRepository = countryRepository;
        loadCountry();
    }

    public boolean hasJokerOffer() {
        return jokerOffer != null;
    }


    private void handleProfileResponse(Envelope<UserResponse> response) {
        // On success it stores the new profile and writes the stored email back unchanged. The
        // selected time is cleared only when the checkout is not a guest checkout.
        if (response.isSuccessful()) {
            profile = response.getResultObject().getProfile();
            Preferences.getInstance(activity).setProfile(response.getResultObject().getProfile());
            Preferences.getInstance(activity).setEmail(Preferences.getInstance(activity).getEmail());
            if (!guestCheckout)
                mView.clearSelectedTime();
        } else {
            handleError(response.getErrorVerbose(), true);
        }
    }

    public Profile getSavedProfile() {
        return Preferences.getInstance(activity).getProfile();
    }

    /**
     * Needs orderEnvelope from a successful order, because it sends that order's id.
     */
    void payWithSavedCard(String cardNumber, String cardHolderName, boolean saveCard, String cvv, String couponCode) {
        if (pendingCardRequest != null)
            pendingCardRequest.dispose();
        this.rememberCard = saveCard;

        mView.showProgress();
        Disposable subscription = repository
                .payWithSavedCard(
                        orderEnvelope.getResultObject().getOrderId(),
                        cardNumber,
                        cardHolderName,
                        cvv,
                        saveCard,
                        couponCode
                )
                .subscribeWith(new DisposableObserver<Envelope<SavedCreditCardResponse>>() {
                    @Override
                    public void onNext(Envelope<SavedCreditCardResponse> envelope) {
                        if (envelope.isSuccessful()) {
                            // With a redirect URL, the view receives it together with the card
                            // number and holder name. Without one, progress is hidden and confirm
                            // is enabled.
                            if (!TextUtils.isEmpty(envelope.getResultObject().getRedirect_url())) {
                                mView.hideProgress();
                                if (mView != null)
                                    mView.setAddressDetails(
                                            envelope.getResultObject().getRedirect_url(),
                                            cardNumber,
                                            cardHolderName
                                    );
                            } else {
                                if (mView != null)
                                    mView.hideProgress();
                                mView.setConfirmEnabled(true);
                            }
                        } else {
                            handleError(envelope.getErrorVerbose(), false);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null)
                            mView.hideProgress();
                        handleError(ResourceUtils.getString2(R.string.generic_error), false);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });

        // Remembered so that the next call can dispose it first.
        pendingCardRequest = subscription;
        compositeDisposable.add(subscription);
    }

    /**
     * A non-null result is always tracked. Only the variation named "Variation" goes further: a
     * non-subscriber with subscription info at location type 1 gets the black prompt and the plan
     * load, and any other profile gets the payment options and address form. Any other variation,
     * or a null result, does nothing more.
     */
    private void onBlackAbTestResult(FWFResult result) {
        if (result != null)
            AnalyticsTracker.INSTANCE.trackFeatureFlag(result.abtest, "carriage_black_ab_test", result.getVariation().toString());

        if (mView != null && result != null && result.getVariation().toString().equalsIgnoreCase("Variation"))
            if (profile != null && profile.getSubscriptions() != null && !profile.getSubscriptions().getValidSubscriber() && restaurant.getLocation_type() == 1) {
                trackBlackPrompt();
                loadSubscriptionPlan();
            } else {
                mView.showPaymentOptions();
                mView.showAddressForm();
            }

    }

    boolean isSubscriber() {
        return BlackCommon.isSubscriberHasPackage(activity);
    }

    /**
     * For pay type "3", confirm is disabled and no payment starts. Otherwise a required CVV opens
     * the popup, and without that payment proceeds with an empty coupon code.
     */
    private void handlePaymentTypeResult() {
        mView.hideProgress();
        if (orderEnvelope.getResultObject().getPayType().equals("3"))
            mView.setConfirmEnabled(false);
        else if (cvvRequired)
            mView.showCvvPopup();
        else
            proceedToPayment("");
    }

    void proceedToPayment(String couponCode) {
        // The saved-card payment is used only when checkout payment is available and the pay type
        // is "1"; every other case goes to the redirect payment in startPayment.
        if (orderEnvelope.getResultObject().isCheckout_payment_available() && orderEnvelope.getResultObject().getPayType().equalsIgnoreCase("1")) {
            payWithSavedCard(cardNumber, cardHolderName, saveCard, cvv, couponCode);
        } else
            startPayment();
    }

    /**
     * Swaps in the address with the same name from the returned profile, if one exists, then saves
     * it locally. Without a profile in the order response the current address is kept.
     */
    private void updateAddressFromProfile() {
        // Needs a non-null address name to match against; init guarantees that address itself is
        // non-null.
        Address updatedAddress = orderEnvelope.getResultObject().getProfile() == null ? null : AddressFormatter.findAddressByName(orderEnvelope.getResultObject().getProfile().getMultiAddress(), this.address.getName());
        if (updatedAddress != null)
            this.address = updatedAddress;
        if (address != null)
            LocalDataStore.saveCurrentAddress(address);
    }

    private void saveUserSession() {
        // Runs for pay type "3" or for any non-guest checkout. The order's profile, or an empty
        // one when absent, gets the names and phone from setUserDetails. User id, profile, token
        // and email are then stored before the local and remote profile reloads.
        if (orderEnvelope.getResultObject().getPayType().equals("3")
                || !guestCheckout) {
            Profile orderProfile = orderEnvelope.getResultObject().getProfile();
            if (orderProfile == null)
                orderProfile = Profile.Companion.emptyProfile();
            orderProfile.setFirstName(firstName);
            orderProfile.setLastName(lastName);
            orderProfile.setPhone(phone);
            Preferences.getInstance(activity).setUserId(orderEnvelope.getResultObject().getUserId());
            Preferences.getInstance(activity).setProfile(orderProfile);
            Preferences.getInstance(activity).setAuthToken(orderEnvelope.getResultObject().getAuthToken());
            Preferences.getInstance(activity).setEmail(email);

            loadLocalProfile();
            fetchUserProfile();
        }
    }

    /**
     * Offline, it returns before showing progress. On success the redirect URL goes to the view
     * with empty card fields.
     */
    private void startPayment() {
        if (!checkInternetConnection())
            return;
        mView.showProgress();
        Disposable subscription = repository
                .makePaymentForOrder(
                        orderEnvelope.getResultObject().getOrderId(),
                        orderEnvelope.getResultObject().getPayType()
                )
                .subscribeWith(new DisposableObserver<Envelope<PaymentResponse>>() {
                    @Override
                    public void onNext(Envelope<PaymentResponse> envelope) {
                        if (envelope.isSuccessful()) {
                            mView.setAddressDetails(envelope.getResultObject().getRedirectUrl(), "", "");
                        } else {
                            handleError(envelope.getErrorVerbose(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.hideProgress();
                        handleError(ResourceUtils.getString2(R.string.generic_error), true);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });

        compositeDisposable.add(subscription);
    }


    private void placeOrder(String couponCode,
                            int payType,
                            int deliveryTime,
                            boolean useCash,
                            String firstName,
                            String lastName,
                            boolean guestCheckout,
                            String userPhone
    ) {
        if (!checkInternetConnection())
            return;
        // Returns before showing progress when deliveryTime is -1. Any other value must be a valid
        // index into timeSlots.
        if (deliveryTime == -1)
            return;
        mView.showProgress();
        deliveryTimeIndex = deliveryTime;
        String apiDeliveryTime = timeSlots.get(deliveryTime);
        loadJokerTier();
        // A joker order needs an offer, a non-null cart total and a tier for that total. For
        // example, with an offer but no matching tier, the order is sent as a normal one with an
        // empty tier id.
        Boolean isJokerOrder = hasJokerOffer() && LocalDataStore.getCartTotals().second != null && JokerTiersManager.INSTANCE.selectTierForOrder(LocalDataStore.getCartTotals().second) != null;
        // The names, email and guest flag stored by setUserDetails and setGuestCheckout are sent
        // alongside the parameters of the same names, and the contact phone comes from the
        // address.
        Disposable subscription = repository
                .createOrder(
                        restaurant.getId(),
                        apiDeliveryTime,
                        address.getBlock(),
                        address.getStreet(),
                        address.getHouse_building(),
                        address.getApartment_office(),
                        address.getJadda(),
                        address.getExtra_directions(),
                        address.getArea_id(),
                        this.firstName,
                        this.lastName,
                        email,
                        address.getPhone(),
                        false,
                        true,
                        payType,
                        buildOrderItemsMap(),
                        address.getLatitude(),
                        address.getLongitude(),
                        AppUtils.getDeviceInfo(activity),
                        address.getId(),
                        address.getName(),
                        address.getFloor(),
                        this.guestCheckout,
                        restaurant.getLocationId(),
                        couponCode,
                        useCash,
                        firstName,
                        lastName,
                        guestCheckout,
                        userPhone,
                        isJokerOrder,
                        isJokerOrder ? String.valueOf(JokerTiersManager.INSTANCE.getSelectedTier() == null ? "" : JokerTiersManager.INSTANCE.getSelectedTier().getId()) : ""
                )
                .subscribeWith(new DisposableObserver<Envelope<OrderResponse>>() {
                    @Override
                    public void onNext(Envelope<OrderResponse> envelope) {
                        // Stored before the success check, so later payment and tracking steps can
                        // read even a failed response.
                        orderEnvelope = envelope;
                        if (orderEnvelope.isSuccessful()) {
                            // Runs, in turn, the address update, session save, payment step and
                            // push-token fetch.
                            paymentTypeString = String.valueOf(payType);
                            updateAddressFromProfile();
                            saveUserSession();
                            handlePaymentTypeResult();
                            sendPurchaseEvent();
                        } else {
                            handleError(orderEnvelope.getErrorVerbose(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.hideProgress();
                        handleError(throwable, true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(subscription);
        // Tracked as soon as the request is sent, not on success.
        trackOrderPlaced();
    }

    /**
     * Builds form keys indexed by cart position; for example, the first item yields
     * items[0][item_id] and items[0][quantity]. A comment key is added when special text or card
     * details exist, joining both with a space and a newline. The option keys are skipped when the
     * options JSON is empty or exactly {}.
     */
    private Map<String, String> buildOrderItemsMap() {
        Map<String, String> orderItemsMap = new HashMap<>();
        int itemIndex = 0;
        for (MenuItemEntityRealm menuItem : LocalDataStore.getMenuItems()) {
            orderItemsMap.put("items[" + itemIndex + "][item_id]", menuItem.getItemId());
            orderItemsMap.put("items[" + itemIndex + "][quantity]", String.valueOf(menuItem.getQuantity()));
            if (!TextUtils.isEmpty(menuItem.getSpecialText()) || !TextUtils.isEmpty(menuItem.getFlowersCardDetails()))
                orderItemsMap.put("items[" + itemIndex + "][comment]", menuItem.getSpecialText() + " \n" + menuItem.getFlowersCardDetails());
            if (!TextUtils.isEmpty(menuItem.getOptionsJson()) && !menuItem.getOptionsJson().equalsIgnoreCase("{}")) {
                orderItemsMap.put("items[" + itemIndex + "][options]", menuItem.getOptionsJson());
                orderItemsMap.put("items[" + itemIndex + "][options_before_tax]", menuItem.getOptionsJsonObjectBeforeTax());

            }
            if (!TextUtils.isEmpty(menuItem.getOptionsJsonArabic()) && !menuItem.getOptionsJsonArabic().equalsIgnoreCase("{}")) {
                orderItemsMap.put("items[" + itemIndex + "][options_ar]", menuItem.getOptionsJsonArabic());

            }
            itemIndex++;
        }
        return orderItemsMap;
    }

    boolean isCashOnlyPayment() {
        // True only when no card holder or number has been entered, checkout is enabled in
        // PaymentTypeStore, and the view's delivery time equals "1", ignoring case.
        return TextUtils.isEmpty(cardHolderName)
                && TextUtils.isEmpty(cardNumber)
                && com.brilato.android.ui.activities.paymentstypes.PaymentTypeStore.checkoutEnabled && mView.getDeliveryTime().equalsIgnoreCase("1");
    }

}
