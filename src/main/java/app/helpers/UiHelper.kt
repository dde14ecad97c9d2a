package app.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import com.brilato.android.data.models.userresponsesmodels.Profile
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import kotlin.math.hypot

/**
 * View animations, unit conversion, number formatting and simple dialogs shared by the screens.
 * Numbers are always formatted with English digits, whatever the app language.
 */
object UiHelper {

    @JvmStatic
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun dpToPxByDensity(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    @JvmStatic
    fun formatInt(value: Int): String {
        return String.format(Locale.ENGLISH, "%d", value)
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50"; null gives "0.00".
     */
    @JvmStatic
    fun formatDouble(value: Double?): String {
        return String.format(Locale.ENGLISH, "%.2f", value ?: 0.0)
    }

    @JvmStatic
    fun formatFloat(value: Float?): String {
        return String.format(Locale.ENGLISH, "%.2f", value ?: 0f)
    }

    @JvmStatic
    fun formatPrice(price: Double): String {
        return formatDouble(price)
    }

    /**
     * First and last name with a space between; a missing part is left out.
     */
    @JvmStatic
    fun getFullName(profile: Profile): String {
        return listOfNotNull(profile.firstName, profile.lastName).joinToString(" ")
    }

    @JvmStatic
    fun showDialog(context: Context, title: String?, message: String?, cancelable: Boolean, positiveText: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText, null)
            .show()
    }

    @JvmStatic
    fun showDialogWithListener(context: Context, title: String?, message: String?, cancelable: Boolean,
                               positiveText: String, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText, listener)
            .show()
    }

    /**
     * The duration is a Snackbar length (LENGTH_LONG is 0) or a time in milliseconds.
     */
    @JvmStatic
    fun showSnackbar(context: Context?, view: View, message: String, duration: Int) {
        Snackbar.make(view, message, duration).show()
    }

    /**
     * Smooth-scrolls so that the top of view, a descendant of scrollView, comes to the top.
     */
    @JvmStatic
    fun scrollToView(scrollView: NestedScrollView, view: View) {
        val rect = Rect(0, 0, view.width, view.height)
        scrollView.offsetDescendantRectToMyCoords(view, rect)
        scrollView.smoothScrollTo(0, rect.top)
    }

    @JvmStatic
    fun rotate(view: View, fromDegrees: Float, toDegrees: Float, duration: Long, interpolator: Interpolator, fillAfter: Boolean) {
        val animation = RotateAnimation(fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = duration
        animation.interpolator = interpolator
        animation.fillAfter = fillAfter
        view.startAnimation(animation)
    }

    /**
     * Shows the view and scales it about its centre, after startOffset ms.
     */
    @JvmStatic
    fun scaleIn(view: View, fromX: Float, toX: Float, fromY: Float, toY: Float, duration: Long, startOffset: Long,
                fillAfter: Boolean, interpolator: Interpolator) {
        view.visibility = View.VISIBLE
        view.startAnimation(createScale(fromX, toX, fromY, toY, duration, startOffset, fillAfter, interpolator))
    }

    /**
     * Scales the view about its centre and hides it (GONE) when the animation ends.
     */
    @JvmStatic
    fun scaleOut(view: View, fromX: Float, toX: Float, fromY: Float, toY: Float, duration: Long, startOffset: Long,
                 fillAfter: Boolean, interpolator: Interpolator) {
        val animation = createScale(fromX, toX, fromY, toY, duration, startOffset, fillAfter, interpolator)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }
        })
        view.startAnimation(animation)
    }

    private fun createScale(fromX: Float, toX: Float, fromY: Float, toY: Float, duration: Long, startOffset: Long,
                            fillAfter: Boolean, interpolator: Interpolator): Animation {
        val animation = ScaleAnimation(fromX, toX, fromY, toY,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = duration
        animation.startOffset = startOffset
        animation.fillAfter = fillAfter
        animation.interpolator = interpolator
        return animation
    }

    /**
     * Grows the view from nothing to targetHeight (or, when horizontal, to targetWidth) and shows
     * it. With reverse it shrinks from that size to nothing instead and ends GONE.
     */
    @JvmStatic
    fun expand(view: View, horizontal: Boolean, targetHeight: Int, targetWidth: Int, duration: Long, startOffset: Long,
               interpolator: Interpolator, listener: Animation.AnimationListener?, reverse: Boolean) {
        val target = if (horizontal) targetWidth else targetHeight
        setSize(view, horizontal, if (reverse) target else 0)
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val fraction = if (reverse) 1 - interpolatedTime else interpolatedTime
                setSize(view, horizontal, (target * fraction).toInt())
                if (reverse && interpolatedTime == 1f) {
                    view.visibility = View.GONE
                }
            }

            override fun willChangeBounds(): Boolean = true
        }
        animation.duration = duration
        animation.startOffset = startOffset
        animation.interpolator = interpolator
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    /**
     * Shrinks the view's height from its measured height to nothing, then hides it (GONE).
     */
    @JvmStatic
    fun collapse(view: View, duration: Long, interpolator: Interpolator, listener: Animation.AnimationListener?) {
        val initialHeight = view.measuredHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    setSize(view, false, initialHeight - (initialHeight * interpolatedTime).toInt())
                }
            }

            override fun willChangeBounds(): Boolean = true
        }
        animation.duration = duration
        animation.interpolator = interpolator
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    private fun setSize(view: View, horizontal: Boolean, size: Int) {
        val params = view.layoutParams
        if (horizontal) params.width = size else params.height = size
        view.layoutParams = params
    }

    /**
     * Slides the view in (and shows it) or out (and hides it, INVISIBLE).
     */
    @JvmStatic
    fun slide(context: Context, view: View, slideIn: Boolean) {
        val animation = AnimationUtils.loadAnimation(context,
            if (slideIn) android.R.anim.slide_in_left else android.R.anim.slide_out_right)
        view.startAnimation(animation)
        view.visibility = if (slideIn) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Reveals the view in a circle growing from the middle of its end edge: the right edge for
     * English (language 0), the left edge otherwise.
     */
    @JvmStatic
    fun showWithReveal(view: View, duration: Long, language: Int) {
        view.visibility = View.VISIBLE
        val animator = ViewAnimationUtils.createCircularReveal(view, revealCenterX(view, language), view.height / 2,
            0f, hypot(view.width.toFloat(), view.height.toFloat()))
        animator.duration = duration
        animator.start()
    }

    /**
     * The reverse of showWithReveal; the view is INVISIBLE when the circle has closed.
     */
    @JvmStatic
    fun hideWithReveal(view: View, duration: Long, language: Int) {
        val animator = ViewAnimationUtils.createCircularReveal(view, revealCenterX(view, language), view.height / 2,
            hypot(view.width.toFloat(), view.height.toFloat()), 0f)
        animator.duration = duration
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.INVISIBLE
            }
        })
        animator.start()
    }

    private fun revealCenterX(view: View, language: Int): Int = if (language == 0) view.width else 0
}
