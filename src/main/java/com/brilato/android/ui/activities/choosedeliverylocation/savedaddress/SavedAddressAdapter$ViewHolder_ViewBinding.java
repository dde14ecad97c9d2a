/*
 * Copies the views of one saved-address row into the holder's fields by resource id, and clears
 * those fields again on unbind. The holder's constructor calls ButterKnife.bind, which runs this,
 * so the fields are set before any bind pass reads them.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class SavedAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedAddressAdapter.ViewHolder target;

  public SavedAddressAdapter$ViewHolder_ViewBinding(SavedAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is optional: a layout without the id leaves the field null instead of throwing,
    // and a view of the wrong type fails the cast check.
    target.addressName = Utils.findOptionalViewAsType(source, R.id.tv_address_name, "field 'addressName'", TextView.class);
    target.addressDetails = Utils.findOptionalViewAsType(source, R.id.tv_address_details, "field 'addressDetails'", TextView.class);
    target.outOfDelivery = Utils.findOptionalViewAsType(source, R.id.tv_out_of_delivery, "field 'outOfDelivery'", TextView.class);
    target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.editAddress = Utils.findOptionalViewAsType(source, R.id.edit_address, "field 'editAddress'", Button.class);
    target.btn_choose_address = Utils.findOptionalViewAsType(source, R.id.btn_choose_address, "field 'btn_choose_address'", Button.class);
    target.btn_delete_address = Utils.findOptionalViewAsType(source, R.id.btn_delete_address, "field 'btn_delete_address'", Button.class);
    target.delete_loading = Utils.findOptionalViewAsType(source, R.id.delete_loading, "field 'delete_loading'", ProgressBar.class);
    target.buttons_options_layout = Utils.findOptionalViewAsType(source, R.id.buttons_options_layout, "field 'buttons_options_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SavedAddressAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws
    // rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.addressName = null;
    target.addressDetails = null;
    target.outOfDelivery = null;
    target.parent_layout = null;
    target.editAddress = null;
    target.btn_choose_address = null;
    target.btn_delete_address = null;
    target.delete_loading = null;
    target.buttons_options_layout = null;
  }
}
