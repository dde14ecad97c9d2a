/*
 * Adds a bottom inset under every RecyclerView child and fills it with a rectangle drawn beneath
 * the rows. The Builder collects spacing and color, both 0 unless set, and build() passes them to
 * the private constructor.
 */
package com.brilato.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of spacing pixels below each list row and paints it in color.
 */
class SpaceItemDecoration private constructor(private val spacing: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom gets space, so the last row also gets a gap below it.
        outRect.set(0, 0, 0, spacing)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The rectangle spans the child's own left and right edges, from its bottom down by
            // spacing. For example, bottom 100 with spacing 8 fills y 100 to 108.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                (child.bottom + spacing).toFloat(), paint)
        }
    }

    class Builder(context: Context) {
        /**
         * An ARGB value of 0 is fully transparent, so the gap stays unpainted unless setColor is
         * called.
         */
        private var color = 0
        private var spacing = 0

        fun setColor(color: Int) = apply { this.color = color }

        fun setSpacing(spacing: Int) = apply { this.spacing = spacing }

        fun build() = SpaceItemDecoration(spacing, color)
    }
}
