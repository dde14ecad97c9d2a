/*
 * Wraps AlertDialog.Builder in Kotlin-friendly helpers: createDialog builds a builder on the
 * receiving Context and runs the configuration block on it, and the button helpers adapt
 * no-argument lambdas to the framework click listener.
 */
package app.helpers

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

fun Context.createDialog(block: AlertDialog.Builder.() -> Unit): AlertDialog.Builder {
    return AlertDialog.Builder(this).apply {
        block.invoke(this)
    }
}

fun AlertDialog.Builder.setTitleText(text: () -> String?) {
    // The lambda runs at once, and its result is passed to setMessage.
    setMessage(text.invoke())
}

fun AlertDialog.Builder.setPositiveButton(text: String, onClick: () -> Unit) {
    setPositiveButton(text) { _: DialogInterface, _: Int ->
        onClick.invoke()
    }
}

fun AlertDialog.Builder.setNegativeButton(text: String, onClick: () -> Unit) {
    setNegativeButton(text) { _: DialogInterface, _: Int ->
        onClick.invoke()
    }
}
