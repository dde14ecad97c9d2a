/*
 * Wires the edit/add address screen's layout to its activity. The constructor first lets the base
 * binding run, then looks up each form view by id and stores it in an activity field. It then
 * attaches click handlers that forward the save, edit-location and back buttons to activity
 * methods. Those three clickable views are also kept here so unbind can detach their listeners.
 * unbind nulls everything the constructor set, may run only once, and releases the base bindings
 * last.
 */
package com.brilato.android.ui.activities.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class EditAddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, and that null also blocks a second unbind.
   */
  private EditAddAddressActivity target;

  /**
   * This field and the next two hold the clickable views only so unbind can remove their click
   * listeners.
   */
  private View saveDeliveryInfoView;

  private View editLocationView;

  private View backView;

  public EditAddAddressActivity_ViewBinding(EditAddAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookups: if an id is absent from the inflated layout, the field is left null
    // instead of failing, so activity code must tolerate null for these views. The quoted text
    // only names the member in error messages.
    target.blockNumberEditText = Utils.findOptionalViewAsType(source, R.id.block_number, "field 'blockNumberEditText'", EditText.class);
    target.streetNumberEditText = Utils.findOptionalViewAsType(source, R.id.street_number, "field 'streetNumberEditText'", EditText.class);
    target.houseEditText = Utils.findOptionalViewAsType(source, R.id.house_building_edit_text, "field 'houseEditText'", EditText.class);
    target.aptOfficeNameEditText = Utils.findOptionalViewAsType(source, R.id.apt_office_edit_text, "field 'aptOfficeNameEditText'", EditText.class);
    target.jaddaEditText = Utils.findOptionalViewAsType(source, R.id.jadda_edit_text, "field 'jaddaEditText'", EditText.class);
    // areaEditText is bound as a TextView, not an EditText, so the activity field must accept that
    // type.
    target.areaEditText = Utils.findOptionalViewAsType(source, R.id.area_edit_text, "field 'areaEditText'", TextView.class);
    target.deliveryInstructionsEditText = Utils.findOptionalViewAsType(source, R.id.delivery_ins_edit_text, "field 'deliveryInstructionsEditText'", EditText.class);
    target.floorEditText = Utils.findOptionalViewAsType(source, R.id.floor_edit_text, "field 'floorEditText'", EditText.class);
    target.editAddressTitle = Utils.findOptionalViewAsType(source, R.id.edit_address_title, "field 'editAddressTitle'", EditText.class);
    target.phone_edit_text = Utils.findOptionalViewAsType(source, R.id.phone_edit_text, "field 'phone_edit_text'", EditText.class);
    target.block_number_layout = Utils.findOptionalViewAsType(source, R.id.block_number_layout, "field 'block_number_layout'", TextInputLayout.class);
    target.jadda_layout = Utils.findOptionalViewAsType(source, R.id.jadda_layout, "field 'jadda_layout'", TextInputLayout.class);
    target.address_title = Utils.findOptionalViewAsType(source, R.id.address_title, "field 'address_title'", TextInputLayout.class);
    target.street_number_layout = Utils.findOptionalViewAsType(source, R.id.street_number_layout, "field 'street_number_layout'", TextInputLayout.class);
    target.house_building_layout = Utils.findOptionalViewAsType(source, R.id.house_building_layout, "field 'house_building_layout'", TextInputLayout.class);
    target.phone_layout = Utils.findOptionalViewAsType(source, R.id.phone_layout, "field 'phone_layout'", TextInputLayout.class);
    target.nested_scroll = Utils.findOptionalViewAsType(source, R.id.nested_scroll, "field 'nested_scroll'", NestedScrollView.class);
    // Required lookup: a missing save_delivery_info view throws at bind time. The same view is
    // then cast to Button for the field, and castView throws if it is not one.
    view = Utils.findRequiredView(source, R.id.save_delivery_info, "method 'saveAddress'");
    target.save_delivery_info = Utils.castView(view, R.id.save_delivery_info, "field 'save_delivery_info'", Button.class);
    saveDeliveryInfoView = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled on
    // the main thread, so a double tap calls saveAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveAddress();
      }
    });
    // The edit-location button gets no field; only its click is bound, and the clicked view is
    // passed through to the handler.
    view = Utils.findRequiredView(source, R.id.btn_edit_location, "method 'doEditMapLocation'");
    editLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doEditMapLocation(clickedView);
      }
    });
    // The back button is likewise bound for its click only.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    EditAddAddressActivity target = this.target;
    // A second unbind throws, because the first call already cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockNumberEditText = null;
    target.streetNumberEditText = null;
    target.houseEditText = null;
    target.aptOfficeNameEditText = null;
    target.jaddaEditText = null;
    target.areaEditText = null;
    target.deliveryInstructionsEditText = null;
    target.floorEditText = null;
    target.editAddressTitle = null;
    target.phone_edit_text = null;
    target.block_number_layout = null;
    target.jadda_layout = null;
    target.address_title = null;
    target.street_number_layout = null;
    target.house_building_layout = null;
    target.phone_layout = null;
    target.nested_scroll = null;
    target.save_delivery_info = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so leaving them would keep the activity reachable from the views.
    saveDeliveryInfoView.setOnClickListener(null);
    saveDeliveryInfoView = null;
    editLocationView.setOnClickListener(null);
    editLocationView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
