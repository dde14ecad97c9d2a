/*
 * ButterKnife Unbinder for CircleVerticalViewHolder that looks up an ImageView with id
 * vertical_image in the source view.
 */
package com.brilato.android.ui.activities.slideverticals.circlevholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class CircleVerticalViewHolder_ViewBinding implements Unbinder {

    public CircleVerticalViewHolder_ViewBinding(CircleVerticalViewHolder target, View source) {
        // findOptionalViewAsType returns null rather than throwing when the id is absent from the
        // source view.
        ImageView verticalImage = Utils.findOptionalViewAsType(source, R.id.vertical_image, "field 'vertical_image'",
                ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
