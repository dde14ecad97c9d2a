/*
 * Binds IntroImageFragment's image and two text views by id; unbind nulls them so the fragment no
 * longer holds its destroyed view tree.
 */
package com.brilato.android.ui.activities.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class IntroImageFragment_ViewBinding implements Unbinder {
    private IntroImageFragment target;

    public IntroImageFragment_ViewBinding(IntroImageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or belongs to a view of
        // another type.
        target.intro_image = Utils.findRequiredViewAsType(source, R.id.intro_image, "field 'intro_image'", ImageView.class);
        target.intro_message_below = Utils.findRequiredViewAsType(source, R.id.intro_message_below, "field 'intro_message_below'", TextView.class);
        target.intro_message_title = Utils.findRequiredViewAsType(source, R.id.intro_message_title, "field 'intro_message_title'", TextView.class);
    }

    @Override
    public void unbind() {
        IntroImageFragment target = this.target;
        // A repeated unbind throws here, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.intro_image = null;
        target.intro_message_below = null;
        target.intro_message_title = null;
    }
}
