/*
 * Binds FavouritesFragment.favoritesList to the listFavorites RecyclerView, throwing if the view
 * is missing, and clears it on unbind.
 */
package com.brilato.android.ui.activities.favorites.favoritestabs.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class FavouritesFragment_ViewBinding implements Unbinder {
  private FavouritesFragment target;

  public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
    this.target = target;

    target.favoritesList = Utils.findRequiredViewAsType(source, R.id.listFavorites, "field 'favoritesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavouritesFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoritesList = null;
  }
}
