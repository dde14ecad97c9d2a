package app.helpers;

import android.util.Log;

/**
 * Logcat output for debugging: error under the app's tag, or debug and error lines under a tag
 * the caller names.
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void errorTagged(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debugTagged(String tag, String message) {
        Log.d(tag, message);
    }
}
