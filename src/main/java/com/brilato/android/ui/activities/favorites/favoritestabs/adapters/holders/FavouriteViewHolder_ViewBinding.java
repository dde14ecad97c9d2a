/*
 * Wires the six FavouriteViewHolder view fields to their views in a row layout and clears them
 * again on unbind.
 */
package com.brilato.android.ui.activities.favorites.favoritestabs.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.brilato.qatar.R;

public class FavouriteViewHolder_ViewBinding implements Unbinder {
  private FavouriteViewHolder target;

  public FavouriteViewHolder_ViewBinding(FavouriteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view has a different type, so a
    // layout change fails quickly here.
    target.vendorImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'vendorImage'", ShapedImageView.class);
    target.twoTierIcon = Utils.findRequiredViewAsType(source, R.id.two_tier_icon, "field 'twoTierIcon'", ShapedImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'textName'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'textDescription'", TextView.class);
    target.textAvg = Utils.findRequiredViewAsType(source, R.id.item_avg, "field 'textAvg'", TextView.class);
    target.favIcon = Utils.findRequiredViewAsType(source, R.id.fav_icon, "field 'favIcon'", ShapedImageView.class);
  }

  @Override
  public void unbind() {
    FavouriteViewHolder target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vendorImage = null;
    target.twoTierIcon = null;
    target.textName = null;
    target.textDescription = null;
    target.textAvg = null;
    target.favIcon = null;
  }
}
