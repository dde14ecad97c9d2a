package app.deeplink

import android.content.Intent
import android.net.Uri
import app.logging.AppLogger
import ma.a_2
import ma.b_2
import yc.u_2
import yc.v_2

object DynamicLinks {
    @JvmStatic
    fun observeDynamicLinks(
        dynamicLinks: a_2,
        intent: Intent
    ): u_2<Uri> {
        return u_2.d { emitter ->
            subscribeDynamicLinks(dynamicLinks, intent, emitter)
        }
    }

    private fun subscribeDynamicLinks(
        dynamicLinks: a_2,
        intent: Intent,
        emitter: v_2<Uri>
    ) {
        dynamicLinks
            .a(intent)
            .addOnSuccessListener { linkData ->
                emitDynamicLink(intent, emitter, linkData)
            }
            .addOnFailureListener { e ->
                emitError(emitter, e)
            }
    }

    private fun emitDynamicLink(
        intent: Intent,
        emitter: v_2<Uri>,
        linkData: b_2?
    ) {
        // Read up front but used only when no link data came back.
        val uri =
            intent.data

        if (linkData != null) {
            linkData
                .a()
                ?.run {
                    emitter.onSuccess(this)
                    AppLogger.debug("DYNAMIC_LINK: $this")
                }
        } else {
            // Fall back to the intent's own data when it carries dynamic link extras
            if (uri != null &&
                intent.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
            ) {
                emitter.onSuccess(uri)
            } else {
                // With no link data and no marked intent uri, subscribers receive a
                // NullPointerException as the error.
                emitter.onError(NullPointerException())
            }
        }
    }

    private fun emitError(
        emitter: v_2<Uri>,
        e: Exception
    ) {
        // Failures reach subscribers unchanged.
        emitter.onError(e)
    }
}
