/*
 * Helpers for toggling enabled state and for setting text or hiding the TextView.
 */
package app.extensions

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun TextView.setTextResOrHide(@StringRes textRes: Int) {
    // A string id of 0 means no text and collapses the view with GONE.
    if (textRes == 0) {
        hide()
    } else {
        show()
        setText(textRes)
    }
}

fun TextView.setTextOrHide(text: String?) {
    // Null text makes the view INVISIBLE, keeping its space, unlike the GONE used above.
    if (text == null) {
        makeInvisible()
    } else {
        show()
        setText(text)
    }
}
