/*
 * Row holder for the taxes list; it only hands its item view to RecyclerView.ViewHolder.
 */
package com.brilato.android.ui.activities.checkout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TaxesAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected TaxesAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
