/*
 * Connects ExpirationActivity to its views. It finds terms, btn_back and btn_try in the given
 * root, assigns the terms and btn_back fields, and attaches debouncing click listeners that call
 * openTerms, close and openSubscription. The clicked views are kept in fields so that unbind can
 * detach their listeners and clear every reference. After unbind the binding cannot be used again.
 */
package com.brilato.android.ui.activities.subscription.expiration;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class ExpirationActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private ExpirationActivity target;

    /**
     * Kept only so unbind can remove this listener; the same applies to the two fields below.
     */
    private View view7f0905e2;

    private View view7f0900de;

    private View view7f090108;

    public ExpirationActivity_ViewBinding(ExpirationActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ExpirationActivity_ViewBinding(final ExpirationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws when the id is absent from the layout. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'openTerms'");
        // castView checks that the found view is a TextView before assigning it.
        target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
        view7f0905e2 = view;
        // The debouncing listener drops a second click that arrives right after the first, so
        // openTerms does not start two web screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTerms();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'close'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        view7f0900de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        // btn_try has no field in the activity, so it gets only a listener.
        view = Utils.findRequiredView(source, R.id.btn_try, "method 'openSubscription'");
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSubscription();
            }
        });
    }

    @Override
    public void unbind() {
        ExpirationActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.terms = null;
        target.btn_back = null;

        // Removing the listeners drops the anonymous instances that hold the activity, so the
        // views no longer reference it.
        view7f0905e2.setOnClickListener(null);
        view7f0905e2 = null;
        view7f0900de.setOnClickListener(null);
        view7f0900de = null;
        view7f090108.setOnClickListener(null);
        view7f090108 = null;

        // The parent unbind runs last, after this class has cleared its own bindings.
        super.unbind();
    }
}
