/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.AppboyUser, not served here): a user's
 * profile fields and custom attributes, kept in memory.
 */
package com.appboy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each setter keeps its value in memory and returns true, where Braze can return false for a value
 * it rejects; incrementing treats a missing or non-Integer value as 0.
 */
public class AppboyUser {

    private final String userId;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;

    /** Stand-in only: the custom attributes set so far. */
    public final Map<String, Object> customAttributes = Collections.synchronizedMap(new HashMap<String, Object>());

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean setEmail(String email) {
        this.email = email;
        return true;
    }

    public String getEmail() {
        return email;
    }

    public boolean setFirstName(String firstName) {
        this.firstName = firstName;
        return true;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean setLastName(String lastName) {
        this.lastName = lastName;
        return true;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return true;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean setCustomUserAttribute(String key, String value) {
        customAttributes.put(key, value);
        return true;
    }

    public boolean setCustomAttributeArray(String key, String[] values) {
        customAttributes.put(key, values == null ? null : Arrays.asList(values.clone()));
        return true;
    }

    /** Stores the current time, in seconds, as Braze does. */
    public boolean setCustomUserAttributeToNow(String key) {
        customAttributes.put(key, System.currentTimeMillis() / 1000);
        return true;
    }

    public synchronized boolean incrementCustomUserAttribute(String key, int incrementValue) {
        Object value = customAttributes.get(key);
        int current = value instanceof Integer ? (Integer) value : 0;
        customAttributes.put(key, current + incrementValue);
        return true;
    }
}
