/*
 * Holds one feature-flag evaluation: the raw variation value, whether it came from an A/B test,
 * and a JSON explanation. The two-argument constructor builds a fallback result instead, whose
 * explanation records the error message with kind FALLBACK and whose abtest is false. Each load
 * method converts the raw variation to one type, stores it in the matching typed field and returns
 * it as an Object. They return null when the variation has another type or cannot be converted, so
 * callers must check for null.
 */
package fwfd.com.fwfsdk.model.db;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fwfd.com.fwfsdk.util.FWFLogger;

public class FWFResult {
    public Object variation;
    public boolean abtest;
    public JsonObject explanation;

    public int intVariation;
    public float floatVariation;
    public String stringVariation;
    public boolean boolVariation;
    public JsonObject jsonVariation;

    public FWFResult() {
    }

    public FWFResult(Object variation, boolean abtest, JsonObject explanation) {
        this.variation = variation;
        this.abtest = abtest;
        this.explanation = explanation;
    }

    /**
     * Fallback result: the variation is whatever value the caller supplies as the default, and the
     * explanation is {"error": errorMessage, "kind": "FALLBACK"}.
     */
    public FWFResult(Object variation, String errorMessage) {
        JsonObject jsonExplanation = new JsonObject();
        jsonExplanation.addProperty("error", errorMessage);
        jsonExplanation.addProperty("kind", "FALLBACK");
        this.variation = variation;
        this.abtest = false;
        this.explanation = jsonExplanation;
    }

    /**
     * Returns the primitive boxed as a Boolean, despite the Object return type.
     */
    public Object getAbtest() {
        return abtest;
    }

    public JsonObject getExplanation() {
        return explanation;
    }

    public Object getVariation() {
        return variation;
    }

    public boolean isNullVariation() {
        return (variation == null);
    }

    public void setAbtest(boolean abtest) {
        this.abtest = abtest;
    }

    public void setExplanation(JsonObject explanation) {
        this.explanation = explanation;
    }

    public void setVariation(Object variation) {
        this.variation = variation;
    }

    public Object loadBoolVariation() {
        // A null or non-Boolean variation returns null here without logging; only an exception
        // inside the try is logged.
        if (variation instanceof Boolean) {
            try {
                boolVariation = (Boolean) variation;
                return boolVariation;
            } catch (Exception e) {
                FWFLogger.logError("Cannot cast variation to boolean");
                return null;
            }
        }
        return null;
    }

    public Object loadFloatVariation() {
        if (variation instanceof Number) {
            try {
                // Gson reads a JSON number held in an Object field as a Double; a fallback may hold any Number.
                floatVariation = ((Number)variation).floatValue();
                return floatVariation;
            } catch (Exception e) {
                FWFLogger.logError("Cannot cast variation to float");
                return null;
            }
        }
        return null;
    }

    public Object loadIntVariation() {
        if (variation instanceof Number) {
            try {
                // intValue truncates toward zero rather than rounding: a Double 3.7 gives 3 and
                // -3.7 gives -3.
                intVariation = ((Number)variation).intValue();
                return intVariation;
            } catch (Exception e) {
                FWFLogger.logError("Cannot cast variation to int");
                return null;
            }
        }
        return null;
    }

    public Object loadJsonVariation() {
        // There is no type check before the cast, so a non-String variation, unparsable text, or
        // JSON that is not an object (such as "[1]") all throw, land in the catch and give null.
        try {
            String jsonString = (String)variation;
            jsonVariation = new JsonParser().parse(jsonString).getAsJsonObject();
            return jsonVariation;
        } catch (Exception e) {
            FWFLogger.logError("Cannot cast variation to json");
            return null;
        }
    }

    public Object loadStringVariation() {
        if (variation instanceof String) {
            try {
                stringVariation = (String)variation;
                return stringVariation;
            } catch (Exception e) {
                FWFLogger.logError("Cannot cast variation to string");
                return null;
            }
        }
        return null;
    }
}
