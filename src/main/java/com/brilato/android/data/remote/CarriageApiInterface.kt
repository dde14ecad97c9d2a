/*
 * Declares the app's backend calls for Retrofit, which builds the implementation: each method
 * becomes one HTTP request whose path, query string, form fields, headers or JSON body come from
 * its annotations. Most calls return an RxJava Observable of Envelope<T>, which emits the decoded
 * body once and fails the stream on a non-2xx status. Calls typed with Response<...> emit for any
 * status, so the caller reads the status code and error body itself. Calls carrying @Url replace
 * the base URL when given an absolute one, and those with a @Body send a serialized object rather
 * than form fields. The interface holds no state, so calls can be made in any order.
 */
package com.brilato.android.data.remote

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.Token
import com.brilato.android.data.models.checkout.CheckoutKeys
import com.brilato.android.data.models.countrymodels.CountryResponse
import com.brilato.android.data.models.couponmodels.CouponResponse
import com.brilato.android.data.models.createordermodels.OrderResponse
import com.brilato.android.data.models.deliverytimes.DeliveryTimesResponse
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import com.brilato.android.data.models.favouritesmodels.FavouritesResponse
import com.brilato.android.data.models.goecoding.GeoCodeModel
import com.brilato.android.data.models.harriermodels.v2.trackingorder.TrackOrderResult
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.joker.base.JokerEnvelope
import com.brilato.android.data.models.joker.requests.JokerOfferAcceptedRequest
import com.brilato.android.data.models.joker.requests.JokerOfferRejectedRequest
import com.brilato.android.data.models.joker.requests.JokerOffersRequest
import com.brilato.android.data.models.myordersmodels.MyOrdersResponse
import com.brilato.android.data.models.offlinebenefits.offlineoffers.OfflineOffersResponse
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsResponse
import com.brilato.android.data.models.orderstatusmodels.OrderStatusResponse
import com.brilato.android.data.models.otpmodels.OtpResponse
import com.brilato.android.data.models.otpmodels.OtpVerificationResponse
import com.brilato.android.data.models.payment.PaymentResponse
import com.brilato.android.data.models.pointsmodel.PointsResponse
import com.brilato.android.data.models.reordermodels.ReOrderResponse
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsResponse
import com.brilato.android.data.models.restaurantsmodels.RestaurantResponse
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DSecure
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DValidationResponse
import com.brilato.android.data.models.savedcredit.CardModel
import com.brilato.android.data.models.savedcredit.SavedCreditCardResponse
import com.brilato.android.data.models.servicesareasmodels.CitiesResultObject
import com.brilato.android.data.models.settings.SettingsResponse
import com.brilato.android.data.models.subscription.Payment3DSecureValidationResponse
import com.brilato.android.data.models.subscription.SubscriptionPlanModel
import com.brilato.android.data.models.userresponsesmodels.UserResponse
import com.brilato.android.data.models.vertical.VerticalResponse
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchFeatureFlagsResponse
import com.brilato.android.ui.activities.globalsearch.data.models.GSearchResponse
import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchEvent
import com.brilato.android.ui.activities.globalsearch.domain.models.FeatureFlagsPayload
import com.brilato.android.ui.activities.globalsearch.domain.models.GlobalSearchQuery
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's backend API: one method per call. Paths are relative to BuildConfig.API_URL; the
 * calls that name a host of their own pass it with @Url. Form posts use the snake_case keys of
 * the models.
 */
interface CarriageApiInterface {

    // Users

    @FormUrlEncoded
    @POST("users/login")
    fun login(@Field("email") email: String?, @Field("password") password: String?): Observable<Envelope<UserResponse>>

    @FormUrlEncoded
    @POST("users/signup")
    fun signUp(
        @Field("first_name") firstName: String?,
        @Field("last_name") lastName: String?,
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("password") password: String?,
        @Field("password_confirmation") passwordConfirmation: String?
    ): Observable<Envelope<UserResponse>>

    /**
     * Only the email is sent; the reply comes in the same UserResponse envelope as login and
     * sign-up.
     */
    @FormUrlEncoded
    @POST("users/forgot_password")
    fun forgotPassword(@Field("email") email: String?): Observable<Envelope<UserResponse>>

    /**
     * Takes the reset_token together with the new password; unlike signUp there is no confirmation
     * field.
     */
    @FormUrlEncoded
    @POST("users/reset_password")
    fun resetPassword(@Field("reset_token") resetToken: String?, @Field("password") password: String?): Observable<Envelope<UserResponse>>

    /**
     * Sends no fields. Because the result is wrapped in Response, the Single succeeds on any HTTP
     * status and fails only on a network or parsing error, so the caller must check isSuccessful
     * before reading the Token.
     */
    @POST("users/reissue_token")
    fun reissueAuthToken(): Single<Response<Envelope<Token>>>

    /**
     * user_id goes in the query string; a null userId leaves the parameter out.
     */
    @GET("users/profile")
    fun getProfileData(@Query("user_id") userId: String?): Observable<Envelope<UserResponse>>

    /**
     * Posts to the same users/profile path that getProfileData reads, but sends no user_id, unlike
     * updateAddressData.
     */
    @FormUrlEncoded
    @POST("users/profile")
    fun editProfileData(
        @Field("first_name") firstName: String?,
        @Field("last_name") lastName: String?,
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("country_code") countryCode: String?
    ): Observable<Envelope<UserResponse>>

    /**
     * addresses is one form field, so the caller must turn the whole address list into a single
     * string before calling; a null drops the field.
     */
    @FormUrlEncoded
    @POST("users/addresses")
    fun updateAddressData(
        @Field("user_id") userId: String?,
        @Field("first_name") firstName: String?,
        @Field("last_name") lastName: String?,
        @Field("phone") phone: String?,
        @Field("email") email: String?,
        @Field("addresses") addresses: String?
    ): Observable<Envelope<UserResponse>>

    /**
     * Carries the current password and the new one twice.
     */
    @FormUrlEncoded
    @POST("users/change_password")
    fun changePassword(
        @Field("password") password: String?,
        @Field("new_password") newPassword: String?,
        @Field("new_password_confirmation") newPasswordConfirmation: String?
    ): Observable<Envelope<UserResponse>>

    @FormUrlEncoded
    @POST("users/messaging_token")
    fun updateMessagingToken(@Field("token") token: String?): Observable<Envelope<UserResponse>>

    /**
     * Returns Response<OtpResponse> with no Envelope, so the body's shape differs from the user
     * calls and a failed send arrives as a non-2xx Response instead of a stream error.
     */
    @FormUrlEncoded
    @POST("otp/send")
    fun sendOtp(@Field("phone") phone: String?, @Field("country_code") countryCode: String?): Observable<Response<OtpResponse>>

    /**
     * Sends the entered otp with the phone and country_code; as with sendOtp, a server error comes
     * back as a Response to inspect.
     */
    @FormUrlEncoded
    @POST("otp/verify")
    fun verifyOtp(
        @Field("otp") otp: String?,
        @Field("phone") phone: String?,
        @Field("country_code") countryCode: String?
    ): Observable<Response<OtpVerificationResponse>>

    // Countries, areas, settings, verticals

    @GET("countries")
    fun getCountries(@Query("country_id") countryId: String?): Observable<Envelope<CountryResponse>>

    /**
     * Uses the same country_id query as getCountries but reads a CitiesResultObject.
     */
    @GET("cities")
    fun getCitiesAndAreas(@Query("country_id") countryId: String?): Observable<Envelope<CitiesResultObject>>

    /**
     * location and option are passed as given in the query string, URL-encoded by Retrofit; a null
     * drops that parameter.
     */
    @GET("areas/for_location")
    fun getAreaForLocation(@Query("location") location: String?, @Query("option") option: String?): Observable<Envelope<GeoCodeModel>>

    /**
     * Same request shape as getAreaForLocation, sent to areas/for_new_location with country_id
     * added.
     */
    @GET("areas/for_new_location")
    fun getAreaForNewLocation(
        @Query("country_id") countryId: String?,
        @Query("location") location: String?,
        @Query("option") option: String?
    ): Observable<Envelope<GeoCodeModel>>

    /**
     * Calls areas/validate, sending the location together with an area_id.
     */
    @GET("areas/validate")
    fun getAreaFromLocation(@Query("location") location: String?, @Query("area_id") areaId: String?): Observable<Envelope<GeoCodeModel>>

    /**
     * Sends the location with an area value and reads the same GeoCodeModel as the other area
     * lookups.
     */
    @GET("areas/geocode")
    fun getGeoCode(@Query("location") location: String?, @Query("area") area: String?): Observable<Envelope<GeoCodeModel>>

    /**
     * Settings are requested for a country and area pair; either may be null and is then omitted.
     */
    @GET("settings")
    fun getCountrySettings(@Query("country_id") countryId: String?, @Query("area_id") areaId: String?): Observable<Envelope<SettingsResponse>>

    @GET("verticals")
    fun getVerticals(): Observable<Envelope<VerticalResponse>>

    /**
     * The version is a query value. The reply is wrapped in Response so the caller sees the HTTP
     * status, and its body is typed as Envelope<RestaurantResponse>.
     */
    @GET("app/version_check")
    fun checkAppUpdate(@Query("version") version: String?): Observable<Response<Envelope<RestaurantResponse>>>

    // Restaurants and favourites

    @GET("restaurants")
    fun getRestaurants(@Query("area_id") areaId: String?, @Query("cuisines") cuisines: String?): Observable<Envelope<RestaurantResponse>>

    /**
     * Both restaurant_id and area_id go in the query string.
     */
    @GET("restaurants/details")
    fun getRestaurantDetails(
        @Query("restaurant_id") restaurantId: String?,
        @Query("area_id") areaId: String?
    ): Observable<Envelope<RestaurantDetailsResponse>>

    /**
     * Delivery times are looked up by restaurant_id and a code value.
     */
    @GET("restaurants/delivery_times")
    fun getDeliveryTimes(@Query("restaurant_id") restaurantId: String?, @Query("code") code: String?): Observable<Envelope<DeliveryTimesResponse>>

    @GET("favourites")
    fun getFavourites(): Observable<Envelope<FavouritesResponse>>

    /**
     * Adding posts vendor_id as a form field to favourites, while removeFavourite puts the same id
     * in the path.
     */
    @FormUrlEncoded
    @POST("favourites")
    fun addFavourite(@Field("vendor_id") vendorId: String?): Observable<Envelope<AddToFavouritesModel>>

    @DELETE("favourites/{vendor_id}")
    fun removeFavourite(@Path("vendor_id") vendorId: String?): Observable<Envelope<AddToFavouritesModel>>

    // Orders

    @FormUrlEncoded
    @POST("orders/check_coupon")
    fun checkCoupon(
        @Field("restaurant_id") restaurantId: String?,
        @Field("delivery_time") deliveryTime: String?,
        @Field("block") block: String?,
        @Field("street") street: String?,
        @Field("house_building") houseBuilding: String?,
        @Field("apartment_office") apartmentOffice: String?,
        @Field("jadda") jadda: String?,
        @Field("extra_directions") extraDirections: String?,
        @Field("area_id") areaId: String?,
        @Field("first_name") firstName: String?,
        @Field("last_name") lastName: String?,
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("is_pickup") isPickup: Boolean,
        @Field("is_delivery") isDelivery: Boolean,
        @Field("account_id") accountId: Int,
        @FieldMap items: Map<String, String>,
        @Field("latitude") latitude: Double?,
        @Field("longitude") longitude: Double?,
        @Field("device_info") deviceInfo: String?,
        @Field("address_id") addressId: String?,
        @Field("address_name") addressName: String?,
        @Field("floor") floor: String?,
        @Field("guest_checkout") guestCheckout: Boolean,
        @Field("location_id") locationId: String?,
        @Field("coupon_code") couponCode: String?,
        @Field("use_cash") useCash: Boolean
    ): Observable<Envelope<CouponResponse>>

    /**
     * Sends the same address and contact fields as checkCoupon, with pay_type in place of
     * account_id, plus the user_* fields and the Joker flags. Booleans and numbers are sent as
     * their toString text, for example true or 29.37; a null latitude, longitude, isJokerOrder or
     * jokerTierId is left out. Each entry of items becomes its own form field under its map key,
     * and Retrofit throws if a key or value is null.
     */
    @FormUrlEncoded
    @POST("orders")
    fun createOrder(
        @Field("restaurant_id") restaurantId: String?,
        @Field("delivery_time") deliveryTime: String?,
        @Field("block") block: String?,
        @Field("street") street: String?,
        @Field("house_building") houseBuilding: String?,
        @Field("apartment_office") apartmentOffice: String?,
        @Field("jadda") jadda: String?,
        @Field("extra_directions") extraDirections: String?,
        @Field("area_id") areaId: String?,
        @Field("first_name") firstName: String?,
        @Field("last_name") lastName: String?,
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("is_pickup") isPickup: Boolean,
        @Field("is_delivery") isDelivery: Boolean,
        @Field("pay_type") payType: Int,
        @FieldMap items: Map<String, String>,
        @Field("latitude") latitude: Double?,
        @Field("longitude") longitude: Double?,
        @Field("device_info") deviceInfo: String?,
        @Field("address_id") addressId: String?,
        @Field("address_name") addressName: String?,
        @Field("floor") floor: String?,
        @Field("guest_checkout") guestCheckout: Boolean,
        @Field("location_id") locationId: String?,
        @Field("coupon_code") couponCode: String?,
        @Field("use_cash") useCash: Boolean,
        @Field("user_first_name") userFirstName: String?,
        @Field("user_last_name") userLastName: String?,
        @Field("user_guest_checkout") userGuestCheckout: Boolean,
        @Field("user_phone") userPhone: String?,
        @Field("is_joker_order") isJokerOrder: Boolean?,
        @Field("joker_tier_id") jokerTierId: String?
    ): Observable<Envelope<OrderResponse>>

    /**
     * pay_type is a String here, while createOrder sends it as an Int.
     */
    @FormUrlEncoded
    @POST("orders/payment")
    fun makePaymentForOrder(@Field("order_id") orderId: String?, @Field("pay_type") payType: String?): Observable<Envelope<PaymentResponse>>

    /**
     * Sends card_number, holder name, cvv and the save_card flag with the order_id and an optional
     * coupon_code; the reply is a SavedCreditCardResponse envelope.
     */
    @FormUrlEncoded
    @POST("orders/pay_with_card")
    fun payWithSavedCard(
        @Field("order_id") orderId: String?,
        @Field("card_number") cardNumber: String?,
        @Field("card_holder_name") cardHolderName: String?,
        @Field("cvv") cvv: String?,
        @Field("save_card") saveCard: Boolean,
        @Field("coupon_code") couponCode: String?
    ): Observable<Envelope<SavedCreditCardResponse>>

    /**
     * Paging values are strings and go in the query string; a null leaves that parameter out.
     */
    @GET("orders")
    fun getOrders(@Query("page_size") pageSize: String?, @Query("page") page: String?): Observable<Envelope<MyOrdersResponse>>

    @FormUrlEncoded
    @POST("orders/reorder")
    fun reorder(@Field("order_id") orderId: String?): Observable<Envelope<ReOrderResponse>>

    @GET("orders/status")
    fun getOrderStatus(@Query("order_id") orderId: String?): Observable<Envelope<OrderStatusResponse>>

    @GET("orders/details")
    fun getOrderDetailsMap(@Query("order_id") orderId: String?): Observable<Envelope<OrderDetailsResponse>>

    /**
     * The reply is parsed straight into TrackOrderResult with no Envelope around it, so its JSON
     * must have that shape at the top level.
     */
    @GET("orders/tracking")
    fun getTrackedOrder(@Query("order_id") orderId: String?): Observable<TrackOrderResult>

    // Cards, payments, subscriptions

    @GET("cards")
    fun getCards(): Observable<Envelope<List<CardModel>>>

    /**
     * card_id fills the path and must not be null. The envelope's data is typed Any, so no payload
     * shape is fixed.
     */
    @DELETE("cards/{card_id}")
    fun deleteCard(@Path("card_id") cardId: String?): Observable<Envelope<Any>>

    /**
     * Posts a card_token with the card's first six digits and cvv to cards/3ds; the separate
     * cards/3ds/validate call below takes a pay_token instead.
     */
    @FormUrlEncoded
    @POST("cards/3ds")
    fun saveCard3DSecure(
        @Field("card_token") cardToken: String?,
        @Field("first_six_digits") firstSixDigits: String?,
        @Field("cvv") cvv: String?
    ): Observable<Envelope<SaveCard3DSecure>>

    @FormUrlEncoded
    @POST("cards/3ds/validate")
    fun saveCardWithToken3D(@Field("pay_token") payToken: String?): Observable<Envelope<SaveCard3DValidationResponse>>

    /**
     * Keys are fetched per country and area, both optional query values.
     */
    @GET("payments/checkout_keys")
    fun getCheckoutApiKey(@Query("country_id") countryId: String?, @Query("area_id") areaId: String?): Observable<Envelope<CheckoutKeys>>

    @GET("subscription_plans")
    fun getSubscriptionPlans(): Observable<Envelope<SubscriptionPlanModel>>

    /**
     * Same 3-D Secure request shape as saveCard3DSecure, but sent to subscription_payments with a
     * subscription_plan_id and without first_six_digits. It reads the same SaveCard3DSecure type.
     */
    @FormUrlEncoded
    @POST("subscription_payments/3ds")
    fun subscriptionSaveCard3D(
        @Field("subscription_plan_id") planId: String?,
        @Field("card_token") cardToken: String?,
        @Field("cvv") cvv: String?
    ): Observable<Envelope<SaveCard3DSecure>>

    /**
     * Validation takes only the pay_token and reads a Payment3DSecureValidationResponse, not the
     * card-saving validation type.
     */
    @FormUrlEncoded
    @POST("subscription_payments/3ds/validate")
    fun subscriptionSaveCard3DValidation(@Field("pay_token") payToken: String?): Observable<Envelope<Payment3DSecureValidationResponse>>

    /**
     * The plan id fills the subscriptions/{subscription_plan_id} path and must not be null.
     */
    @DELETE("subscriptions/{subscription_plan_id}")
    fun deletePlanId(@Path("subscription_plan_id") planId: String?): Observable<Envelope<Any>>

    @GET("offline_offers")
    fun getOfflineOffers(): Observable<Envelope<OfflineOffersResponse>>

    // Loyalty

    @GET("loyalty/redemption_stages")
    fun getCountryRedemptionStages(@Query("currency_id") currencyId: String?): Observable<Envelope<PointsResponse>>

    /**
     * stage_id is a non-null Int, so it is always sent; user_id is left out when null.
     */
    @FormUrlEncoded
    @POST("loyalty/redeem")
    fun redeemStage(@Field("user_id") userId: String?, @Field("stage_id") stageId: Int): Observable<Envelope<UserResponse>>

    // Joker offers (own host) and tiers

    @POST
    fun getJokerOffers(
        @Url url: String,
        @Header("authorization") token: String,
        @Body request: JokerOffersRequest
    ): Single<Response<JokerEnvelope<JokerOffer>>>

    /**
     * As in getJokerOffers, the target is the full url passed in and the authorization header is
     * set per call from token. The body is serialized, not form-encoded, and the reply is a
     * JokerEnvelope of Boolean rather than an Envelope.
     */
    @POST
    fun rejectJokerOffer(
        @Url url: String,
        @Header("authorization") token: String,
        @Body request: JokerOfferRejectedRequest
    ): Single<Response<JokerEnvelope<Boolean>>>

    /**
     * Same shape as rejectJokerOffer, with an accepted request body.
     */
    @POST
    fun acceptJokerOffer(
        @Url url: String,
        @Header("authorization") token: String,
        @Body request: JokerOfferAcceptedRequest
    ): Single<Response<JokerEnvelope<Boolean>>>

    /**
     * Unlike the other Joker calls, tiers come from a path on the base host and arrive in the
     * usual Envelope.
     */
    @GET("joker/tiers")
    fun getTiers(): Single<Response<Envelope<JokerTiers>>>

    // Search (own hosts)

    @POST
    fun getSearchFlags(@Url url: String, @Body payload: FeatureFlagsPayload): Single<GSearchFeatureFlagsResponse>

    /**
     * An absolute url replaces the base URL and a relative one is resolved against it; the query
     * object is sent as the request body.
     */
    @POST
    fun search(@Url url: String, @Body query: GlobalSearchQuery): Observable<GSearchResponse>

    /**
     * Typed Single<Unit>, so the caller learns only whether the event post succeeded.
     */
    @POST
    fun trackSearchEvent(@Url url: String, @Body event: GSearchEvent): Single<Unit>
}
