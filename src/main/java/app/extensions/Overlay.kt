/*
 * Checks whether the app may draw over other apps and opens the system screen where the user can
 * grant it.
 */
package app.extensions

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.hasOverlayPermission() = Settings.canDrawOverlays(this)

@RequiresApi(Build.VERSION_CODES.M)
fun AppCompatActivity.requestOverlayPermission(requestCode: Int) {
    val intent = Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:$packageName")
    )
    // The settings screen returns no grant result, so after the result for requestCode arrives the
    // caller must check hasOverlayPermission again.
    startActivityForResult(intent, requestCode)
}
