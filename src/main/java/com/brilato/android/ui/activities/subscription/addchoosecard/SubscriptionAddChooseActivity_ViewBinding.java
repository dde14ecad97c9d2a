/*
 * Connects SubscriptionAddChooseActivity's annotated fields and click handlers to its layout
 * views. The constructor looks up each id in the source view, usually the window's decor view, and
 * assigns the view to the matching field. The back and add-card buttons get debounced listeners
 * that call closeScreen and addNewCreditCard, and both views are kept so their listeners can be
 * removed later. unbind reverses all of this and then hands over to the base binding.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.android.ui.views.CustomViewPager;
import com.brilato.qatar.R;
import com.google.android.material.tabs.TabLayout;

public class SubscriptionAddChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SubscriptionAddChooseActivity target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View btnBackView;

    private View btnAddNewCardView;

    public SubscriptionAddChooseActivity_ViewBinding(SubscriptionAddChooseActivity target) {
        // Binds against the whole window, so every id must be present in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public SubscriptionAddChooseActivity_ViewBinding(SubscriptionAddChooseActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing view, or one of the wrong type, throws here with the field name in the
        // message, so any layout change must keep every id below.
        target.cards_tabs = Utils.findRequiredViewAsType(source, R.id.cards_tabs, "field 'cards_tabs'", TabLayout.class);
        target.cards_pager = Utils.findRequiredViewAsType(source, R.id.cards_pager, "field 'cards_pager'", CustomViewPager.class);
        target.circle_payment_icon = Utils.findRequiredViewAsType(source, R.id.circle_payment_icon, "field 'circle_payment_icon'", ImageView.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'closeScreen'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        btnBackView = view;
        // The debouncing listener ignores extra taps that follow closely on a click that was
        // handled, so closeScreen is not run twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeScreen();
            }
        });
        target.parent_constraint_layout = Utils.findRequiredViewAsType(source, R.id.parent_constraint_layout, "field 'parent_constraint_layout'", ConstraintLayout.class);
        target.add_new_car_title = Utils.findRequiredViewAsType(source, R.id.add_new_car_title, "field 'add_new_car_title'", TextView.class);
        target.pager_constraint = Utils.findRequiredViewAsType(source, R.id.pager_constraint, "field 'pager_constraint'", ConstraintLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
        target.noCardsSavedIcon = Utils.findRequiredViewAsType(source, R.id.imgNoCards, "field 'noCardsSavedIcon'", ImageView.class);
        target.tvNoCardsSavedMsg = Utils.findRequiredViewAsType(source, R.id.textNoCardsAvailable, "field 'tvNoCardsSavedMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnAddNewCard, "field 'btnAddNewCard' and method 'addNewCreditCard'");
        target.btnAddNewCard = Utils.castView(view, R.id.btnAddNewCard, "field 'btnAddNewCard'", Button.class);
        btnAddNewCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNewCreditCard();
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionAddChooseActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cards_tabs = null;
        target.cards_pager = null;
        target.circle_payment_icon = null;
        target.btn_cancel = null;
        target.btn_back = null;
        target.parent_constraint_layout = null;
        target.add_new_car_title = null;
        target.pager_constraint = null;
        target.loading = null;
        target.noCardsSavedIcon = null;
        target.tvNoCardsSavedMsg = null;
        target.btnAddNewCard = null;

        // Removing the listeners stops the click handlers from calling into the now-unbound
        // activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnAddNewCardView.setOnClickListener(null);
        btnAddNewCardView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
