package com.brilato.android.ui.activities.checkout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder type taken by TaxesAdapter$ViewHolder_ViewBinding; it declares no fields itself.
 */
public class TaxesAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected TaxesAdapter$ViewHolder() {
        super(null);
    }
}
