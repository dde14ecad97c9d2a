/*
 * Binding class for TaxesAdapter$ViewHolder. Its constructor looks up the required TextView with
 * id tv_tax inside the row view, and Utils throws if that view is missing or is not a TextView.
 */
package com.brilato.android.ui.activities.checkout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class TaxesAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TaxesAdapter$ViewHolder_ViewBinding(TaxesAdapter$ViewHolder viewHolder, View view) {
        TextView textView = Utils.findRequiredViewAsType(view, R.id.tv_tax, "field 'tax'", TextView.class);
        throw null;
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
