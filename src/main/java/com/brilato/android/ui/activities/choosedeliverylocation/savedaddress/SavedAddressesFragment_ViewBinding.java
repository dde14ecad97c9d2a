/*
 * Looks up the fragment's views by resource id and wires the add-address button to
 * goToMapToCreateNewAddress; unbind clears them again. ButterKnife.bind runs it from onCreateView
 * and again from onViewCreated.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class SavedAddressesFragment_ViewBinding implements Unbinder {
  private SavedAddressesFragment target;

  private View addNewAddressView;

  public SavedAddressesFragment_ViewBinding(final SavedAddressesFragment target, View source) {
    this.target = target;

    // The recycler, the list layout and the loading views are optional and stay null when missing;
    // NoAddress, emptyLayout and the add button are required and throw if the layout lacks them.
    target.addresses_recycler = Utils.findOptionalViewAsType(source, R.id.addresses_recycler, "field 'addresses_recycler'", RecyclerView.class);
    target.addresses_layout = Utils.findOptionalViewAsType(source, R.id.addresses_layout, "field 'addresses_layout'", LinearLayout.class);
    target.addresses_loading = Utils.findOptionalViewAsType(source, R.id.addresses_loading, "field 'addresses_loading'", ProgressBar.class);
    target.NoAddress = Utils.findRequiredViewAsType(source, R.id.NoAddress, "field 'NoAddress'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_add_new_address, "method 'goToMapToCreateNewAddress'");
    addNewAddressView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMapToCreateNewAddress();
      }
    });
  }

  @Override
  public void unbind() {
    SavedAddressesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addresses_recycler = null;
    target.addresses_layout = null;
    target.addresses_loading = null;
    target.NoAddress = null;
    target.emptyLayout = null;

    // Removing the listener stops the button from calling back into a fragment whose bindings are
    // cleared.
    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;
  }
}
