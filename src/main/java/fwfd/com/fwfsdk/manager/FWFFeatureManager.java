/*
 * Static facade that forwards each call unchanged to the FWFDataManager singleton, so callers
 * never hold a manager instance.
 */
package fwfd.com.fwfsdk.manager;

import android.content.Context;

import fwfd.com.fwfsdk.manager.callback.FWFFeatureCallback;
import fwfd.com.fwfsdk.manager.callback.FWFFeaturesCallback;

import java.util.HashMap;

public class FWFFeatureManager {
    public static void getVariation(Context context, String featureKey, String accessToken, Object fallback, FWFFeatureCallback callback) {
        FWFDataManager.getInstance().getVariation(context, featureKey, accessToken, fallback, callback);
    }

    public static void getVariations(Context context, HashMap<String, Object> featureKeyFallbackPairs, String accessToken, FWFFeaturesCallback callback) {
        FWFDataManager.getInstance().getVariations(context, featureKeyFallbackPairs, accessToken, callback);
    }

    /**
     * This call has no callback; the fetched variation only reaches the cache, for later
     * getVariation calls.
     */
    public static void updateVariation(Context context, String featureKey, String accessToken) {
        FWFDataManager.getInstance().updateVariation(context, featureKey, accessToken);
    }
}
