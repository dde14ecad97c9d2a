package logging

import android.util.Log

/**
 * The app's logger: every call writes to logcat through android.util.Log under one tag, except
 * logTagged, which uses the tag it is given.
 */
object AppLogger {

    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: Any?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun debug(message: Any?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logTagged(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logString(value: String?) {
        Log.d(TAG, value.toString())
    }

    @JvmStatic
    fun logInt(value: Int) {
        Log.d(TAG, value.toString())
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.toString(), error)
    }

    @JvmStatic
    fun logException(exception: Throwable) {
        Log.e(TAG, exception.toString(), exception)
    }
}
