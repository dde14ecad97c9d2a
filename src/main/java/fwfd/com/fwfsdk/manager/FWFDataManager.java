/*
 * Serves feature variations to callers from a local SQLite cache and refreshes them from a remote
 * service in the background. The public entry points bind the shared database helper from the
 * given Context, read cached rows on an AsyncTask, and answer the callback on the main thread with
 * the stored variation or with the caller's fallback plus a reason. A missing or no-longer-valid
 * row triggers an API fetch. That fetch writes its outcome back through insertOrUpdateFeature,
 * whether a real variation or an error placeholder. A list of key+token strings tracks fetches in
 * flight: entries are added before each request and removed by FWFDbHelper after each write, so
 * dbHelper must be loaded before any cache or API path runs.
 */
package fwfd.com.fwfsdk.manager;

import android.content.Context;
import android.os.AsyncTask;

import fwfd.com.fwfsdk.FunWithFlags;
import fwfd.com.fwfsdk.manager.callback.FWFFeatureCallback;
import fwfd.com.fwfsdk.manager.callback.FWFFeaturesCallback;
import fwfd.com.fwfsdk.model.db.FWFDbHelper;
import fwfd.com.fwfsdk.model.db.FWFFeature;
import fwfd.com.fwfsdk.model.db.FWFResult;
import fwfd.com.fwfsdk.model.db.FWFUser;
import fwfd.com.fwfsdk.network.FWFAPIClient;
import fwfd.com.fwfsdk.network.FWFAPIService;
import fwfd.com.fwfsdk.network.FWFPut;
import fwfd.com.fwfsdk.util.FWFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FWFDataManager {
    /**
     * Lazily created by getInstance and shared by every caller, including FWFDbHelper, which
     * clears entries from unfinished after each write.
     */
    private static FWFDataManager instance = null;
    private FWFDbHelper dbHelper;
    /**
     * Holds the key concatenated with the token for fetches started but not yet written to the db;
     * for example, key "promo" and token "t1" give "promot1". It is read and changed only inside
     * this object's synchronized methods.
     */
    private ArrayList<String> unfinished = new ArrayList<>();

    public static FWFDataManager getInstance () {
        if (instance == null) {
            instance = new FWFDataManager();
        }

        return instance;
    }

    private FWFResult createErrorFWFResult(Object fallback, String message) {
        return new FWFResult(fallback, message);
    }

    /**
     * Builds the row stored in place of a real variation when a fetch fails; the third argument
     * carries the failure text, so later cache reads still find a row for this key and token.
     */
    private FWFFeature createNullFeatureVariation(String featureKey, String accessToken, String explanation) {
        return new FWFFeature(featureKey, accessToken, explanation);
    }

    /**
     * Fires an asynchronous Retrofit request for one key and token, sending the user's attributes
     * and the debug flag as a string. It returns nothing to a caller. Each outcome below ends in
     * an insertOrUpdateFeature write, and that write also clears the in-flight marker.
     */
    private void getVariationFromApi(final String featureKey, final String accessToken) {
        Call<FWFPut> response;

        try {
            FWFAPIService fwfApiService = FWFAPIClient.getFWFAPIClient();
            FWFUser user = FunWithFlags.getInstance().getUser();
            // The marker is added before the call is built, so a throw on the next line still
            // reaches the catch, and the catch's db write removes the marker again.
            addUnfinished(featureKey.concat(accessToken));
            response = fwfApiService.getFWFFeature(featureKey, user.getAttributes(), accessToken, String.valueOf(FunWithFlags.getInstance().getFwfConfig().isDebugMode()));

        } catch (Exception e) {
            final FWFFeature errorResult = createNullFeatureVariation(featureKey, accessToken, e.getMessage());
            dbHelper.insertOrUpdateFeature(errorResult);
            FWFLogger.logError("FWFDataManager - Cannot create FWFAPIClient");

            return;
        }

        response.enqueue(new Callback<FWFPut>() {
            @Override
            public void onFailure(Call<FWFPut> call, Throwable t) {
                final FWFFeature errorResult = createNullFeatureVariation(featureKey, accessToken, t.getMessage());
                dbHelper.insertOrUpdateFeature(errorResult);
                FWFLogger.logError("FWFDataManager - Problem when trying to call service");
            }

            @Override
            public void onResponse(Call<FWFPut> call, Response<FWFPut> response) {
                if (response.isSuccessful()) {
                    FWFPut result = response.body();
                    FWFFeature fwfFeature = new FWFFeature(featureKey, result, accessToken);
                    String contextString;

                    // Wraps the context list in commas, so "city,country" becomes
                    // ",city,country,". This lets FWFDbHelper's LIKE "%,attr,%" match the first
                    // and last names as well as the middle ones.
                    contextString = String.format("%s" + result.getRelevantContext() + "%s", ",", ",");
                    fwfFeature.setRelevantContext(contextString);

                    dbHelper.insertOrUpdateFeature(fwfFeature);
                } else {
                    final FWFFeature errorResult = createNullFeatureVariation(featureKey, accessToken, "Response not successful, error code: " + response.code());
                    dbHelper.insertOrUpdateFeature(errorResult);
                    FWFLogger.logError("FWFDataManager - Response not successful, error code: " + response.code());
                }
            }
        });
    }

    /**
     * Reads one row off the main thread, then picks one of three outcomes. A row keyed ERROR gives
     * the fallback. A valid row gives its variation, or the fallback if the variation is null. Any
     * other row gives the fallback and starts a refresh. The caller is answered at once, so a
     * refresh only affects later reads.
     */
    private void getVariationFromCache(final String featureKey, final String accessToken, final Object fallback, final FWFFeatureCallback callback) {
        new AsyncTask<Void, Void, FWFFeature>() {
            @Override
            protected FWFFeature doInBackground(Void... params) {
                return dbHelper.getFeature(featureKey, accessToken);
            }

            @Override
            protected void onPostExecute(FWFFeature result) {
                // "ERROR" is the key FWFDbHelper gives a row it could not decode.
                if (result != null && result.getKey().equals("ERROR")) {
                    FWFLogger.logError("FWFDataManager - Cannot create feature variation from db");
                    callback.onFwfResponse(createErrorFWFResult(fallback, "FWFDataManager - Cannot create feature variation from db"));
                } else if (result != null && result.isValid()) {
                    if (result.getVariation() == null) {
                        callback.onFwfResponse(createErrorFWFResult(fallback, "Variation was null"));
                    } else {
                        FWFResult fwfResult = new FWFResult(result.getVariation(), result.getAbtest(), result.getExplanation());
                        callback.onFwfResponse(fwfResult);
                    }
                } else {
                    updateVariationTask(featureKey, accessToken);
                    // Any non-null row that fails isValid is reported as expired.
                    String message = result == null ? "Feature does not exist in db" : "Feature date has expired";
                    callback.onFwfResponse(createErrorFWFResult(fallback, message));
                }
            }
        }.execute();
    }

    /**
     * Batch form of getVariationFromCache: a single query for all keys under one token, then one
     * result per requested key, all delivered in a single callback call.
     */
    private void getVariationsFromCache(final HashMap<String, Object> featureKeyFallbackPairs, final String accessToken, final FWFFeaturesCallback callback) {
        new AsyncTask<Void, Void, HashMap<String, FWFFeature>>() {
            @Override
            protected HashMap<String, FWFFeature> doInBackground(Void... params) {
                // Every key in the map must be a String, because FWFDbHelper.getFeatures casts
                // each one.
                return dbHelper.getFeatures(featureKeyFallbackPairs.keySet().toArray(), accessToken);
            }

            @Override
            protected void onPostExecute(HashMap<String, FWFFeature> results) {
                HashMap<String, FWFResult> fwfResults = new HashMap<>();

                for (Map.Entry<String, Object> pair : featureKeyFallbackPairs.entrySet()) {
                    String key = pair.getKey();
                    FWFFeature result = results.get(key);
                    Object fallback = featureKeyFallbackPairs.get(key);

                    if (result == null) {
                        fwfResults.put(key, createErrorFWFResult(fallback, "Feature not found in db"));
                        updateVariationTask(key, accessToken);
                    }

                    if (result != null && result.getKey().equals("ERROR")) {
                        FWFLogger.logError("FWFDataManager - Cannot create feature variation from db");
                        fwfResults.put(key, createErrorFWFResult(fallback, "FWFDataManager - Cannot create feature variation from db"));
                    } else if (result != null && result.isValid()) {
                        if (result.getVariation() == null) {
                            fwfResults.put(key, createErrorFWFResult(fallback, "Variation was null"));
                        } else {
                            FWFResult fwfResult = new FWFResult(result.getVariation(), result.getAbtest(), result.getExplanation());
                            fwfResults.put(key, fwfResult);
                        }
                    } else {
                        updateVariationTask(key, accessToken);
                        String message = result == null ? "Feature does not exist in db" : "Feature date has expired";
                        fwfResults.put(key, createErrorFWFResult(fallback, message));
                    }
                }

                callback.onFwfResponse(fwfResults);
            }
        }.execute();
    }

    private void loadDatabaseHelper(Context context) {
        dbHelper = FWFDbHelper.getInstance(context);
    }

    /**
     * Runs getVariationFromApi on an AsyncTask background thread; the Retrofit call it enqueues
     * completes on its own, so the Boolean result is never read.
     */
    private void updateVariationTask(final String featureKey, final String accessToken) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                getVariationFromApi(featureKey, accessToken);
                return true;
            }
        }.execute();
    }

    /**
     * Behaves like a set: a key+token already present is not added twice.
     */
    public synchronized void addUnfinished(String featureKeyToken) {
        if (unfinished != null && !unfinished.contains(featureKeyToken)) {
            unfinished.add(featureKeyToken);
        }
    }

    /**
     * Returns true at the first key whose key+token is in flight, and false for an empty array.
     * Each element is cast to String.
     */
    public synchronized boolean atLeastOneIsUnfinished(Object[] keysArray, String accessToken) {
        if (unfinished != null) {
            for (Object e : keysArray) {
                String keyToken = ((String) e).concat(accessToken);
                boolean res = unfinished.contains(keyToken);
                if (res) return res;
            }
        }
        return false;
    }

    /**
     * The context is used only to obtain the shared FWFDbHelper before the cache read.
     */
    public void getVariation(Context context, String featureKey, String accessToken, Object fallback, FWFFeatureCallback callback) {
        loadDatabaseHelper(context);
        getVariationFromCache(featureKey, accessToken, fallback, callback);
    }

    public void getVariations(Context context, HashMap<String, Object> featureKeyFallbackPairs, String accessToken, FWFFeaturesCallback callback) {
        loadDatabaseHelper(context);
        getVariationsFromCache(featureKeyFallbackPairs, accessToken, callback);
    }

    /**
     * Expects the key-then-token concatenation used by addUnfinished.
     */
    public synchronized boolean isUnfinished(String keyToken) {
        return unfinished != null && unfinished.contains(keyToken);
    }

    public synchronized void removeUnfinished(String featureKeyToken) {
        if (unfinished != null && unfinished.contains(featureKeyToken))
            unfinished.remove(featureKeyToken);
    }

    /**
     * Fetches regardless of the cache state; the result is only written to the db, with no
     * callback.
     */
    public void updateVariation(Context context, String featureKey, String accessToken) {
        loadDatabaseHelper(context);
        getVariationFromApi(featureKey, accessToken);
    }
}
