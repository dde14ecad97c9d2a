/*
 * Stand-in for DiscreteScrollView's ScaleTransformer (not served here): the centred item is drawn
 * at the maximum scale, items one width away at the minimum, linearly in between.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Unset pivots stay null and leave the view's own pivot, which Android centres, so scaling matches
 * the library's centred default pivots.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private Pivot pivotX;
    private Pivot pivotY;
    private float minScale = 0.8f;
    private float maxScale = 1f;

    private ScaleTransformer() {
    }

    @Override
    public void transformItem(View item, float position) {
        if (pivotX != null) {
            pivotX.setOn(item);
        }
        if (pivotY != null) {
            pivotY.setOn(item);
        }
        float closenessToCentre = 1f - Math.abs(position);
        float scale = minScale + (maxScale - minScale) * closenessToCentre;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivotX) {
            transformer.pivotX = pivotX.create();
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            transformer.pivotY = pivotY.create();
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
