/*
 * Butter Knife binding for EditAddressMapActivity: the constructor finds the views in source,
 * writes them into the activity's bound fields and attaches debounced click listeners that call
 * its click methods, and unbind undoes all of this.
 */
package com.brilato.android.ui.activities.editaddressmap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class EditAddressMapActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private EditAddressMapActivity target;

    private View viewMapPinIndicator;

    private View viewBtnNext;

    private View viewSateLiteView;

    private View viewActionShowAnimation;

    private View viewBtnBack;

    public EditAddressMapActivity_ViewBinding(EditAddressMapActivity target, View source) {

        super(target, source);

        this.target = target;

        View view;
        // Required views throw if the layout lacks them; this view serves both as a field and as a
        // click target for confirmLocationPin.
        view = Utils.findRequiredView(source, R.id.map_pin_indicator, "method 'confirmLocationPin'");
        target.map_pin_indicator = Utils.castView(view, R.id.map_pin_indicator, "field 'map_pin_indicator'", ImageView.class);
        viewMapPinIndicator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.confirmLocationPin();
          }
        });
        // Optional lookups leave the field null when the layout has no such view, instead of
        // throwing.
        target.checking_area_loading = Utils.findOptionalViewAsType(source, R.id.checking_area_loading, "field 'checking_area_loading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'confirmLocation'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.confirmLocation();
          }
        });
        target.handImageIntro = Utils.findOptionalViewAsType(source, R.id.handImageIntro, "field 'handImageIntro'", ImageView.class);
        target.intro_text_layout = Utils.findOptionalViewAsType(source, R.id.intro_text_layout, "field 'intro_text_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sate_lite_view, "method 'changeMapType'");
        target.sate_lite_view = Utils.castView(view, R.id.sate_lite_view, "field 'sate_lite_view'", ImageView.class);
        viewSateLiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.changeMapType();
          }
        });
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // action_show_animation and btn_back only get click listeners, so they are kept here
        // solely so unbind can detach those listeners.
        view = Utils.findRequiredView(source, R.id.action_show_animation, "method 'doAnimation'");
        viewActionShowAnimation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.doAnimation();
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.back();
          }
        });
    }

    @Override
    public void unbind() {

        EditAddressMapActivity target = this.target;

        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.map_pin_indicator = null;
        target.checking_area_loading = null;
        target.btn_next = null;
        target.handImageIntro = null;
        target.intro_text_layout = null;
        target.sate_lite_view = null;
        target.toolbar = null;

        // Detaching listeners drops the references they hold back to the activity.
        viewMapPinIndicator.setOnClickListener(null);
        viewMapPinIndicator = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;

        viewSateLiteView.setOnClickListener(null);
        viewSateLiteView = null;

        viewActionShowAnimation.setOnClickListener(null);
        viewActionShowAnimation = null;

        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;

        super.unbind();
    }
}
