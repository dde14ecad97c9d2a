/*
 * Connects SavedCardsActivity's fields to the views of its layout, wires the add-card click, and
 * releases both on unbind. The constructor looks up each view by id in the given source view and
 * fails if a view is missing or has the wrong type. It stores each result directly in the
 * activity's package-private fields. unbind clears those fields and the click listener, and it can
 * run only once.
 */
package com.brilato.android.ui.activities.checkoutsdk.profilesavedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class SavedCardsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SavedCardsActivity activity;

  /**
   * Kept here so unbind can still remove the click listener after the activity's own field has
   * been cleared.
   */
  private View addNewCardView;

  public SavedCardsActivity_ViewBinding(final SavedCardsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.add_new_card, "field 'add_new_card' and method 'addNewCreditCard'");
    activity.add_new_card = Utils.castView(view, R.id.add_new_card, "field 'add_new_card'", TextView.class);
    addNewCardView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not open the add-card screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.addNewCreditCard();
      }
    });
    activity.saved_cards_recycler_view = Utils.findRequiredViewAsType(source, R.id.saved_cards_recycler_view, "field 'saved_cards_recycler_view'", RecyclerView.class);
    activity.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.noCardsSavedIcon = Utils.findRequiredViewAsType(source, R.id.no_cards_saved_icon, "field 'noCardsSavedIcon'", ImageView.class);
    activity.tvNoCardsSavedMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_cards_saved_msg, "field 'tvNoCardsSavedMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedCardsActivity activity = this.activity;
    // A second unbind throws, because the first one set activity to null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.add_new_card = null;
    activity.saved_cards_recycler_view = null;
    activity.loading = null;
    activity.toolbar = null;
    activity.noCardsSavedIcon = null;
    activity.tvNoCardsSavedMsg = null;

    addNewCardView.setOnClickListener(null);
    addNewCardView = null;

    // The parent's unbind runs last, after this level's references are gone.
    super.unbind();
  }
}
