package app.freshchat

import com.brilato.android.data.models.userresponsesmodels.Profile
import com.freshchat.consumer.sdk.Freshchat

object FreshchatUserUpdater {
    /**
     * Sets the name, email and phone of the user linked to the Freshchat SDK.
     *
     * @param freshchat the Freshchat instance
     * @param profile The profile the name and phone are taken from
     * @param email The email set on the user
     */
    fun updateUser(freshchat: Freshchat, profile: Profile, email: String) {
        applyUserDetails(freshchat, profile, email)
    }

    private fun applyUserDetails(
        freshchat: Freshchat,
        profile: Profile,
        email: String,
    ) {
        // this FreshchatUser is linked to the
        // existing freshchat user object
        val freshchatUser = freshchat.user
        freshchatUser.firstName = profile.firstName
        freshchatUser.lastName = profile.lastName
        freshchatUser.email = email
        // The phone always gets the +974 country code, whatever number the profile holds.
        freshchatUser.setPhone("+974", profile.phone)
        // Assigning the edited user back applies the changed fields to the SDK.
        freshchat.user = freshchatUser
    }
}
