/*
 * Chooses the public payment API key. Two static fields hold keys loaded by fetchKeys, whose
 * results arrive through subscribe callbacks that set both keys together or clear both. Once both
 * are set, getApiKey returns one of them based on isSave. Otherwise it falls back to string
 * resources picked by the stored country id, and country 3 is further split by area.
 */
package payment;

import android.content.Context;

import com.brilato.android.data.local.CountryRealm;
import com.brilato.android.data.local.CurrentAreaRealm;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.checkout.CheckoutKeys;
import com.brilato.qatar.R;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import logging.AppLogger;

public class CheckoutApiKeys {

    private static String saveCardKey;
    private static String defaultKey;

    public static String getApiKey (Context context, boolean isSave){
        // onKeysLoaded and onKeysError always set or clear both fields together.
        if (defaultKey != null && saveCardKey != null) {
            return isSave ? saveCardKey : defaultKey;
        }
        int countryId = getCountryId();
        // Starting from the kw key means a country id outside 1 to 5 also gets it.
        String apiKey = context.getString(R.string.checkout_api_key_kw);
        if (countryId == 1) {
            apiKey = context.getString(R.string.checkout_api_key_kw);
        } else if (countryId == 2) {
            apiKey = context.getString(R.string.checkout_api_key_bh);
        } else if (countryId == 3) {
            apiKey = getDubaiOrAbuDhabiKey(context, isSave);
        } else if (countryId == 4) {
            apiKey = context.getString(R.string.checkout_api_key_qa);
        } else if (countryId == 5) {
            apiKey = context.getString(R.string.checkout_api_key_sa);
        }

        return apiKey;
    }

    public static void fetchKeys () {
        CurrentAreaRealm currentAreaRealm = LocalDataStore.getCurrentArea();
        if (currentAreaRealm != null) {
            String areaId = getCurrentAreaCode();
            int countryId = getCountryId();
            CarriageRepository.getInstance()
                    .getCheckoutApiKey(Integer.toString(countryId), areaId)
                    .subscribe(envelope -> {
                        onKeysLoaded(envelope);
                    }, throwable -> {
                        onKeysError(throwable);
                    });
        }
    }

    private static int getCountryId (){
        CountryRealm countryRealm = LocalDataStore.getCountry();
        // With no stored country, id 1 is assumed, which gives the kw key.
        return countryRealm != null ? countryRealm.getId() : 1;
    }

    private static String getCurrentAreaCode (){
        CurrentAreaRealm currentAreaRealm = LocalDataStore.getCurrentArea();
        // Returns "" when no current area is stored; otherwise returns the city id that
        // LocalDataStore maps the area to.
        return currentAreaRealm != null
                ? LocalDataStore.getCityIdByAreaId(currentAreaRealm.getArea_id())
                : "";
    }

    private static String getDubaiOrAbuDhabiKey (Context context, boolean isSave){
        if (defaultKey != null && saveCardKey != null) {
            return isSave ? saveCardKey : defaultKey;
        }
        String CURRENT_AREA_CODE = getCurrentAreaCode();
        String apiKey;
        // Example with no fetched keys: area code "26" or "12" gives the
        // checkout_api_key_abu_dhabi resource. Any other code, including "" when no area is
        // stored, gives checkout_api_key_dubai, unless isSave is true, which always picks the
        // first.
        if (CURRENT_AREA_CODE.equalsIgnoreCase("26") || CURRENT_AREA_CODE.equalsIgnoreCase("12") || isSave) {
            apiKey = context.getString(R.string.checkout_api_key_abu_dhabi);
        } else {
            apiKey = context.getString(R.string.checkout_api_key_dubai);
        }

        return apiKey;
    }

    private static void onKeysLoaded(Envelope envelope) throws Exception{
        AppLogger.log(envelope);
        if (envelope.isSuccessful()) {
            CheckoutKeys keys = (CheckoutKeys) envelope.getResultObject();
            saveCardKey = keys.getPublicKeys().getSaveCard();
            defaultKey = keys.getPublicKeys().getDefault();
        } else {
            saveCardKey = null;
            defaultKey = null;
        }
    }

    private static void onKeysError (Throwable error) throws Exception {
        saveCardKey = null;
        defaultKey = null;
    }
}
