/*
 * Stand-in for DiscreteScrollView's Pivot (not served here): the point an item is scaled around.
 * Only the pivots the app picks.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    public enum X {
        CENTER;

        public Pivot create() {
            return new Pivot(true);
        }
    }

    public enum Y {
        BOTTOM;

        public Pivot create() {
            return new Pivot(false);
        }
    }

    private final boolean horizontalCentre;

    private Pivot(boolean horizontalCentre) {
        this.horizontalCentre = horizontalCentre;
    }

    public void setOn(View view) {
        if (horizontalCentre) {
            view.setPivotX(view.getWidth() / 2f);
        } else {
            view.setPivotY(view.getHeight());
        }
    }
}
