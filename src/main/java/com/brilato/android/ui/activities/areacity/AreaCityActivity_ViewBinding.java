/*
 * Binds the activity's views: the constructor looks up each required view by id and assigns it to
 * the activity field, and wires the back button to goBack through a debouncing click listener.
 * unbind reverses this by nulling the fields and the listener; a second call throws.
 */
package com.brilato.android.ui.activities.areacity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class AreaCityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AreaCityActivity target;

    private View backButtonView;

    public AreaCityActivity_ViewBinding(AreaCityActivity target, View source) {
        super(target, source);
        this.target = target;
target.btn_clear_search = Utils.findRequiredViewAsType(source, R.id.btn_clear_search, "field 'btn_clear_search'", ImageButton.class);
    target.areas_search_edit = Utils.findRequiredViewAsType(source, R.id.areas_search_edit, "field 'areas_search_edit'", EditText.class);
    target.areas_loading = Utils.findRequiredViewAsType(source, R.id.areas_loading, "field 'areas_loading'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.areas_recycler, "field 'recyclerView'", RecyclerView.class);
    // The view is kept so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
  }

  @Override
  public void unbind() {
    AreaCityActivity target = this.target;
    // target becomes null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_clear_search = null;
    target.areas_search_edit = null;
    target.areas_loading = null;
    target.recyclerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base bindings are released only after this class has cleared its own fields.
    super.unbind();
  }
}
