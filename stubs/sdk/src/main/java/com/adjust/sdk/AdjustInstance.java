/*
 * Stand-in for the Adjust SDK (com.adjust.sdk.AdjustInstance, adjust-android 4.24.1, not served
 * here). Nothing is sent: valid events are kept in memory (trackedEvents) with the session
 * parameters. No Adjust server is reachable, so no attribution ever arrives (null).
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdjustInstance {

    /** Stand-in only: the events tracked so far, and the session parameters. */
    public final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<AdjustEvent>());
    public final Map<String, String> sessionCallbackParameters = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public final Map<String, String> sessionPartnerParameters = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public void trackEvent(AdjustEvent event) {
        if (event != null && event.isValid()) {
            trackedEvents.add(event);
        }
    }

    public void addSessionCallbackParameter(String key, String value) {
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            sessionCallbackParameters.put(key, value);
        }
    }

    public void addSessionPartnerParameter(String key, String value) {
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            sessionPartnerParameters.put(key, value);
        }
    }

    public AdjustAttribution getAttribution() {
        return null;
    }
}
