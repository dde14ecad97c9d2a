package fwfd.com.fwfsdk.model.db;

/**
 * Stand-in for the FunWithFlags SDK's user, a part of the SDK the tree lacks. It holds the
 * attributes sent with every feature request; the setters write them through.
 */
public class FWFUser {
    private final FWFUserAttributes attributes = new FWFUserAttributes();

    public FWFUserAttributes getAttributes() {
        return attributes;
    }

    public void setAttribute(String key, String value) {
        attributes.setAttribute(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.setAttribute(key, value);
    }

    public void setAttribute(String key, float value) {
        attributes.setAttribute(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.setAttribute(key, value);
    }

    public void setGoogleClientId(String googleClientId) {
        attributes.setGoogleClientId(googleClientId);
    }

    public void setUserId(String userId) {
        attributes.setUserId(userId);
    }
}
