/*
 * Stand-in for the Adjust SDK (com.adjust.sdk.AdjustAttribution, adjust-android 4.24.1, not
 * served here): the install attribution the Adjust server sends back.
 */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
}
