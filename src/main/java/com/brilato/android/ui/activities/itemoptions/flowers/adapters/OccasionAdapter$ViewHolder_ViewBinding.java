/*
 * Binds the three views of one occasion row to the fields of an OccasionAdapter.ViewHolder and
 * clears them again. The constructor looks each view up by id inside the row's root view, and
 * unbind may then run at most once.
 */
package com.brilato.android.ui.activities.itemoptions.flowers.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class OccasionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OccasionAdapter.ViewHolder target;

    public OccasionAdapter$ViewHolder_ViewBinding(OccasionAdapter.ViewHolder target, View source) {
        // Each lookup is required: a missing id or a view of another type fails here, and the
        // quoted field name appears in the error message.
        this.target = target; target.cardDetailsOccasionMainLayout = Utils.findRequiredViewAsType(source, R.id.card_details_occasion_main_layout, "field 'cardDetailsOccasionMainLayout'", LinearLayout.class); target.cardDetailsOccasionLayout = Utils.findRequiredViewAsType(source, R.id.card_details_occasion_layout, "field 'cardDetailsOccasionLayout'", LinearLayout.class); target.cardDetailsOccasionName = Utils.findRequiredViewAsType(source, R.id.card_details_occasion_name, "field 'cardDetailsOccasionName'", CheckBox.class); }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so unbinding is one-shot.
        OccasionAdapter.ViewHolder target = this.target; if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null; target.cardDetailsOccasionMainLayout = null; target.cardDetailsOccasionLayout = null; target.cardDetailsOccasionName = null;
    }
}
