package app.freshchat

import android.content.Context
import app.locale.LocaleContextWrapper
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.userresponsesmodels.Profile
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import java.lang.ref.WeakReference

object FreshchatHelper {
    /**
     * Clears the Freshchat session and the stored restore id.
     *
     * @param context The context of the current activity.
     */
    @JvmStatic
    fun logout(context: Context) {
        // Logout clears both the SDK user and the saved restore id.
        resetUser(context)
        //remove user restoreId as well.
        Preferences.getInstance(context).setFreshChatRestoreId(null)
    }

    /**
     * Clears the user profile
     */
    private fun clearProfile(context: Context) {
        // An empty profile and empty email overwrite the details on the SDK user.
        setUserProfile(context, Profile.emptyProfile(), "")
    }

    /**
     * Initializes Freshchat with the chat app id and key from the settings.
     *
     * @param context The context of the current activity.
     */
    @JvmStatic
    fun initFreshchat(context: Context) {
        val id: String? = CarriageApplication.settings?.chatAppId
        val key: String? = CarriageApplication.settings?.chatAppKey
        // Without both an app id and a key, Freshchat is not initialized and no webview listener
        // is set.
        if (id != null && key != null) {
            val config = FreshchatConfig(id, key)
            config.domain = "msdk.eu.freshchat.com"
            val freshchat = Freshchat.getInstance(context)
            freshchat.init(config)
            // The listener keeps the context passed here and reapplies the app locale on every
            // webview event.
            freshchat.setWebviewListener { o -> onWebviewEvent(context, o) }
        }
    }

    private fun onWebviewEvent(
        context: Context,
        o: WeakReference<*>,
    ) {
        // The event payload is not used; only the locale is reapplied.
        LocaleContextWrapper.applyLocale(context)
    }

    /**
     * Sets basic information on the current Freshchat user.
     * @see [Profile]
     *
     * @param context The context of the current activity.
     * @param profile The [Profile] used to populate the [FreshchatUser]
     * @param email The email set on the user.
     */
    private fun setUserProfile(context: Context, profile: Profile, email: String) {
        val freshchat = Freshchat.getInstance(context)
        FreshchatUserUpdater.updateUser(freshchat, profile, email)
    }

    /**
     * Resets the user information maintained in the Freshchat SDK.
     *
     * @param context The context of the current activity.
     */
    private fun resetUser(context: Context) {
        Freshchat.resetUser(context)
    }

    /**
     * Shows the customer service conversations, filtered by the chat department tag.
     * @param context context.
     */
    @JvmStatic
    fun showConversations(context: Context) {
        val myPreferences = CarriageApplication.settings

        // A missing department name gives a list with one empty tag, not an empty list.
        val departmentId =
            listOf(myPreferences?.chat_department_name?.let { it.trim() } ?: "")

        val profile = Preferences.getInstance(context).profile
        val email = Preferences.getInstance(context).email
        // With no stored profile the SDK user is blanked, so an earlier user's details are not
        // left on it.
        if (profile != null) {
            setUserProfile(context, profile, email)
        } else {
            clearProfile(context)
        }
        var conversationOptions: ConversationOptions =
            ConversationOptions().filterByTags(departmentId, "Customer Service")
        Freshchat.showConversations(context, conversationOptions)
    }

    /**
     * Hands the push token to the SDK instance obtained from this context.
     */
    fun setPushToken(
        context: Context,
        token: String,
    ) {
        val freshchat = Freshchat.getInstance(context)
        freshchat.setPushRegistrationToken(token)
    }
}
