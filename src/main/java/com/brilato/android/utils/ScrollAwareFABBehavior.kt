/*
 * CoordinatorLayout behavior that hides a FloatingActionButton while content scrolls down and
 * shows it again while content scrolls up. onStartNestedScroll accepts vertical nested scrolls, so
 * onNestedScroll receives the consumed vertical delta and uses its sign to pick hide or show.
 */
package com.brilato.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ScrollAwareFABBehavior(context: Context, attrs: AttributeSet) :
    FloatingActionButton.Behavior(context, attrs) {

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        // For example, dyConsumed 12 on a visible button hides it, and -8 on a hidden one shows
        // it. A delta of 0 changes nothing.
        if (dyConsumed > 0 && child.visibility == View.VISIBLE) {
            child.hide(HideListener())
        } else if (dyConsumed < 0 && child.visibility != View.VISIBLE) {
            child.show()
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Accepts only when the axes equal SCROLL_AXIS_VERTICAL exactly. Any other combination is
        // left to the default behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            nestedScrollAxes,
            type
        )
    }

    // Leaves the hidden button INVISIBLE instead of GONE
    class HideListener internal constructor() : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(fab: FloatingActionButton) {
            super.onHidden(fab)
            // CoordinatorLayout skips GONE children when dispatching nested scrolls, so keeping
            // the button INVISIBLE lets later upward scrolls reach the show branch.
            fab.visibility = View.INVISIBLE
        }
    }
}
