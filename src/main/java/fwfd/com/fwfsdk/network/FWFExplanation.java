/*
 * Gson model of the explanation object in a flag response. It has no setters, so only
 * deserialization fills it. Its fields map to the JSON keys kind, evalAttrs, from and ruleIdx.
 */
package fwfd.com.fwfsdk.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FWFExplanation {
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("evalAttrs")
    @Expose
    private List<String> evaluatedAttributes;
    @SerializedName("from")
    @Expose
    private String from;
    /**
     * ruleIdx is kept as a String, so a caller needing a number must parse it.
     */
    @SerializedName("ruleIdx")
    @Expose
    private String ruleIndex;

    public List<String> getEvaluatedAttributes() {
        return evaluatedAttributes;
    }

    public String getFrom() {
        return from;
    }

    public String getKind() {
        return kind;
    }

    public String getRuleIndex() {
        return ruleIndex;
    }
}
