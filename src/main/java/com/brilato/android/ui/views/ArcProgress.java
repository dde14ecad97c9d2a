/*
 * Draws a 270-degree gauge as two arcs over the same oval: a light grey track, and a black arc
 * with round caps whose sweep is progress/100 of the track. The value changes only through
 * setProgressWithAnimation. Its animator writes progress and invalidates on each frame, and onDraw
 * reads that field.
 */
package com.brilato.android.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc-shaped progress of the points screen, from 0 to 100. setProgressWithAnimation animates the
 * arc from the shown value to the new one.
 */
public class ArcProgress extends View {

    /**
     * Angles grow clockwise from three o'clock. Starting at 135 degrees (lower left) and sweeping
     * 270 leaves a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts an 8dp stroke to pixels, for example 24px at density 3.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLACK);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressWithAnimation(float progress) {
        // A running animation is cancelled first so two animators never write progress at once.
        // The new one starts from whatever value was last set.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.addUpdateListener(animation -> {
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the stroke's outer edge stays inside the padded
        // bounds.
        float inset = backgroundPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, backgroundPaint);
        // Values above 100 are capped at a full sweep. For example, progress 50 draws 270 * 50 /
        // 100 = 135 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * Math.min(progress, 100f) / 100f, false, progressPaint);
    }
}
