/*
 * Stand-in for PageIndicatorView (com.rd, not served here). Draws one dot per page of the ViewPager
 * it is given, the selected page's dot filled, and follows page changes; with a dynamic count it
 * also follows changes of the adapter's page count. The animation type is kept but not animated.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float padding;
    private ViewPager viewPager;
    private DataSetObserver countObserver;
    private boolean dynamicCount;
    private AnimationType animationType = AnimationType.NONE;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set is passed up, but none of the library's piv_ layout attributes (radius,
     * padding, colours, animation type and the like) is read here. These fixed sizes and colours
     * therefore always apply, where the library takes them from the layout.
     */
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 6 * density;
        padding = 8 * density;
        selectedPaint.setColor(Color.parseColor("#ffffff"));
        unselectedPaint.setColor(Color.parseColor("#33ffffff"));
    }

    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
        if (viewPager != null) {
            observeCount();
        }
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            stopObservingCount();
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            observeCount();
            updateFromPager();
        }
    }

    public int getCount() {
        return count;
    }

    public int getSelection() {
        return selection;
    }

    private void observeCount() {
        stopObservingCount();
        if (dynamicCount && viewPager.getAdapter() != null) {
            countObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateFromPager();
                }
            };
            viewPager.getAdapter().registerDataSetObserver(countObserver);
        }
    }

    private void stopObservingCount() {
        if (countObserver != null && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().unregisterDataSetObserver(countObserver);
        }
        countObserver = null;
    }

    private void updateFromPager() {
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        selection = Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0));
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selection = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * padding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + radius + i * (2 * radius + padding);
            canvas.drawCircle(x, y, radius, i == selection ? selectedPaint : unselectedPaint);
        }
    }
}
