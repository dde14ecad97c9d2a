package fwfd.com.fwfsdk.model.db;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fwfd.com.fwfsdk.model.db.FWFContract.FeatureEntry;
import fwfd.com.fwfsdk.network.FWFPut;
import fwfd.com.fwfsdk.util.FWFBytes;
import fwfd.com.fwfsdk.util.FWFLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the FunWithFlags SDK's cached feature, a part of the SDK the tree lacks. One row of
 * the FWFFeature table: the variation the service gave for a key and access token, or none when
 * the request failed, with the time it was stored. A row is valid for an hour after that.
 */
public class FWFFeature {
    private static final long VALIDITY_MS = TimeUnit.HOURS.toMillis(1);

    private String key;
    private String accessToken;
    private Object variation;
    private boolean abtest;
    private JsonObject explanation = new JsonObject();
    private String relevantContext;
    private long date;

    public FWFFeature() {
    }

    /**
     * A feature without a variation, stored when the request failed; explanation is the reason.
     */
    public FWFFeature(String key, String accessToken, String explanation) {
        this.key = key;
        this.accessToken = accessToken;
        this.explanation.addProperty("error", explanation);
        this.date = System.currentTimeMillis();
    }

    public FWFFeature(String key, FWFPut put, String accessToken) {
        this.key = key;
        this.accessToken = accessToken;
        this.variation = put.getVariation();
        this.abtest = put.getAbtest();
        if (put.getExplanation() != null) {
            this.explanation = new Gson().toJsonTree(put.getExplanation()).getAsJsonObject();
        }
        this.date = System.currentTimeMillis();
    }

    /**
     * The columns of FWFContract.FeatureEntry. The explanation is stored as JSON object text,
     * which FWFDbHelper parses back.
     */
    public ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(FeatureEntry.COLUMN_KEY, key);
        values.put(FeatureEntry.COLUMN_ACCESS_TOKEN, accessToken);
        try {
            values.put(FeatureEntry.COLUMN_VARIATION, FWFBytes.toBytes(variation));
        } catch (IOException e) {
            FWFLogger.logError("FWFFeature: Cannot convert Object to byte[]");
            values.putNull(FeatureEntry.COLUMN_VARIATION);
        }
        values.put(FeatureEntry.COLUMN_ABTEST, abtest ? 1 : 0);
        values.put(FeatureEntry.COLUMN_EXPLANATION, explanation.toString());
        values.put(FeatureEntry.COLUMN_RELEVANT_CONTEXT, relevantContext);
        values.put(FeatureEntry.COLUMN_DATE, date);
        return values;
    }

    public boolean isValid() {
        return System.currentTimeMillis() - date < VALIDITY_MS;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Object getVariation() {
        return variation;
    }

    public void setVariation(Object variation) {
        this.variation = variation;
    }

    public boolean getAbtest() {
        return abtest;
    }

    public void setAbtest(boolean abtest) {
        this.abtest = abtest;
    }

    public JsonObject getExplanation() {
        return explanation;
    }

    public void setExplanation(JsonObject explanation) {
        this.explanation = explanation;
    }

    public void setRelevantContext(String relevantContext) {
        this.relevantContext = relevantContext;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
