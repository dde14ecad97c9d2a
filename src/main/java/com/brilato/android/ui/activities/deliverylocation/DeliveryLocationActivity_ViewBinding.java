/*
 * Attaches DeliveryLocationActivity's views and click handlers from its root view using
 * ButterKnife helpers. The pin indicator and spinner are optional and stay null if the layout
 * lacks them. The next and back buttons are required, and binding fails if either is missing.
 * Clicks reach confirmLocation and back through debouncing listeners. unbind clears the fields and
 * listeners and may run only once.
 */
package com.brilato.android.ui.activities.deliverylocation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class DeliveryLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DeliveryLocationActivity target;
    private View btnNextView;
    private View btnBackView;

    public DeliveryLocationActivity_ViewBinding(DeliveryLocationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.map_pin_indicator = Utils.findOptionalViewAsType(source, R.id.map_pin_indicator, "field 'map_pin_indicator'", ImageView.class);
        View view;
        // The error text names the method because this one lookup serves both the confirmLocation
        // handler and the btn_next field.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'confirmLocation'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmLocation();
            }
        });
        target.checking_area_loading = Utils.findOptionalViewAsType(source, R.id.checking_area_loading, "field 'checking_area_loading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        DeliveryLocationActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map_pin_indicator = null;
        target.btn_next = null;
        target.checking_area_loading = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;

        super.unbind();
    }
}
