/*
 * Opens the dialer with the number filled in. ACTION_DIAL leaves placing the call to the user.
 */
package app.extensions

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.dialPhone(phoneNumber: String) {
    val uri = Uri.parse("tel:" + phoneNumber)
    startActivity(Intent(Intent.ACTION_DIAL).apply {
        data = uri
    })
}
