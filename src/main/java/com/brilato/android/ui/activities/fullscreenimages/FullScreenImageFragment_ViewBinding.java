/*
 * Binds FullScreenImageFragment.photo_view to the photo_view PhotoView, throwing if the view is
 * absent, and clears it on unbind.
 */
package com.brilato.android.ui.activities.fullscreenimages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;
import com.github.chrisbanes.photoview.PhotoView;

public class FullScreenImageFragment_ViewBinding implements Unbinder {
  private FullScreenImageFragment target;

  public FullScreenImageFragment_ViewBinding(FullScreenImageFragment target, View source) {
    this.target = target;

    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", PhotoView.class);
  }

  @Override
  public void unbind() {
    FullScreenImageFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_view = null;
  }
}
