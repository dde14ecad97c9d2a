/*
 * Reads a deep-link Uri into process-wide fields that other code reads later. handleUri first
 * wipes all state through clear, then fills each field from its query parameter and copies each
 * value into a private map. It takes restId from a query parameter or from the path, and for a
 * non-blank area id it stores the matching area in LocalDataStore. Values persist until the next
 * handleUri or clear, and the clear* methods let callers drop a single value once it has been
 * used.
 */
package app.deeplink

import android.net.Uri
import app.local.LocalDataStore

object DeepLinkParams {

    private var areaId: String? = null

    @JvmStatic
    var verticalId: String? = null
        private set

    @JvmStatic
    var itemId: String? = null

    @JvmStatic
    var restId: String? = null
        private set

    @JvmStatic
    var resetPasswordToken: String? = null
        private set

    @JvmStatic
    var offers: String? = null

    @JvmStatic
    var black: String? = null

    @JvmStatic
    var uri: Uri? = null
        private set

    @JvmStatic
    var guestLink: String? = null
        private set

    @JvmStatic
    var pendingLink: String? = null

    @JvmStatic
    var action: String? = null

    private val params = mutableMapOf<String, String?>()

    @JvmStatic
    fun clear() {
        params.clear()
        uri = null

        areaId = null
        verticalId = null
        itemId = null
        restId = null
        resetPasswordToken = null
        offers = null
        black = null
        guestLink = null
        pendingLink = null
        action = null
    }

    @JvmStatic
    fun clearGuestLink() {
        guestLink = null
    }

    @JvmStatic
    fun clearRestaurantId() {
        restId = null
    }

    @JvmStatic
    fun clearResetPasswordToken() {
        resetPasswordToken = null
    }

    @JvmStatic
    fun handleUri(uri: Uri?) {
        // Clearing first means a parameter missing from this uri reads as null, not as a value
        // left over from the previous link.
        clear()
        this.uri = uri

        // A null uri leaves every field null after the clear above, verticalId included.
        uri?.run {
            areaId = getQueryParameter("area_id").also {
                params += "area_id" to it
            }
            itemId = getQueryParameter("item_id").also {
                params += "item_id" to it
            }
            params += "filter_id" to getQueryParameter("filter_id")
            // vertical_id falls back to "1", so for any non-null uri verticalId is never null; a
            // uri without that parameter gives "1".
            verticalId = getQueryParameter("vertical_id").let {
                if (it == null) "1" else it
            }.also {
                params += "vertical_id" to it
            }
            resetPasswordToken = getQueryParameter("reset_password_token").also {
                params += "reset_password_token" to it
            }
            offers = getQueryParameter("offers").also {
                params += "offers" to it
            }
            black = getQueryParameter("black").also {
                params += "black" to it
            }
            guestLink = getQueryParameter("guest_link").also {
                params += "guest_link" to it
            }
            pendingLink = getQueryParameter("pending_link").also {
                params += "pending_link" to it
            }
            action = getQueryParameter("action").also {
                params += "action" to it
            }
            // restId prefers the query parameter and only then looks at the path; see parseRestId.
            restId = parseRestId(this).also {
                params += "rest_id" to it
            }

            areaId?.apply {
                // Only look up the area when the id is not blank
                if (trim { it <= ' ' }.isNotEmpty()) {
                    // If no wrapper matches the id, the stored current area is left as it was.
                    LocalDataStore.findAreaWrapper(this)?.run {
                        LocalDataStore.saveCurrentArea(this)
                    }
                }
            }
        }
    }

    /**
     * A rest_id query parameter wins even if it is empty. Otherwise a path with one segment yields
     * that segment and a path with two yields the second, so "/r/42" gives "42". Zero or three or
     * more segments give null. Characters at or below space are trimmed from the ends.
     */
    private fun parseRestId(uri: Uri?): String? =
        uri?.run {
            if (getQueryParameter("rest_id") != null) {
                getQueryParameter("rest_id")
            } else {
                val pathSegments = pathSegments

                when (pathSegments.size) {
                    1 -> {
                        pathSegments[0].trim { it <= ' ' }
                    }
                    2 -> {
                        pathSegments[1].trim { it <= ' ' }
                    }
                    else -> {
                        null
                    }
                }
            }
        }
}
