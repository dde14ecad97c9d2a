/*
 * Turns the Firebase Dynamic Links lookup for an intent into an RxJava Single that yields one Uri
 * or one error. observeDynamicLinks starts the getDynamicLink call only when the Single is
 * subscribed. The success listener picks the link from the returned data or falls back to the
 * intent's own data. The failure listener passes the exception on to the subscriber.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import logging.AppLogger
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.reactivex.Single
import io.reactivex.SingleEmitter

object DynamicLinks {
    @JvmStatic
    fun observeDynamicLinks(
        dynamicLinks: FirebaseDynamicLinks,
        intent: Intent
    ): Single<Uri> {
        // Each subscription starts a new lookup, because the call runs inside the create block.
        return Single.create { emitter ->
            subscribeDynamicLinks(dynamicLinks, intent, emitter)
        }
    }

    private fun subscribeDynamicLinks(
        dynamicLinks: FirebaseDynamicLinks,
        intent: Intent,
        emitter: SingleEmitter<Uri>
    ) {
        dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener { linkData ->
                emitDynamicLink(intent, emitter, linkData)
            }
            .addOnFailureListener { e ->
                emitError(emitter, e)
            }
    }

    private fun emitDynamicLink(
        intent: Intent,
        emitter: SingleEmitter<Uri>,
        linkData: PendingDynamicLinkData?
    ) {
        val uri =
            intent.data

        // When link data exists but holds no link, the Single fails with NullPointerException and
        // does not fall back to the intent data.
        if (linkData != null) {
            linkData
                .link
                ?.run {
                    emitter.onSuccess(this)
                    AppLogger.debug("DYNAMIC_LINK: $this")
                }
                ?: emitter.onError(NullPointerException())
        } else {
            // Fall back to the intent's own data when it carries dynamic link extras
            if (uri != null &&
                intent.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
            ) {
                emitter.onSuccess(uri)
            } else {
                // When neither source has a uri, subscribers receive NullPointerException as the
                // "no link" outcome.
                emitter.onError(NullPointerException())
            }
        }
    }

    private fun emitError(
        emitter: SingleEmitter<Uri>,
        e: Exception
    ) {
        emitter.onError(e)
    }
}
