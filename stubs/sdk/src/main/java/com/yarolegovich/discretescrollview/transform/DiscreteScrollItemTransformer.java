/*
 * Stand-in for DiscreteScrollView's item transformer interface (not served here). position is the
 * item's distance from the centre in item widths, -1..1.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
