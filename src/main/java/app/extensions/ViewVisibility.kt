/*
 * Helpers that switch a view among VISIBLE, INVISIBLE and GONE, hide the soft keyboard, and force
 * match-parent width in a RecyclerView.
 */
package app.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.hide() {
    this.visibility = View.GONE
}
fun hideKeyboard(context: Context, view: View) {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the view's window token, so the view must be attached to a window.
    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
}
fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Both INVISIBLE and GONE count as not visible. Parent visibility is not checked.
 */
fun View.isVisible():Boolean{
    return this.visibility == View.VISIBLE
}

fun View.setMatchParentWidth() : View{
    val layoutParams =   RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
    )
    // The params go on the view's root view, not on the view itself: width MATCH_PARENT, height
    // WRAP_CONTENT. The view is returned for chaining.
    this.rootView.layoutParams = layoutParams
    return this
}

fun View.show() {
    this.visibility = View.VISIBLE
}
