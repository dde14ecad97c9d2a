/*
 * Fills the row holder's three view fields by id when constructed and clears them in unbind; a
 * missing view fails during construction.
 */
package com.brilato.android.ui.activities.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class CountryItemViewHolder_ViewBinding implements Unbinder {
    private CountryItemViewHolder target;

    public CountryItemViewHolder_ViewBinding(CountryItemViewHolder target, View source) {
        this.target = target;

        // Each lookup also checks that the found view is of the listed class before assigning it.
        target.country_flag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'country_flag'", ImageView.class);
        target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
        target.country_cell = Utils.findRequiredViewAsType(source, R.id.country_cell, "field 'country_cell'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CountryItemViewHolder target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.country_flag = null;
        target.country_name = null;
        target.country_cell = null;
    }
}
