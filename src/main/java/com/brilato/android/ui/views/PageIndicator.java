/*
 * onMeasure sizes the view to fit exactly dotCount dots of 8dp with 6dp gaps, plus padding. onDraw
 * lays out the same row again, offsetting it within the actual width by the horizontal gravity and
 * centring it vertically. Setters store a value and invalidate, and setDotCount also requests
 * layout because it changes the wanted width.
 */
package com.brilato.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * A row of dots, one a page, with the active page's dot filled. Dot type 0 draws circles, any
 * other type squares; the gravity places the row inside the view.
 */
public class PageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpacing;
    private int dotType;
    private int gravity = Gravity.CENTER;
    private int dotCount;
    /**
     * Index of the filled dot. A value outside 0 to dotCount - 1 leaves every dot light grey.
     */
    private int activeDot;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 8 * density;
        dotSpacing = 6 * density;
    }

    public void setDotType(int dotType) {
        this.dotType = dotType;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        requestLayout();
        invalidate();
    }

    public void setActiveDot(int activeDot) {
        this.activeDot = activeDot;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with three dots: 3 * 16 + 2 * 12 = 72px plus padding. With zero
        // dots the max() keeps the gap term from going negative, so only the padding remains.
        int width = (int) (getPaddingLeft() + getPaddingRight() + dotCount * dotSize + Math.max(0, dotCount - 1) * dotSpacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + dotSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = dotCount * dotSize + Math.max(0, dotCount - 1) * dotSpacing;
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth;
        // Relative gravities are resolved against the layout direction first, so START becomes
        // RIGHT in right-to-left layouts. The default CENTER masks to CENTER_HORIZONTAL, and any
        // other value such as LEFT keeps the row at the left padding.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = getPaddingLeft();
        if (horizontal == Gravity.RIGHT) {
            left += free;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left += free / 2;
        }
        // Vertical centring uses the full height and ignores the top and bottom padding.
        float top = (getHeight() - dotSize) / 2;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == activeDot ? Color.DKGRAY : Color.LTGRAY);
            // Each dot starts one dot plus one gap after the previous one. At density 2 the third
            // dot (i = 2) starts at left + 2 * (16 + 12) = left + 56px.
            float x = left + i * (dotSize + dotSpacing);
            if (dotType == 0) {
                canvas.drawCircle(x + dotSize / 2, top + dotSize / 2, dotSize / 2, paint);
            } else {
                canvas.drawRect(x, top, x + dotSize, top + dotSize, paint);
            }
        }
    }
}
