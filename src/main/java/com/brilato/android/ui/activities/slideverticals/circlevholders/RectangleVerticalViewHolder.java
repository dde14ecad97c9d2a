/*
 * A RecyclerView.ViewHolder subtype with one protected, argument-free constructor that passes null
 * as the item view.
 */
package com.brilato.android.ui.activities.slideverticals.circlevholders;

import androidx.recyclerview.widget.RecyclerView;

public class RectangleVerticalViewHolder extends RecyclerView.ViewHolder {

    protected RectangleVerticalViewHolder() {
        super(null);
    }

}
