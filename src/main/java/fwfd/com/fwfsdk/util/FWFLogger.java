package fwfd.com.fwfsdk.util;

import android.util.Log;

/**
 * Stand-in for the FunWithFlags SDK's logger, a part of the SDK the tree lacks. Errors go to the
 * Android log under the tag "FWF".
 */
public class FWFLogger {
    private static final String TAG = "FWF";

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
