/*
 * Connects ItemOptionsActivity's view fields and click handlers to the inflated layout by resource
 * id, and undoes this in unbind. The constructor first lets the base binding bind its own views.
 * It then looks up each view either as required, which fails on a missing id, or as optional,
 * which leaves the field null. Clickable views get a DebouncingOnClickListener that calls the
 * matching activity method. unbind nulls every field, removes those listeners, and refuses a
 * second call.
 */
package com.brilato.android.ui.activities.itemoptions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.appbar.AppBarLayout;

public class ItemOptionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private ItemOptionsActivity target;

  /**
   * This field and the five like it keep each clicked view so unbind can remove its listener after
   * the activity's fields are cleared.
   */
  private View backdropView;

  private View imageShadowView;

  private View addView;

  private View removeView;

  private View showHideSpecialView;

  private View addToOrderView;

  public ItemOptionsActivity_ViewBinding(final ItemOptionsActivity target, View source) {
    // The base class binds the fields declared in BaseActivity before these lookups run.
    super(target, source);

    this.target = target;

    View view;
    target.options_recycler = Utils.findRequiredViewAsType(source, R.id.options_recycler, "field 'options_recycler'", RecyclerView.class);
    target.category_name = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'category_name'", TextView.class);
    target.menu_item_layout = Utils.findRequiredViewAsType(source, R.id.menu_item_layout, "field 'menu_item_layout'", LinearLayout.class);
    target.menu_item_name = Utils.findRequiredViewAsType(source, R.id.menu_item_name, "field 'menu_item_name'", TextView.class);
    target.menu_item_price = Utils.findRequiredViewAsType(source, R.id.menu_item_price, "field 'menu_item_price'", TextView.class);
    target.price_on_selection = Utils.findRequiredViewAsType(source, R.id.price_on_selection, "field 'price_on_selection'", TextView.class);
    target.menu_item_desc = Utils.findRequiredViewAsType(source, R.id.menu_item_desc, "field 'menu_item_desc'", TextView.class);
    // The description string names the field and the method; it is used in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.backdrop, "field 'backdrop' and method 'openFullScreenImages'");
    target.backdrop = Utils.castView(view, R.id.backdrop, "field 'backdrop'", ImageView.class);
    backdropView = view;
    // Debounced so that a second tap arriving while an earlier click is still being handled does
    // not call the method again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFullScreenImages();
      }
    });
    target.special_instructions = Utils.findRequiredViewAsType(source, R.id.special_instructions, "field 'special_instructions'", EditText.class);
    // Optional lookup: when the layout has no quantity view, the field stays null.
    target.quantityTextView = Utils.findOptionalViewAsType(source, R.id.quantity, "field 'quantityTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_shadwo, "method 'openFullScreenImagesShadwo'");
    // The field is typed View, so no cast is needed.
    target.image_shadwo = view;
    imageShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFullScreenImagesShadwo();
      }
    });
    // Uses the com.facebook.R id, matching the class named in the activity's annotation for this
    // field.
    view = Utils.findRequiredView(source, com.facebook.R.id.add, "method 'addOneMoreItem'");
    target.add = Utils.castView(view, com.facebook.R.id.add, "field 'add'", ImageButton.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOneMoreItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "method 'removeOneItem'");
    target.remove = Utils.castView(view, R.id.remove, "field 'remove'", ImageButton.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeOneItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_hide_special, "method 'showHideSpecial'");
    target.show_hide_special = Utils.castView(view, R.id.show_hide_special, "field 'show_hide_special'", FrameLayout.class);
    showHideSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHideSpecial();
      }
    });
    // These four are optional and stay null if their ids are absent from the layout.
    target.app_bar = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.special_arrow = Utils.findOptionalViewAsType(source, R.id.special_arrow, "field 'special_arrow'", ImageView.class);
    target.options_nested_scroll_view = Utils.findOptionalViewAsType(source, R.id.options_nested_scroll_view, "field 'options_nested_scroll_view'", NestedScrollView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.add_to_order, "method 'addToOrder'");
    target.add_to_order = Utils.castView(view, R.id.add_to_order, "field 'add_to_order'", Button.class);
    addToOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToOrder();
      }
    });
    // Bound without a click handler; the activity sets its listener in setupBackButton.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemOptionsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding no longer refers to the activity.
    this.target = null;

    target.options_recycler = null;
    target.category_name = null;
    target.menu_item_layout = null;
    target.menu_item_name = null;
    target.menu_item_price = null;
    target.price_on_selection = null;
    target.menu_item_desc = null;
    target.backdrop = null;
    target.special_instructions = null;
    target.quantityTextView = null;
    target.image_shadwo = null;
    target.add = null;
    target.remove = null;
    target.show_hide_special = null;
    target.app_bar = null;
    target.special_arrow = null;
    target.options_nested_scroll_view = null;
    target.toolbar = null;
    target.add_to_order = null;
    target.btnBack = null;

    // Removing the listeners ends the views' references to the anonymous listeners, each of which
    // holds the activity.
    backdropView.setOnClickListener(null);
    backdropView = null;
    imageShadowView.setOnClickListener(null);
    imageShadowView = null;
    addView.setOnClickListener(null);
    addView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    showHideSpecialView.setOnClickListener(null);
    showHideSpecialView = null;
    addToOrderView.setOnClickListener(null);
    addToOrderView = null;

    // The base class clears its own fields last.
    super.unbind();
  }
}
