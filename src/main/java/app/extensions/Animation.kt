/*
 * Extensions that turn an Animation's listener into optional lambdas and slide a view vertically
 * with its ViewPropertyAnimator. Each slide is paired with show or hide from the visibility
 * helpers.
 */
package app.extensions

import android.os.Handler
import android.view.View
import android.view.animation.Animation

fun Animation.setAnimationCallbacks(
    onEnd: ((Animation) -> Unit)? = null,
    onStart: ((Animation) -> Unit)? = null,
    onRepeat: ((Animation) -> Unit)? = null
) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            onEnd?.invoke(animation)
        }

        override fun onAnimationRepeat(animation: Animation) {
            onRepeat?.invoke(animation)
        }

        override fun onAnimationStart(animation: Animation) {
            onStart?.invoke(animation)
        }

    })
}

/**
 * Shown first, then moved back to translationY 0 after a 100 ms delay over 100 ms.
 */
fun View.slideInFromTop() {
    show()
    this.animate().translationY(0f).setDuration(100).setStartDelay(100).start()
}

fun View.slideOutToTop() {
    this.animate().translationY(-height.toFloat()).setDuration(100).start()
    // Hiding waits 200 ms, past the 100 ms slide, so the view is off the top before it becomes
    // GONE.
    Handler().postDelayed({
        hide()
    }, 200)
}
