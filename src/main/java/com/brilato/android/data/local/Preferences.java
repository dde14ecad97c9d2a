/*
 * Wraps one private SharedPreferences file named "carriage" behind a process-wide singleton, with
 * typed getters and setters for login data, the cached user profile, FCM registration, language,
 * one-time intro and tips flags, reorder state and assorted timestamps. Every read and write goes
 * through getSharedPref, which opens the file lazily and then reuses it. Writes use apply, so new
 * values are visible to reads at once while the disk write happens in the background. The stored
 * Profile JSON is the login signal: isLogged is true only while it exists, and logout removes it
 * together with the token and other user-bound keys.
 */
package com.brilato.android.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.google.gson.Gson;

import java.util.UUID;

public class Preferences {

    /**
     * clearUserCache never removes this key, so the id made by uniqueId outlives logout.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    /**
     * Single shared instance created by getInstance.
     */
    private static Preferences carriagePref;

    private SharedPreferences preferences;

    /**
     * Key strings are part of the stored data; renaming one makes values saved under the old name
     * unreachable. Several differ from their constant names, e.g. the auth token key.
     */
    private final String PREF_PROFILE_JSON = "PROFILE_JSON";
    private final String PREF_AUTH_TOKEN = "AUTH_TOKEN_NEW";
    private final String PREF_EMAIL = "EMAIL";
    private final String PREF_PASSWORD = "PASSWORD";
    private final String PREF_LANG = "LANG";
    private final String PREF_HAS_SET_LANG = "HAS_SET_LANG";
    private final String PREF_HAS_SHOWN_INTRO = "HAS_SHOWN_INTRO";
    private final String PREF_HAS_SHOWN_TIPS_ON_HOME = "HAS_SHOWN_TIPS_ON_HOME";
    private final String PREF_HAS_SHOWN_TIPS_ON_MENU = "HAS_SHOWN_TIPS_ON_MENU";
    private final String PREF_HAS_SHOWN_TIPS_ON_HOME_FILTERS = "HAS_SHOWN_TIPS_ON_HOME_FILTERS";
    private final String PREF_HAS_SHOWN_TIPS_REORDER = "HAS_SHOWN_TIPS_REORDER";
    private final String PREF_GCM_REG_ID = "GCM_REG_ID";
    private final String PREF_GCM_REG_ID_SENT_TO_SERVER = "GCM_REG_ID_SENT_TO_SERVER";
    private final String PREF_CART_FINISH_FLAG = "CART_FINISH_FLAG";
    private final String EDIT_ADDRESS_FINISH_FLAG = "EDIT_FINISH_FLAG";
    private final String PREF_INTRO_ANIMATION = "MAP_INTRO";
    private final String PREF_APP_VERSION_NAME = "APP_VRESION_NAME";
    private final String PREF_DEFAULT_ADDRESS = "DEFAULT_ADDRESS_ID";
    private final String PREF_BLOW_AREAS_TIME = "BLOW_AREAS_TIME";
    private final String PREF_REORDER_FLAG = "REORDER";
    private final String ORDER_ID = "ORDER_ID";
    private final String PREF_VERTICAL_ANIMATION_FLAG = "PREF_VERTICAL_ANIMATION_FLAG";
    private final String PREF_CLEAR_MY_LOCATION = "PREF_CLEAR_MY_LOCATION";
    private final String PREF_USER_FIRST_TIME = "PREF_USER_FIRST_TIME";
    private final String FIRST_TIME_SELECTED_BY_DEFAULT = "first_time_selected_by_default";

    private final String USER_ID = "USER_ID";
    private final String DEFAULT_CREDIT_ID = "default_credit_card_id";
    private final String PREF_APP_FIRST_INSTALLED = "PREF_APP_FIRST_INSTALLED";
    private final String SIMPLE_DATE_FORMATE = "SIMPLE_DATE_FORMATE";
    private final String CLOSE_SUBSCRIPTION = "CLOSE_SUBSCRIPTION";
    private static final String FRESHCHAT_RESTOREID_KEY = "CARRIAGE_FRESHCHAT_RESTOREID_KEY";
    /**
     * Public so other classes can refer to the key; setProfile and setIsTokenUpdated set it true
     * and clearUserCache removes it.
     */
    public static final String IS_UPDATED = "IS_UPDATED_TOKEN";
    private final String AB_TESTING_FAVORITES = "AB_TESTING_FAVORITES";
    private final String JOKER_TIMER = "JOKER_TIMER";


    private final Context context;

    /**
     * Opens the preference file eagerly so the preferences field is set from construction onward.
     */
    private Preferences(Context ctx) {
        this.context = ctx;
        getSharedPref();
    }

    /**
     * Only the Context given on the first call is kept; later calls ignore ctx and return the same
     * object.
     */
    public static Preferences getInstance(Context ctx) {
        if (carriagePref == null) {
            carriagePref = new Preferences(ctx);
        }
        return carriagePref;
    }

    private SharedPreferences getSharedPref() {
        if (preferences == null) {
            // MODE_PRIVATE keeps the file readable only by this app.
            preferences = this.context.getSharedPreferences("carriage", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Removes profile, token, password, FCM-sent flag, user id, default card, date value and
     * IS_UPDATED; email, language, intro and tips flags, the FCM id and the unique id stay.
     */
    public void clearUserCache() {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.remove(PREF_PROFILE_JSON);
        e.remove(PREF_AUTH_TOKEN);
        e.remove(PREF_PASSWORD);
        e.remove(PREF_GCM_REG_ID_SENT_TO_SERVER);
        e.remove(USER_ID);
        e.remove(DEFAULT_CREDIT_ID);
        e.remove(SIMPLE_DATE_FORMATE);
        e.remove(IS_UPDATED);

        // A single apply commits all removals together, so isLogged turns false at once.
        e.apply();
    }

    public boolean firstTimeShowSelectedPayment() {
        // Defaults to true until setFirstTimeShowSelectedPayment writes false; no method here sets
        // it back to true.
        return getSharedPref().getBoolean(FIRST_TIME_SELECTED_BY_DEFAULT, true);
    }

    public Boolean getAbTestingFavorites() {
        return getSharedPref().getBoolean(AB_TESTING_FAVORITES, false);
    }

    public String getAppVersionName() {

        return getSharedPref().getString(PREF_APP_VERSION_NAME, "");
    }

    public String getAuthToken() {
        // Returns null when no token has been stored or after clearUserCache.
        return getSharedPref().getString(PREF_AUTH_TOKEN, null);
    }

    /**
     * Returns 0 when no time has been saved.
     */
    public long getBlowAreasTime() {
        return getSharedPref().getLong(PREF_BLOW_AREAS_TIME, 0);
    }

    public boolean getCartFinishFlag() {
        return getSharedPref().getBoolean(PREF_CART_FINISH_FLAG, false);
    }

    public boolean getClearMyLocation() {
        return getSharedPref().getBoolean(PREF_CLEAR_MY_LOCATION, false);
    }

    public String getDefaultAddressID() {

        return getSharedPref().getString(PREF_DEFAULT_ADDRESS, "");
    }

    public String getDefaultCardId() {
        return getSharedPref().getString(DEFAULT_CREDIT_ID, "");
    }

    public String getEmail() {
        return getSharedPref().getString(PREF_EMAIL, null);
    }

    public String getFCMRegId() {
        return getSharedPref().getString(PREF_GCM_REG_ID, null);
    }

    public String getFreshChatRestoreId() {
        return getSharedPref().getString(FRESHCHAT_RESTOREID_KEY, null);
    }

    public boolean getIntroAnimationFlag() {
        return getSharedPref().getBoolean(PREF_INTRO_ANIMATION, false);
    }

    public Boolean getIsTokenUpdated() {
        return getSharedPref().getBoolean(Preferences.IS_UPDATED, false);
    }

    public int getLanguage() {
        // Returns 0 when no language was ever set.
        return getSharedPref().getInt(PREF_LANG, 0);

    }

    public String getLanguageString() {
        // Only 0 maps to "en"; any other stored value, e.g. 1 or 2, yields "ar".
        int lang = getSharedPref().getInt(PREF_LANG, 0);
        return lang == 0 ? "en" : "ar";
    }

    public String getPassword() {
        return getSharedPref().getString(PREF_PASSWORD, null);
    }

    public Profile getProfile() {

        // The empty default makes a missing key fall through to the null return below.
        String profileJson = getSharedPref().getString(PREF_PROFILE_JSON, "");


        // parses json string into profile object
        if (!TextUtils.isEmpty(profileJson)) {
            Gson gson = new Gson();
            // Text that is not valid JSON makes Gson throw here instead of returning null.
            return gson.fromJson(profileJson, Profile.class);
        }
        return null;
    }

    public boolean getReorderFlag() {
        return getSharedPref().getBoolean(PREF_REORDER_FLAG, false);
    }

    public String getReorderId() {
        return getSharedPref().getString(ORDER_ID, "");

    }

    public boolean getSubscriptionCloseFlag() {
        return getSharedPref().getBoolean(CLOSE_SUBSCRIPTION, false);
    }

    public String getUserId() {
        return getSharedPref().getString(USER_ID, "");
    }

    public boolean hasFCMRegId() {
        // True only for a non-null, non-empty id.
        return !TextUtils.isEmpty(getFCMRegId());
    }

    public boolean hasSetupAppLanguage() {
        return getSharedPref().getBoolean(PREF_HAS_SET_LANG, false);
    }

    public boolean hasShownAppIntro() {
        return getSharedPref().getBoolean(PREF_HAS_SHOWN_INTRO, false);
    }

    public boolean hasShownTipsOnHome() {
        return getSharedPref().getBoolean(PREF_HAS_SHOWN_TIPS_ON_HOME, false);
    }

    public boolean hasShownTipsOnHomeFilters() {
        return getSharedPref().getBoolean(PREF_HAS_SHOWN_TIPS_ON_HOME_FILTERS, false);
    }

    public boolean hasShownTipsOnMenu() {
        return getSharedPref().getBoolean(PREF_HAS_SHOWN_TIPS_ON_MENU, false);
    }

    public boolean hasShownTipsReOrder() {
        return getSharedPref().getBoolean(PREF_HAS_SHOWN_TIPS_REORDER, false);
    }

    public boolean hasShownVerticalAnimationOnHome() {
        return getSharedPref().getBoolean(PREF_VERTICAL_ANIMATION_FLAG, false);
    }

    public boolean isFCMRegIdSentToServer() {
        return getSharedPref().getBoolean(PREF_GCM_REG_ID_SENT_TO_SERVER, false);
    }

    public boolean isFirstTime() {
        return getSharedPref().getBoolean(PREF_USER_FIRST_TIME, true);
    }

    public boolean isLogged() {
        // Parses the whole stored profile on each call just to test that one exists.
        return getProfile() != null;
    }

    public void logout() {
        // Same effect as clearUserCache; nothing else is done on logout here.
        clearUserCache();
    }

    public void resetProfileAddress() {

        // Read-modify-write: the profile is parsed, both address fields are nulled and it is
        // written back through setProfile, which also sets IS_UPDATED; nothing happens when no
        // profile is stored.
        Profile mProfile = getProfile();

        if (mProfile != null) {

            mProfile.setAddress(null);
            mProfile.setMultiAddress(null);

            setProfile(mProfile);
        }
    }

    public void setAbTestingFavorite(Boolean enabled) {
        SharedPreferences.Editor e = getSharedPref().edit();
        // enabled is unboxed for putBoolean, so a null argument throws NullPointerException.
        e.putBoolean(AB_TESTING_FAVORITES, enabled);
        e.apply();
    }

    public void setAppVersionName(String name) {

        SharedPreferences.Editor e = getSharedPref().edit();
        e.putString(PREF_APP_VERSION_NAME, name);
        e.apply();

    }

    public void setAuthToken(String token) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putString(PREF_AUTH_TOKEN, token);
        e.apply();
    }


    public void setBlowAreasTime(long time) {

        SharedPreferences.Editor e = getSharedPref().edit();
        // The value is stored as given; getBlowAreasTime returns it or 0.
        e.putLong(PREF_BLOW_AREAS_TIME, time);
        e.apply();
    }

    public void setCartFinishFlag(boolean finishFlag) {

        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_CART_FINISH_FLAG, finishFlag);
        e.apply();
    }

    public void setClearMyLocation(boolean clear) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_CLEAR_MY_LOCATION, clear);
        e.apply();
    }

    public void setDefaultCardId(String defaultCardId) {
        SharedPreferences preferences = getSharedPref();
        // Written in one chained call; getDefaultCardId returns "" until this runs or after
        // clearUserCache.
        preferences.edit().putString(DEFAULT_CREDIT_ID, defaultCardId).apply();
    }

    public void setEditAddressFinish(boolean finish) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(EDIT_ADDRESS_FINISH_FLAG, finish);
        e.apply();
    }

    public void setEmail(String email) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putString(PREF_EMAIL, email);
        e.apply();
    }

    public void setFCMRegId(String regId) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putString(PREF_GCM_REG_ID, regId);
        e.apply();
    }

    public void setFCMRegIdSentToServer(boolean sentToServer) {
        // Only the sent flag changes; the id saved by setFCMRegId stays.
        getSharedPref().edit().putBoolean(PREF_GCM_REG_ID_SENT_TO_SERVER, sentToServer).apply();
    }

    public void setFirstTime(boolean clear) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_USER_FIRST_TIME, clear);
        e.apply();
    }

    public void saveTimer(long timer) {
        // Stored as a long under JOKER_TIMER; clearUserCache leaves it in place.
        getSharedPref().edit().putLong(JOKER_TIMER, timer).apply();
    }

    public void setFirstTimeShowSelectedPayment() {
        // One-way switch: after this, firstTimeShowSelectedPayment returns false.
        getSharedPref().edit().putBoolean(FIRST_TIME_SELECTED_BY_DEFAULT, false).apply();
    }

    public void setFreshChatRestoreId(String restoreId) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putString(FRESHCHAT_RESTOREID_KEY, restoreId);
        e.apply();
    }

    public void setHasShownAppIntro(boolean hasShownAppIntro) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_HAS_SHOWN_INTRO, hasShownAppIntro);
        e.apply();
    }

    public void setHasShownTipsOnHome(boolean hasShownTips) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_HAS_SHOWN_TIPS_ON_HOME, hasShownTips);
        e.apply();
    }

    public void setHasShownTipsOnHomeFilters(boolean hasShownTips) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_HAS_SHOWN_TIPS_ON_HOME_FILTERS, hasShownTips);
        e.apply();
    }

    public void setHasShownTipsOnMenu(boolean hasShownTips) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_HAS_SHOWN_TIPS_ON_MENU, hasShownTips);
        e.apply();
    }

    public void setHasShownTipsReOrder(boolean hasShownTips) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_HAS_SHOWN_TIPS_REORDER, hasShownTips);
        e.apply();
    }

    public void setHasShownVerticalAnimationOnHome(boolean verticalAnimationFlag) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_VERTICAL_ANIMATION_FLAG, verticalAnimationFlag);
        e.apply();
    }

    public void setIntroAnimationFlag(boolean mapIntro) {

        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_INTRO_ANIMATION, mapIntro);
        e.apply();
    }

    public void setIsTokenUpdated() {
        SharedPreferences.Editor e = getSharedPref().edit();
        // Always writes true; the flag goes back to false only when clearUserCache removes it.
        e.putBoolean(Preferences.IS_UPDATED, true);
        e.apply();
    }

    public void setLanguage(int lang) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putInt(PREF_LANG, lang);
        //tell the app that we have set the language value
        e.putBoolean(PREF_HAS_SET_LANG, true);
        e.apply();
    }

    public void setPassword(String password) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putString(PREF_PASSWORD, password);
        e.apply();
    }

    public void setProfile(Profile p) {

        SharedPreferences.Editor e = getSharedPref().edit();
        Gson gson = new Gson();
        // Gson turns p into JSON; a null p becomes the text "null", which getProfile parses back
        // to null.
        String profileJson = gson.toJson(p, Profile.class);

        e.putString(PREF_PROFILE_JSON, profileJson);
        // Every profile save also marks IS_UPDATED true, so getIsTokenUpdated reports true after
        // any setProfile.
        e.putBoolean(IS_UPDATED, true);
        e.apply();
    }

    public void setReorderFlag(boolean reorder, String orderId) {

        SharedPreferences.Editor e = getSharedPref().edit();
        e.putBoolean(PREF_REORDER_FLAG, reorder);
        // Flag and order id are written together; getReorderId returns "" until this has run.
        e.putString(ORDER_ID, orderId);
        e.apply();
    }

    public void setSimpleDateFormate(Long formate) {
        SharedPreferences preferences = getSharedPref();
        // formate is unboxed for putLong, so a null argument throws NullPointerException.
        preferences.edit().putLong(SIMPLE_DATE_FORMATE, formate).apply();
    }

    public void setSubscriptionCloseFlag(boolean close) {
        SharedPreferences preferences = getSharedPref();
        preferences.edit().putBoolean(CLOSE_SUBSCRIPTION, close).apply();
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor e = getSharedPref().edit();
        e.putString(USER_ID, userId);
        e.apply();
    }

    public String uniqueId() {
        // The first call creates a random UUID and stores it; later calls return that stored
        // value.
        String uuid = getSharedPref().getString(PREF_UNIQUE_ID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // Uses the field directly; it is non-null here because getSharedPref ran just above.
            SharedPreferences.Editor e = preferences.edit();
            e.putString(PREF_UNIQUE_ID, uuid);
            e.apply();
        }
        // The same string that apply is saving is returned, so the caller does not wait for the
        // write.
        return uuid;
    }
}
