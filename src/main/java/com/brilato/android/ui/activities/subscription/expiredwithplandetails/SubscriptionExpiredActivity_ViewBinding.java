/*
 * Connects SubscriptionExpiredActivity to its views. It assigns the three text fields, and it
 * wires debouncing click listeners on btn_restart_membership and btn_back to openExpirationScreen
 * and closeScreen. Both clickable views are kept so unbind can detach their listeners, clear the
 * text fields and mark the binding as cleared.
 */
package com.brilato.android.ui.activities.subscription.expiredwithplandetails;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;

public class SubscriptionExpiredActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null after unbind, which blocks a second unbind.
     */
    private SubscriptionExpiredActivity target;

    /**
     * Held only for unbind, like the back-button view below.
     */
    private View view7f090102;

    private View view7f0900de;

    public SubscriptionExpiredActivity_ViewBinding(SubscriptionExpiredActivity target) {
        // The decor view is the root, so every id is searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SubscriptionExpiredActivity_ViewBinding(final SubscriptionExpiredActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each call finds the view and checks its type in one step, and throws when the id is
        // missing or the type differs.
        target.tv_cancel_date = Utils.findRequiredViewAsType(source, R.id.tv_cancel_date, "field 'tv_cancel_date'", TextView.class);
        target.tv_renew_date = Utils.findRequiredViewAsType(source, R.id.tv_renew_date, "field 'tv_renew_date'", TextView.class);
        target.tv_access_to_all = Utils.findRequiredViewAsType(source, R.id.tv_access_to_all, "field 'tv_access_to_all'", TextView.class);
        // The restart button is used only for its click, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.btn_restart_membership, "method 'openExpirationScreen'");
        view7f090102 = view;
        // Debouncing ignores a quick repeat click, so the card screen is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openExpirationScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'closeScreen'");
        view7f0900de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeScreen();
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionExpiredActivity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_cancel_date = null;
        target.tv_renew_date = null;
        target.tv_access_to_all = null;

        // Clearing listeners and fields leaves no reference from the views back to the activity.
        view7f090102.setOnClickListener(null);
        view7f090102 = null;
        view7f0900de.setOnClickListener(null);
        view7f0900de = null;

        // The parent unbind runs after the local cleanup.
        super.unbind();
    }
}
