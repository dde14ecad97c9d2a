/*
 * Connects SuggestedAddressFragment's annotated fields and click handler to the views of an
 * inflated layout, and undoes that link. The constructor looks up each field by id. Text fields,
 * layouts and the scroll view are optional and become null if absent, while both buttons are
 * required. It then installs debouncing click listeners that forward to onViewClicked. unbind
 * clears every field and listener once; a second call throws.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.suggestedaddress;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class SuggestedAddressFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SuggestedAddressFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View editLocationView;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View saveDeliveryInfoView;

  public SuggestedAddressFragment_ViewBinding(final SuggestedAddressFragment target,
      View source) {
    this.target = target;

    // Reused for each button lookup.
    View view;
    // Optional lookups return null instead of failing when the id is missing from the layout; the
    // description string is used only in error messages.
    target.area_edit_text = Utils.findOptionalViewAsType(source, R.id.area_edit_text, "field 'area_edit_text'", TextView.class);
    target.phone_edit_text = Utils.findOptionalViewAsType(source, R.id.phone_edit_text, "field 'phone_edit_text'", EditText.class);
    target.phone_layout = Utils.findOptionalViewAsType(source, R.id.phone_layout, "field 'phone_layout'", TextInputLayout.class);
    target.edit_address_title = Utils.findOptionalViewAsType(source, R.id.edit_address_title, "field 'edit_address_title'", EditText.class);
    target.address_title = Utils.findOptionalViewAsType(source, R.id.address_title, "field 'address_title'", TextInputLayout.class);
    target.street_number = Utils.findOptionalViewAsType(source, R.id.street_number, "field 'street_number'", EditText.class);
    target.street_number_layout = Utils.findOptionalViewAsType(source, R.id.street_number_layout, "field 'street_number_layout'", TextInputLayout.class);
    target.block_number = Utils.findOptionalViewAsType(source, R.id.block_number, "field 'block_number'", EditText.class);
    target.block_number_layout = Utils.findOptionalViewAsType(source, R.id.block_number_layout, "field 'block_number_layout'", TextInputLayout.class);
    target.house_building_edit_text = Utils.findOptionalViewAsType(source, R.id.house_building_edit_text, "field 'house_building_edit_text'", EditText.class);
    target.house_building_layout = Utils.findOptionalViewAsType(source, R.id.house_building_layout, "field 'house_building_layout'", TextInputLayout.class);
    target.apt_office_edit_text = Utils.findOptionalViewAsType(source, R.id.apt_office_edit_text, "field 'apt_office_edit_text'", EditText.class);
    target.apt_office_layout = Utils.findOptionalViewAsType(source, R.id.apt_office_layout, "field 'apt_office_layout'", TextInputLayout.class);
    target.floor_edit_text = Utils.findOptionalViewAsType(source, R.id.floor_edit_text, "field 'floor_edit_text'", EditText.class);
    target.floor_layout = Utils.findOptionalViewAsType(source, R.id.floor_layout, "field 'floor_layout'", TextInputLayout.class);
    target.jadda_edit_text = Utils.findOptionalViewAsType(source, R.id.jadda_edit_text, "field 'jadda_edit_text'", EditText.class);
    target.jadda_layout = Utils.findOptionalViewAsType(source, R.id.jadda_layout, "field 'jadda_layout'", TextInputLayout.class);
    target.delivery_ins_edit_text = Utils.findOptionalViewAsType(source, R.id.delivery_ins_edit_text, "field 'delivery_ins_edit_text'", EditText.class);
    target.nested_scroll = Utils.findOptionalViewAsType(source, R.id.nested_scroll, "field 'nested_scroll'", NestedScrollView.class);
    // Required because onViewClicked is bound to this view; a missing id throws with the given
    // description.
    view = Utils.findRequiredView(source, R.id.btn_edit_location, "method 'onViewClicked'");
    target.btn_edit_location = Utils.castView(view, R.id.btn_edit_location, "field 'btn_edit_location'", Button.class);
    editLocationView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding them
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same required lookup and forwarding for the save button.
    view = Utils.findRequiredView(source, R.id.save_delivery_info, "method 'onViewClicked'");
    target.save_delivery_info = Utils.castView(view, R.id.save_delivery_info, "field 'save_delivery_info'", Button.class);
    saveDeliveryInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestedAddressFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_edit_text = null;
    target.phone_edit_text = null;
    target.phone_layout = null;
    target.edit_address_title = null;
    target.address_title = null;
    target.street_number = null;
    target.street_number_layout = null;
    target.block_number = null;
    target.block_number_layout = null;
    target.house_building_edit_text = null;
    target.house_building_layout = null;
    target.apt_office_edit_text = null;
    target.apt_office_layout = null;
    target.floor_edit_text = null;
    target.floor_layout = null;
    target.jadda_edit_text = null;
    target.jadda_layout = null;
    target.delivery_ins_edit_text = null;
    target.nested_scroll = null;
    target.btn_edit_location = null;
    target.save_delivery_info = null;

    // Listeners are removed from the stored views so the views no longer call into the fragment.
    editLocationView.setOnClickListener(null);
    editLocationView = null;
    saveDeliveryInfoView.setOnClickListener(null);
    saveDeliveryInfoView = null;
  }
}
