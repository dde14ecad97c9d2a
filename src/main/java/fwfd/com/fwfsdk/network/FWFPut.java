/*
 * Gson model of the body returned by the feature PUT. The variation is typed Object, so Gson reads
 * a JSON number into it as a Double and a JSON object as a map.
 */
package fwfd.com.fwfsdk.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FWFPut {
    @SerializedName("variation")
    @Expose
    private Object variation;
    /**
     * When the JSON has no abTest key, the field keeps its default of false.
     */
    @SerializedName("abTest")
    @Expose
    private boolean abtest;
    @SerializedName("relevantContext")
    @Expose
    private String relevantContext;
    @SerializedName("explanation")
    @Expose
    private FWFExplanation explanation;

    public boolean getAbtest() {
        return abtest;
    }

    public FWFExplanation getExplanation() {
        return explanation;
    }

    public String getRelevantContext() {
        return relevantContext;
    }

    public Object getVariation() {
        return variation;
    }
}
