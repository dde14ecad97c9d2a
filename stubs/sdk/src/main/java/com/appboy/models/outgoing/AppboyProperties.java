/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.models.outgoing.AppboyProperties, not
 * served here): the properties of a custom event or purchase. As in Braze, a property with an
 * empty key or a null value is not added.
 */
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyProperties {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, double value) {
        return put(key, value);
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public int size() {
        return properties.size();
    }

    private AppboyProperties put(String key, Object value) {
        if (key != null && !key.isEmpty() && value != null) {
            properties.put(key, value);
        }
        return this;
    }
}
