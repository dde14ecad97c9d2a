/*
 * An item decoration built through DividerBuilder. getItemOffsets reserves height pixels under
 * each item, and onDraw paints a rectangle into exactly that gap using the child's left, right and
 * bottom. The builder's fields default to zero, so a builder without setHeight yields no gap, and
 * without setColor the paint is fully transparent.
 */
package com.brilato.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height and colour below each list row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a divider below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Iterates over attached children only, so rows scrolled off screen are not drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }

    public static class DividerBuilder {
        private int color;
        private int height;

        public DividerBuilder(Context context) {
        }

        public DividerBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, color);
        }
    }
}
