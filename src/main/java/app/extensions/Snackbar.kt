/*
 * Shows long-duration Snackbars on a given root view, optionally with one action button.
 */
package app.extensions

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar

fun FragmentActivity.showSnackbar(
        rootView: View,
        @StringRes message: Int
) {
    Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show()
}

fun FragmentActivity.showSnackbarWithAction(
        rootView: View,
        @StringRes message: Int,
        @StringRes actionText: Int,
        block: (Snackbar) -> Unit
) {
    val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
    // The action lambda gets this same snackbar so it can act on it. Tapping the action also
    // dismisses it.
    snackbar.setAction(actionText) { block(snackbar) }.show()
}
