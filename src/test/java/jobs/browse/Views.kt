package jobs.browse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Lays a view tree out at phone size, so lists create their rows. */
fun View.layOut(): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
    return this
}

/** The shown views whose text is [text], under this one. */
fun View.withText(text: String): List<View> {
    val found = ArrayList<View>()
    fun walk(v: View) {
        if (v is TextView && v.text?.toString() == text) found.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(this)
    return found
}

/** Every text shown under this view. */
fun View.texts(): List<String> {
    val found = ArrayList<String>()
    fun walk(v: View) {
        if (v is TextView && !v.text.isNullOrEmpty()) found.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(this)
    return found
}

/** Runs the main looper (laying this view out each time) until [text] shows under it. */
fun View.awaitText(text: String) {
    try {
        start.Backend.idleUntil { layOut(); withText(text).isNotEmpty() }
    } catch (e: AssertionError) {
        throw AssertionError("\"$text\" not shown; shown: ${texts()}")
    }
}

/** The row (direct child of a list) that holds a view with [text]. */
fun View.rowOf(text: String): View {
    if (this is androidx.recyclerview.widget.RecyclerView) layOut()
    var v = withText(text).firstOrNull() ?: throw AssertionError("\"$text\" not shown; shown: ${texts()}")
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    return v
}

/**
 * A tap, then the main looper runs: ButterKnife's click listeners ignore further taps until a
 * posted runnable re-enables them.
 */
fun View.tap() {
    performClick()
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}

/**
 * A finger's tap at the middle of this view, given to [holder] (the list or screen it is in): it reaches whichever
 * view there takes the touch, as on a phone, where performClick would call this view's own listener.
 */
fun View.touchIn(holder: android.view.ViewGroup) {
    val at = android.graphics.Rect(0, 0, width, height)
    holder.offsetDescendantRectToMyCoords(this, at)
    for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        holder.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0))
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}
