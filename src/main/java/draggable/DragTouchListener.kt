/*
 * Drags a view that sits in a WindowManager window and treats a near-still press as a tap.
 * ACTION_DOWN records the window position and the raw touch point, ACTION_MOVE offsets the window
 * by the finger's travel from them, and ACTION_UP calls onClick when that travel stays small.
 */
package draggable

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

class DragTouchListener(
    private val view: View,
    private val layoutParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
    private val onClick: () -> Unit
) : View.OnTouchListener {

    /**
     * Captured on ACTION_DOWN; MOVE and UP measure travel from these values.
     */
    private var initialX = 0
    private var initialY = 0
    private var initialTouchX = 0f
    private var initialTouchY = 0f


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = layoutParams.x
                initialY = layoutParams.y
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                return true
            }
            MotionEvent.ACTION_UP -> {
                val deltaX = (event.rawX - initialTouchX).toInt()
                val deltaY = (event.rawY - initialTouchY).toInt()

                // Strictly under 10 px on each axis: 9 px right and 9 px up is a tap, but 10 px on
                // either axis is not. UP then falls through to return false.
                if (abs(deltaX) < 10 && abs(deltaY) < 10) {
                    // Recognize as a tap if the movement is minimal
                    onClick()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val params = view.layoutParams as WindowManager.LayoutParams
                // Calculate new position
                params.x = (initialX + (event.rawX - initialTouchX)).toInt()
                // Y is subtracted: with initialY 100 and the finger moving from rawY 500 to 540,
                // params.y becomes 60.
                params.y = (initialY - (event.rawY - initialTouchY)).toInt()
                // Save the new position
                val x = params.x
                val y = params.y
                // lastX and lastY live in the companion, so every DragTouchListener instance
                // writes the same pair.
                lastX = x
                lastY = y
                // Update the view layout
                windowManager.updateViewLayout(view, params)
                return true
            }
        }
        return false
    }

    companion object {
        var lastX: Int = 0
            private set
        var lastY: Int = 0
            private set
    }
}
