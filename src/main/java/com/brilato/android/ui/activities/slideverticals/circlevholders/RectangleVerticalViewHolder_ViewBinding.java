/*
 * ButterKnife Unbinder for RectangleVerticalViewHolder that looks up an ImageView with id
 * vertical_image in the source view.
 */
package com.brilato.android.ui.activities.slideverticals.circlevholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class RectangleVerticalViewHolder_ViewBinding implements Unbinder {

    public RectangleVerticalViewHolder_ViewBinding(RectangleVerticalViewHolder target, View source) {
        // findRequiredViewAsType throws IllegalStateException naming field 'vertical_image' when
        // the id is absent; unlike the circle binding, this view is required.
        ImageView verticalImage = Utils.findRequiredViewAsType(source, R.id.vertical_image, "field 'vertical_image'",
                ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
