/*
 * Collects the user id, a client id and a JSON object of custom attributes for one user. The typed
 * setAttribute overloads each add a property to custom, and adding a key that already exists
 * replaces its earlier value. After setCustom(null), every setAttribute call is silently ignored.
 */
package fwfd.com.fwfsdk.model.db;

import com.google.gson.JsonObject;

public class FWFUserAttributes {
    private JsonObject custom;
    private String userId;
    private String googleClientId;

    public FWFUserAttributes() {
        custom = new JsonObject();
    }

    public JsonObject getCustom() {
        return custom;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttribute(String key, String value) {
        if (custom != null) {
            custom.addProperty(key, value);
        }
    }

    public void setCustom(JsonObject custom) {
        this.custom = custom;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAttribute(String key, boolean value) {
        if (custom != null) {
            custom.addProperty(key, value);
        }
    }

    public void setAttribute(String key, float value) {
        if (custom != null) {
            custom.addProperty(key, value);
        }
    }

    public void setAttribute(String key, int value) {
        if (custom != null) {
            custom.addProperty(key, value);
        }
    }
}
