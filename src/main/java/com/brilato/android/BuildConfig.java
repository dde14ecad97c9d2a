package com.brilato.android;

/**
 * Stands in for the BuildConfig class the Android build generates; it holds the fields the code
 * reads. API_URL is the one setting for the backend: the system property "brilato.api", by
 * default the backend stand-in on this machine. The other hosts are derived from it.
 */
public final class BuildConfig {
    public static final String API_URL = System.getProperty("brilato.api", "http://127.0.0.1:8089/");
    public static final String RECOMMENDATIONS_URL = API_URL + "recommendations/api/v1/swimlanes";
    public static final String RECOMMENDATIONS_AUTH_TOKEN = System.getProperty("brilato.recommendations.token", "");
}
