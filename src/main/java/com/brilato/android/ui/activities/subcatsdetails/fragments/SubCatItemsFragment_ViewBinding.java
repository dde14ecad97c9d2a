/*
 * ButterKnife binding that fills the fragment's two RecyclerView fields from the inflated view and
 * sets them back to null on unbind.
 */
package com.brilato.android.ui.activities.subcatsdetails.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class SubCatItemsFragment_ViewBinding implements Unbinder {

    private SubCatItemsFragment target;

    public SubCatItemsFragment_ViewBinding(SubCatItemsFragment target, View source) {

        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when an id is
        // missing from the layout.
        target.subCatsItemRecycler = Utils.findRequiredViewAsType(source, R.id.sub_cats_item_recycler, "field 'subCatsItemRecycler'", RecyclerView.class);
        target.featureItemsRecycler = Utils.findRequiredViewAsType(source, R.id.featureItemsRecycler, "field 'featureItemsRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {

        SubCatItemsFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.subCatsItemRecycler = null;
        target.featureItemsRecycler = null;
    }
}
