/*
 * Binds the eight views of one address row to the adapter's ViewHolder fields by id, and clears
 * them again on unbind. Every lookup is optional, so a field stays null when its id is absent from
 * the row layout.
 */
package com.brilato.android.ui.activities.addresses;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  /**
   * ButterKnife.bind in the ViewHolder constructor reaches this, so it runs once per created row.
   * The quoted text only names the field in error messages.
   */
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    target.addressName = Utils.findOptionalViewAsType(source, R.id.tv_address_name, "field 'addressName'", TextView.class);
    target.addressDetails = Utils.findOptionalViewAsType(source, R.id.tv_address_details, "field 'addressDetails'", TextView.class);
    target.btnChooseAddress = Utils.findOptionalViewAsType(source, R.id.btn_choose_address, "field 'btnChooseAddress'", Button.class);
    target.btnEditLocation = Utils.findOptionalViewAsType(source, R.id.btn_edit_location, "field 'btnEditLocation'", Button.class);
    target.btnDeleteAddress = Utils.findOptionalViewAsType(source, R.id.btn_delete_address, "field 'btnDeleteAddress'", Button.class);
    target.deleteLoading = Utils.findOptionalViewAsType(source, R.id.delete_loading, "field 'deleteLoading'", ProgressBar.class);
    target.addressCardLayout = Utils.findOptionalViewAsType(source, R.id.address_card_layout, "field 'addressCardLayout'", FrameLayout.class);
    target.layoutDefault = Utils.findOptionalViewAsType(source, R.id.layout_default, "field 'layoutDefault'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target. No listeners are set here, so only
    // the fields need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.addressDetails = null;
    target.btnChooseAddress = null;
    target.btnEditLocation = null;
    target.btnDeleteAddress = null;
    target.deleteLoading = null;
    target.addressCardLayout = null;
    target.layoutDefault = null;
  }
}
