/*
 * Fills the progressBar field of a LoadingViewHolder with the spinner found in the row view and
 * clears it on unbind; unbind works once per binding and throws if called again.
 */
package com.brilato.android.ui.activities.myorders;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class MyOrdersAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private MyOrdersAdapter.LoadingViewHolder target;

  public MyOrdersAdapter$LoadingViewHolder_ViewBinding(MyOrdersAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // Stays null if the row lacks this id.
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyOrdersAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
