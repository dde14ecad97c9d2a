/*
 * Gives every screen one shared access point to the backend: getInstance builds the repository
 * once from the ApiClient service and keeps it for the process, and each public method forwards
 * its arguments unchanged to one CarriageApiInterface call. Nearly every method passes the result
 * through onMain, so callbacks arrive on the Android main thread. reissueAuthToken is the one
 * exception and returns the service's Single as it is. Several methods are second names for the
 * same endpoint, so either name of a pair sends the same request.
 */
package app.local;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.Token;
import com.brilato.android.data.models.checkout.CheckoutKeys;
import com.brilato.android.data.models.countrymodels.CountryResponse;
import com.brilato.android.data.models.couponmodels.CouponResponse;
import com.brilato.android.data.models.createordermodels.OrderResponse;
import com.brilato.android.data.models.deliverytimes.DeliveryTimesResponse;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.android.data.models.harriermodels.v2.trackingorder.TrackOrderResult;
import com.brilato.android.data.models.myordersmodels.MyOrdersResponse;
import com.brilato.android.data.models.offlinebenefits.offlineoffers.OfflineOffersResponse;
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsResponse;
import com.brilato.android.data.models.orderstatusmodels.OrderStatusResponse;
import com.brilato.android.data.models.otpmodels.OtpResponse;
import com.brilato.android.data.models.otpmodels.OtpVerificationResponse;
import com.brilato.android.data.models.payment.PaymentResponse;
import com.brilato.android.data.models.pointsmodel.PointsResponse;
import com.brilato.android.data.models.reordermodels.ReOrderResponse;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsResponse;
import com.brilato.android.data.models.restaurantsmodels.RestaurantResponse;
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DSecure;
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DValidationResponse;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.data.models.savedcredit.SavedCreditCardResponse;
import com.brilato.android.data.models.servicesareasmodels.CitiesResultObject;
import com.brilato.android.data.models.settings.SettingsResponse;
import com.brilato.android.data.models.subscription.Payment3DSecureValidationResponse;
import com.brilato.android.data.models.subscription.SubscriptionPlanModel;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;
import com.brilato.android.data.models.vertical.VerticalResponse;
import com.brilato.android.data.remote.ApiClient;
import com.brilato.android.data.remote.CarriageApiInterface;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Response;

/**
 * The app's one way to the backend: each method is one CarriageApiInterface call. Observables
 * run on the IO scheduler and deliver on the main thread, so presenters touch their views in
 * onNext directly.
 */
public class CarriageRepository {

    /**
     * Set on the first getInstance call and never cleared, so every caller shares one service
     * client for the life of the process.
     */
    private static CarriageRepository instance;

    /**
     * Final and set only by the constructor, so the service the repository was built with never
     * changes.
     */
    private final CarriageApiInterface api;

    /**
     * Private so the only instance is the one getInstance creates.
     */
    private CarriageRepository(CarriageApiInterface api) {
        this.api = api;
    }

    /**
     * Synchronized so two threads making the first call at the same moment cannot each build a
     * client; one sets the instance and the other returns it. CarriageApplication.context is read
     * only at that first call, so a later change to it does not reach the repository.
     */
    public static synchronized CarriageRepository getInstance() {
        if (instance == null)
            instance = new CarriageRepository(ApiClient.getApiService(CarriageApplication.context));
        return instance;
    }

    /**
     * The same repository under the name the plan-details screen asks for.
     */
    public static CarriageRepository getApiServices() {
        // Returns the same shared instance as getInstance, so state built through either name is
        // the same.
        return getInstance();
    }

    /**
     * observeOn only moves the downstream callbacks (onNext, onError, onComplete) to the main
     * thread. It does not choose where the request itself runs; that comes from the Observable the
     * service returns. Retrofit's Observables are cold, so nothing is sent until a caller
     * subscribes, and each new subscription sends the request again.
     */
    private <T> Observable<T> onMain(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    // Users

    public Observable<Envelope<UserResponse>> login(String email, String password) {
        // Credentials go to the service as given; the repository neither checks nor stores them.
        return onMain(api.login(email, password));
    }

    public Observable<Envelope<UserResponse>> signUp(String firstName, String lastName, String email, String phone, String password, String passwordConfirmation) {
        return onMain(api.signUp(firstName, lastName, email, phone, password, passwordConfirmation));
    }

    public Observable<Envelope<UserResponse>> forgotPassword(String email) {
        return onMain(api.forgotPassword(email));
    }

    public Observable<Envelope<UserResponse>> resetPassword(String resetToken, String password) {
        return onMain(api.resetPassword(resetToken, password));
    }

    /**
     * Returned without onMain, so the Single delivers on whatever thread the service call
     * completes on. A caller that updates views from this result must switch to the main thread
     * itself. Wrapping the envelope in Response lets the caller read the HTTP status of the
     * refresh as well as the token.
     */
    public Single<Response<Envelope<Token>>> reissueAuthToken() {
        return api.reissueAuthToken();
    }

    public Observable<Envelope<UserResponse>> getProfileData(String userId) {
        return onMain(api.getProfileData(userId));
    }

    /**
     * Same endpoint and argument as getProfileData; both names give the same result.
     */
    public Observable<Envelope<UserResponse>> getProfile(String userId) {
        return onMain(api.getProfileData(userId));
    }

    public Observable<Envelope<UserResponse>> editProfileData(String firstName, String lastName, String email, String phone, String countryCode) {
        return onMain(api.editProfileData(firstName, lastName, email, phone, countryCode));
    }

    public Observable<Envelope<UserResponse>> updateAddressData(String userId, String firstName, String lastName, String phone, String email, String addresses) {
        return onMain(api.updateAddressData(userId, firstName, lastName, phone, email, addresses));
    }

    public Observable<Envelope<UserResponse>> changePassword(String password, String newPassword, String newPasswordConfirmation) {
        return onMain(api.changePassword(password, newPassword, newPasswordConfirmation));
    }

    public Observable<Envelope<UserResponse>> updateMessagingToken(String token) {
        return onMain(api.updateMessagingToken(token));
    }

    /**
     * The Response wrapper lets callers read the HTTP status and error body. With Retrofit's
     * RxJava adapter, a non-2xx reply is still delivered to onNext here instead of failing the
     * stream. verifyOtp and checkAppUpdateRetrofit behave the same way.
     */
    public Observable<Response<OtpResponse>> sendOtp(String phone, String countryCode) {
        return onMain(api.sendOtp(phone, countryCode));
    }

    public Observable<Response<OtpVerificationResponse>> verifyOtp(String otp, String phone, String countryCode) {
        return onMain(api.verifyOtp(otp, phone, countryCode));
    }

    // Countries, areas, settings, verticals

    public Observable<Envelope<CountryResponse>> getCountries(String countryId) {
        // countryId is passed through as given; the repository does not check for null or empty
        // values.
        return onMain(api.getCountries(countryId));
    }

    public Observable<Envelope<CitiesResultObject>> getCitiesAndAreas(String countryId) {
        return onMain(api.getCitiesAndAreas(countryId));
    }

    public Observable<Envelope<GeoCodeModel>> getAreaForLocation(String location, String option) {
        return onMain(api.getAreaForLocation(location, option));
    }

    public Observable<Envelope<GeoCodeModel>> getAreaForNewLocation(String countryId, String location, String option) {
        return onMain(api.getAreaForNewLocation(countryId, location, option));
    }

    public Observable<Envelope<GeoCodeModel>> getAreaFromLocation(String location, String areaId) {
        return onMain(api.getAreaFromLocation(location, areaId));
    }

    public Observable<Envelope<GeoCodeModel>> getGeoCode(String location, String area) {
        return onMain(api.getGeoCode(location, area));
    }

    public Observable<Envelope<SettingsResponse>> getCountrySettings(String countryId, String areaId) {
        return onMain(api.getCountrySettings(countryId, areaId));
    }

    public Observable<Envelope<VerticalResponse>> getVerticals() {
        return onMain(api.getVerticals());
    }

    /**
     * Calls the same getVerticals endpoint as getVerticals.
     */
    public Observable<Envelope<VerticalResponse>> fetchVerticals() {
        return onMain(api.getVerticals());
    }

    /**
     * The version string is forwarded unchanged. The reply is read as a RestaurantResponse
     * envelope inside a Response, so the caller gets the HTTP status along with the body.
     */
    public Observable<Response<Envelope<RestaurantResponse>>> checkAppUpdateRetrofit(String version) {
        return onMain(api.checkAppUpdate(version));
    }

    // Restaurants

    public Observable<Envelope<RestaurantResponse>> getRestaurantsRetrofit(String areaId, String cuisines) {
        return onMain(api.getRestaurants(areaId, cuisines));
    }

    public Observable<Envelope<RestaurantDetailsResponse>> getRestaurantDetails(String restaurantId, String areaId) {
        return onMain(api.getRestaurantDetails(restaurantId, areaId));
    }

    public Observable<Envelope<DeliveryTimesResponse>> getDeliveryTimes(String restaurantId, String code) {
        return onMain(api.getDeliveryTimes(restaurantId, code));
    }

    // Orders

    public Observable<Envelope<CouponResponse>> checkCoupon(String restaurantId, String deliveryTime, String block, String street, String houseBuilding, String apartmentOffice, String jadda, String extraDirections, String areaId, String firstName, String lastName, String email, String phone, boolean isPickup, boolean isDelivery, int accountId, Map<String, String> items, Double latitude, Double longitude, String deviceInfo, String addressId, String addressName, String floor, boolean guestCheckout, String locationId, String couponCode, boolean useCash) {
        // The 27 arguments are passed in exactly the order the service method declares them.
        // Because many of them are Strings or booleans next to each other, swapping two at a call
        // site still compiles and silently sends the wrong fields.
        return onMain(api.checkCoupon(restaurantId, deliveryTime, block, street, houseBuilding, apartmentOffice, jadda, extraDirections, areaId, firstName, lastName, email, phone, isPickup, isDelivery, accountId, items, latitude, longitude, deviceInfo, addressId, addressName, floor, guestCheckout, locationId, couponCode, useCash));
    }

    public Observable<Envelope<OrderResponse>> createOrder(String restaurantId, String deliveryTime, String block, String street, String houseBuilding, String apartmentOffice, String jadda, String extraDirections, String areaId, String firstName, String lastName, String email, String phone, boolean isPickup, boolean isDelivery, int payType, Map<String, String> items, Double latitude, Double longitude, String deviceInfo, String addressId, String addressName, String floor, boolean guestCheckout, String locationId, String couponCode, boolean useCash, String userFirstName, String userLastName, boolean userGuestCheckout, String userPhone, Boolean isJokerOrder, String jokerTierId) {
        // Uses the checkout-coupon argument order with payType in place of accountId, then adds
        // the user fields and the joker fields. isJokerOrder is a boxed Boolean and latitude and
        // longitude are boxed Doubles, so null can be passed for them.
        return onMain(api.createOrder(restaurantId, deliveryTime, block, street, houseBuilding, apartmentOffice, jadda, extraDirections, areaId, firstName, lastName, email, phone, isPickup, isDelivery, payType, items, latitude, longitude, deviceInfo, addressId, addressName, floor, guestCheckout, locationId, couponCode, useCash, userFirstName, userLastName, userGuestCheckout, userPhone, isJokerOrder, jokerTierId));
    }

    public Observable<Envelope<PaymentResponse>> makePaymentForOrder(String orderId, String payType) {
        // orderId and payType are both Strings, so the order of the two at the call site matters.
        return onMain(api.makePaymentForOrder(orderId, payType));
    }

    public Observable<Envelope<SavedCreditCardResponse>> payWithSavedCard(String orderId, String cardNumber, String cardHolderName, String cvv, boolean saveCard, String couponCode) {
        return onMain(api.payWithSavedCard(orderId, cardNumber, cardHolderName, cvv, saveCard, couponCode));
    }

    public Observable<Envelope<MyOrdersResponse>> getOrders(String pageSize, String page) {
        // Page size and page number are sent as Strings, in that order.
        return onMain(api.getOrders(pageSize, page));
    }

    public Observable<Envelope<ReOrderResponse>> reorder(String orderId) {
        return onMain(api.reorder(orderId));
    }

    /**
     * Calls the service's getOrderStatus, so the result is an OrderStatusResponse envelope.
     */
    public Observable<Envelope<OrderStatusResponse>> getOrdersDetailsRetrofit(String orderId) {
        return onMain(api.getOrderStatus(orderId));
    }

    public Observable<Envelope<OrderDetailsResponse>> getOrderDetailsMap(String orderId) {
        return onMain(api.getOrderDetailsMap(orderId));
    }

    /**
     * Same endpoint as getOrderDetailsMap; either name gives the same OrderDetailsResponse.
     */
    public Observable<Envelope<OrderDetailsResponse>> getOrderDetailsMap2(String orderId) {
        return onMain(api.getOrderDetailsMap(orderId));
    }

    /**
     * The only call that gives its model with no Envelope or Response wrapper, so callers read
     * TrackOrderResult directly.
     */
    public Observable<TrackOrderResult> getTrackedOrder(String orderId) {
        return onMain(api.getTrackedOrder(orderId));
    }

    // Cards, payments, subscriptions

    public Observable<Envelope<List<CardModel>>> getCards() {
        return onMain(api.getCards());
    }

    public Observable<Envelope<Object>> deleteCard(String cardId) {
        // The envelope's payload is typed Object, so callers learn only whether the delete
        // succeeded, not any typed data.
        return onMain(api.deleteCard(cardId));
    }

    public Observable<Envelope<SaveCard3DSecure>> saveCard3DSecure2(String cardToken, String firstSixDigits, String cvv) {
        // Same endpoint and arguments as saveCard3dSecure; only the method name differs.
        return onMain(api.saveCard3DSecure(cardToken, firstSixDigits, cvv));
    }

    public Observable<Envelope<SaveCard3DSecure>> saveCard3dSecure(String cardToken, String firstSixDigits, String cvv) {
        return onMain(api.saveCard3DSecure(cardToken, firstSixDigits, cvv));
    }

    public Observable<Envelope<SaveCard3DValidationResponse>> saveCardWithToken3D(String payToken) {
        // Takes the payment token from the 3-D Secure step and asks the backend to validate it and
        // save the card.
        return onMain(api.saveCardWithToken3D(payToken));
    }

    public Observable<Envelope<CheckoutKeys>> getCheckoutApiKey(String countryId, String areaId) {
        // The checkout keys depend on both the country and the area, so a change of area can mean
        // fetching them again.
        return onMain(api.getCheckoutApiKey(countryId, areaId));
    }

    public Observable<Envelope<SubscriptionPlanModel>> getSubscriptionPlans() {
        return onMain(api.getSubscriptionPlans());
    }

    public Observable<Envelope<SubscriptionPlanModel>> getAvailableSubscriptionPlans() {
        // Same endpoint as getSubscriptionPlans; no filtering happens in the repository.
        return onMain(api.getSubscriptionPlans());
    }

    public Observable<Envelope<SaveCard3DSecure>> subscriptionSaveCard3D(String planId, String cardToken, String cvv) {
        // Starts the 3-D Secure card save for the given plan. The token from that step then goes
        // to subscriptionSaveCard3DValidation.
        return onMain(api.subscriptionSaveCard3D(planId, cardToken, cvv));
    }

    public Observable<Envelope<Payment3DSecureValidationResponse>> subscriptionSaveCard3DValidation(String payToken) {
        return onMain(api.subscriptionSaveCard3DValidation(payToken));
    }

    public Observable<Envelope<Object>> deletePlanId(String planId) {
        return onMain(api.deletePlanId(planId));
    }

    public Observable<Envelope<OfflineOffersResponse>> getOfflineOffers() {
        return onMain(api.getOfflineOffers());
    }

    // Loyalty

    public Observable<Envelope<PointsResponse>> getCountryRedemptionStages(String currencyId) {
        return onMain(api.getCountryRedemptionStages(currencyId));
    }

    public Observable<Envelope<UserResponse>> redeemStage(String userId, int stageId) {
        // stageId is an int, while userId, like the other ids in this class, is a String.
        return onMain(api.redeemStage(userId, stageId));
    }
}
