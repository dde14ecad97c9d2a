/*
 * Wires a country row's view fields from its inflated layout and clears them again on unbind.
 * Three fields are looked up by id with a type check and two as plain views. A second unbind
 * throws.
 */
package com.brilato.android.ui.activities.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class CountryPopupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryPopupAdapter.ViewHolder target;

  public CountryPopupAdapter$ViewHolder_ViewBinding(CountryPopupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent from the layout, instead of
    // throwing.
    target.country_flag = Utils.findOptionalViewAsType(source, R.id.country_flag, "field 'country_flag'", ImageView.class);
    target.country_name = Utils.findOptionalViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
    target.country_cell = Utils.findOptionalViewAsType(source, R.id.country_cell, "field 'country_cell'", LinearLayout.class);
    // findViewById also yields null when the id is absent, and no cast is needed because these
    // fields are plain View.
    target.shadow_line = source.findViewById(R.id.shadow_line);
    target.selected_tick = source.findViewById(R.id.selected_tick);
  }

  @Override
  public void unbind() {
    CountryPopupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_flag = null;
    target.country_name = null;
    target.country_cell = null;
    target.shadow_line = null;
    target.selected_tick = null;
  }
}
