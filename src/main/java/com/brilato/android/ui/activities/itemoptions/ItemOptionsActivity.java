/*
 * Shows one menu item from the restaurant and menu item passed in the Intent, with its options,
 * quantity, special instructions and a running total. An ItemOptionsPresenter holds the item and
 * the price, and this activity is its ItemOptionsView: the presenter calls back into methods such
 * as openItemDetails, showCartUpdated, setSpecialInstruction and onItemAdded. Price changes
 * reported by the OptionsAdapter go through priceChangeListener to updatePrice, which adds them to
 * the presenter before the total is redrawn. The quantity is kept only as the text of
 * quantityTextView, and every total is computed from that text. onCreate must build the presenter
 * before initViews, and it stops early when a required extra is missing.
 */
package com.brilato.android.ui.activities.itemoptions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.Option;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.fullscreenimages.FullScreenImagesActivity;
import com.brilato.android.ui.activities.itemoptions.flowers.FlowersCardDetailsFragment;
import com.facebook.R;
import com.google.android.material.appbar.AppBarLayout;

import helpers.ArrowHelper;
import app.helpers.UiHelper;
import app.local.LocalDataStore;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class ItemOptionsActivity extends BaseActivity implements ItemOptionsView {

    // nested scrollview
    @BindView(com.brilato.qatar.R.id.options_nested_scroll_view)
    NestedScrollView options_nested_scroll_view;
    /**
     * Null until onCreateOptionsMenu inflates the menu; setupShareAction needs it set.
     */
    private MenuItem shareMenuItem;

    // the views
    @BindView(com.brilato.qatar.R.id.options_recycler)
    RecyclerView options_recycler;
    @BindView(com.brilato.qatar.R.id.category_name)
    TextView category_name;
    @BindView(com.brilato.qatar.R.id.menu_item_layout)
    LinearLayout menu_item_layout;
    @BindView(com.brilato.qatar.R.id.menu_item_name)
    TextView menu_item_name;
    @BindView(com.brilato.qatar.R.id.menu_item_price)
    TextView menu_item_price;
    @BindView(com.brilato.qatar.R.id.price_on_selection)
    TextView price_on_selection;
    @BindView(com.brilato.qatar.R.id.menu_item_desc)
    TextView menu_item_desc;
    @BindView(com.brilato.qatar.R.id.backdrop)
    ImageView backdrop;
    @BindView(com.brilato.qatar.R.id.special_instructions)
    EditText special_instructions;
    /**
     * Its text is the only store of the quantity; getQuantity parses it, and the add and remove
     * handlers rewrite it.
     */
    @BindView(com.brilato.qatar.R.id.quantity)
    TextView quantityTextView;
    @BindView(com.brilato.qatar.R.id.image_shadwo)
    View image_shadwo;

    @BindView(R.id.add)
    ImageButton add;
    @BindView(com.brilato.qatar.R.id.remove)
    ImageButton remove;

    @BindView(com.brilato.qatar.R.id.show_hide_special)
    FrameLayout show_hide_special;
    @BindView(com.brilato.qatar.R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(com.brilato.qatar.R.id.special_arrow)
    ImageView special_arrow;
    @BindView(com.brilato.qatar.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.brilato.qatar.R.id.add_to_order)
    Button add_to_order;
    @BindView(com.brilato.qatar.R.id.btnBack)
    LinearLayout btnBack;


    /**
     * Static, so it is shared by every instance; each openItemDetails call overwrites it with that
     * instance's adapter.
     */
    static OptionsAdapter optionsAdapter;
    FlowersCardDetailsFragment flowersFragment;
    /**
     * Both are 0 until the first layout pass of the description, then set once by
     * captureDescriptionSize.
     */
    int menuItemHeight, menuItemWidth;

    /**
     * Handed to each OptionsAdapter so every amount it reports reaches updatePrice.
     */
    private final OnPriceChangeListener priceChangeListener = d -> onPriceChanged(d);

    OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    private ItemOptionsPresenter presenter;

    /**
     * Returns true when the activity is finishing because the restaurant or menu item extra is
     * absent, which tells onCreate to skip initViews. attachView runs first, so the presenter has
     * its view before openDetails, onMenuItemChanged and updateSpecialInstruction run.
     */
    private boolean initPresenter() {
        RestaurantsHomeModel restaurant = getIntent().getParcelableExtra("RESTAURANT");
        if (restaurant == null) {
            finish();
            return true;
        }
        RestaurantDetailsMenuItem menuItem = getIntent().getParcelableExtra(RestaurantDetailsMenuItem.class.getSimpleName());
        if (menuItem == null) {
            finish();
            return true;
        }

        // May be null when the extra is absent; it is passed on unchanged.
        String categoryName = getIntent().getStringExtra("CATEGORY_NAME_INTENT");

        presenter = new ItemOptionsPresenter(this, restaurant, menuItem, categoryName);
        presenter.attachView(this);
        presenter.openDetails();
        presenter.onMenuItemChanged();
        presenter.updateSpecialInstruction();
        return false;
    }

    private void onPriceChanged(double price) {
        updatePrice(price);
    }

    private void scrollToTop() {
        options_nested_scroll_view.scrollTo(0, 0);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onShareClicked(View v) {
        shareItem();
    }

    /**
     * The app bar is fully collapsed when the offset's magnitude equals the total scroll range:
     * range 300 with offset -300 shows the category name, and offset 0 (fully expanded) hides it.
     * Offsets in between change nothing, so the label keeps its last state while scrolling.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (appBarLayout.getTotalScrollRange() == Math.abs(i)) {
            category_name.setVisibility(View.VISIBLE);
        } else if (i == 0) {
            category_name.setVisibility(View.GONE);
        }
    }


    @Override
    public int setLayoutID() {
        return com.brilato.qatar.R.layout.activity_item_options;
    }

    private void setupBackButton() {
        btnBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Clicks on the menu item's action view bypass onOptionsItemSelected, so the share click is
     * wired on the view directly.
     */
    private void setupShareAction() {
        shareMenuItem.getActionView().setOnClickListener(this::onShareClicked);
    }

    @SuppressLint("StringFormatMatches")
    private void shareItem() {
        String areaId = LocalDataStore.getCurrentArea().getArea_id();
        String verticalId = LocalDataStore.getVertical().getVertical_id();
        String title = getString(com.brilato.qatar.R.string.share_item_string_formatted_title,
                presenter.getRestaurant().getName(),
                presenter.getMenuItem().getName());
        String linkUrl = String.format(getString(com.brilato.qatar.R.string.share_item_string_formatted),
                presenter.getRestaurant().getId(), areaId, verticalId, presenter.getMenuItem().getId());

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, title + "\n \n" + linkUrl);
        startActivity(Intent.createChooser(sharingIntent, getString(com.brilato.qatar.R.string.share_rest_item_with)));
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the toolbar is set up before the presenter starts calling back into the
        // views, and initViews runs only after the presenter exists.
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("ItemDetailsScreen", "shop_details");
        initToolbar();
        // Returning here avoids initViews on an activity that is already finishing without a
        // presenter.
        if (initPresenter()) return;
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the static adapter is still this screen's own, so destroying an older
        // instance does not drop the adapter of a newer one.
        if (options_recycler != null && options_recycler.getAdapter() == optionsAdapter) {
            optionsAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.brilato.qatar.R.menu.item_options_menu, menu);
        // The share entry is taken as the first item of the inflated menu.
        shareMenuItem = menu.getItem(0);
        setupShareAction();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // For home, onBackPressed runs and then control falls through to the superclass call,
        // whose result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == com.brilato.qatar.R.id.action_share) {
            shareItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemAdded() {
        // Result code 102 is set before going back, so the caller receives it when this activity
        // closes.
        setResult(102);
        onBackPressed();
    }

    @Override
    public String getFlowersCardDetails() {
        String value = "";
        if (LocalDataStore.getVertical().getVertical_id().equalsIgnoreCase("2")) {
            if (flowersFragment != null) {
                value = flowersFragment.getSummary();
            }
        }
        return value.trim();

    }

    void showFlowersFragment() {
        // Pops the top back-stack entry first; the replace itself is not added to the back stack,
        // so Back does not undo it.
        getSupportFragmentManager().popBackStackImmediate();
        flowersFragment = FlowersCardDetailsFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(com.brilato.qatar.R.id.flowers_card_details_layout, flowersFragment);
        transaction.commit();
    }

    /**
     * The listener removes itself after its first callback, so the description's size is captured
     * once, after its first layout.
     */
    void captureDescriptionSize() {
        final TextView menu_item_desc = findViewById(com.brilato.qatar.R.id.menu_item_desc);
        ViewTreeObserver vto = menu_item_desc.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                menuItemHeight = menu_item_desc.getHeight();
                menuItemWidth = menu_item_desc.getWidth();
                menu_item_desc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @OnClick(com.brilato.qatar.R.id.backdrop)
    void openFullScreenImages() {
        Intent intent = new Intent(ItemOptionsActivity.this, FullScreenImagesActivity.class);
        intent.putExtra("IMAGE_URL_ARRAY_INTENT", presenter.getImageUrls());
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair.create(backdrop, getString(com.brilato.qatar.R.string.trans_menu_item_image_name))).toBundle());
    }

    @OnClick(com.brilato.qatar.R.id.image_shadwo)
    void openFullScreenImagesShadwo() {
        openFullScreenImages();
    }

    void checkFlowersVertical() {
        // Trims the id before comparing, so " 2 " also shows the flowers fragment.
        if (LocalDataStore.getVertical().getVertical_id().trim().equalsIgnoreCase("2"))
            showFlowersFragment();
    }

    @Override
    public void showOptionError(Option option) {
        // Language 0 names the option by getType; any other language uses getType_ar.
        Toast.makeText(this, Preferences.getInstance(CarriageApplication.context).getLanguage() == 0 ? getString(com.brilato.qatar.R.string.is_required, option.getType()) : getString(com.brilato.qatar.R.string.is_required, option.getType_ar()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void scrollToOption(Option option) {
        Animation shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.brilato.qatar.R.anim.shake_animation);

        for (int i = 0; i < options_recycler.getChildCount(); i++) {
            View view = options_recycler.getChildAt(i).findViewWithTag(option.getType());
            if (view != null) {
                // The row's bounds in the scroll view's content, as UiHelper.scrollToView reads them.
                Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
                options_nested_scroll_view.offsetDescendantRectToMyCoords(view, bounds);
                // Scrolls so the row's bottom sits 60dp below the top of the visible area: with
                // bottom at 900px and density 2, 60dp is 120px, so the target is 780.
                options_nested_scroll_view.smoothScrollTo(0, (int) (bounds.bottom - UiHelper.dpToPxByDensity(60, getApplicationContext())));
                view.startAnimation(shakeAnimation);
            }
        }
    }

    /**
     * Sets the hint, not the text, so the presenter's instruction never ends up in getSpecialText.
     */
    @Override
    public void setSpecialInstruction(String instruction) {
        special_instructions.setHint(instruction);
    }

    void resetScrollOnPost() {
        // Posted so the reset runs after pending layout work on the scroll view rather than before
        // it.
        options_nested_scroll_view.post(this::scrollToTop);
    }

    /**
     * The special-instructions arrow starts expanded to match the field being visible, and the
     * share action is wired later, in onCreateOptionsMenu.
     */
    void initViews() {
        ArrowHelper.setExpanded(true, special_arrow);
        setupTransitionListener();
        captureDescriptionSize();
        resetScrollOnPost();
        checkFlowersVertical();
        setupBackButton();
    }


    @Override
    public void openItemDetails(RestaurantDetailsMenuItem menuItem) {
        if (menuItem == null)
            return;
        if (menuItem.getOptions() == null)
            menuItem.setOptions(new ArrayList<>());
        options_recycler.setLayoutManager(new LinearLayoutManager(this));
        options_recycler.setItemAnimator(new DefaultItemAnimator());
        // Also replaces the static adapter shared across instances.
        optionsAdapter = new OptionsAdapter(this, priceChangeListener, menuItem.getOptions());
        options_recycler.setAdapter(optionsAdapter);
    }

    void setupTransitionListener() {

        // Only on API 22 and above is menu_item_layout made visible, and then only once the
        // shared-element enter transition ends; the other callbacks do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    menu_item_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });

        }
    }

    /**
     * Registered from showCartUpdated; each call adds another listener.
     */
    void setupAppBarListener() {
        app_bar.addOnOffsetChangedListener((appBarLayout, i) -> onAppBarOffsetChanged(appBarLayout, i));
    }

    /**
     * The amount goes to presenter.addPrice before the total is read, so the text includes it.
     * While getUnitPrice() is 0, the total is hidden in favour of the price-on-selection label.
     * Either view animates only for a nonzero amount.
     */
    public void updatePrice(Double price) {
        presenter.addPrice(price);
        menu_item_price.setText(presenter.getTotalPriceText(getQuantity()));
        if (presenter.getUnitPrice() != 0) {
            price_on_selection.setVisibility(View.GONE);
            // Stops any running scale animation on the label that is being hidden.
            price_on_selection.clearAnimation();
            if (price != 0) {
                UiHelper.scaleIn(menu_item_price, .8f, 1f, .8f, 1f, 500, 0, false, overshootInterpolator);
            }
            menu_item_price.setVisibility(View.VISIBLE);
        } else {
            menu_item_price.setVisibility(View.GONE);
            price_on_selection.setVisibility(View.VISIBLE);
            if (price != 0) {
                // The 500 ms start delay, against 0 for the total, makes this label pop in half a
                // second later.
                UiHelper.scaleIn(price_on_selection, .8f, 1f, .8f, 1f, 500, 500, false, overshootInterpolator);
            }
        }
    }

    @OnClick(R.id.add)
    void addOneMoreItem() {
        int qty = getQuantity() ;
        quantityTextView.setText("" + (qty + 1));
        menu_item_price.setText(presenter.getTotalPriceText(qty + 1));
        UiHelper.scaleIn(menu_item_price, .8f, 1f, .8f, 1f, 500, 0, false, overshootInterpolator);
        UiHelper.scaleIn(quantityTextView, .8f, 1f, .8f, 1f, 500, 0, false, overshootInterpolator);
    }

    @OnClick(com.brilato.qatar.R.id.remove)
    void removeOneItem() {
        int quantity = getQuantity();
        if (quantity > 1) {
            quantityTextView.setText("" + (quantity - 1));
            UiHelper.scaleIn(menu_item_price, .8f, 1f, .8f, 1f, 500, 0, false, overshootInterpolator);
            menu_item_price.setText(presenter.getTotalPriceText(quantity - 1));
        }
        add.setEnabled(true);
        UiHelper.scaleIn(quantityTextView, .8f, 1f, .8f, 1f, 500, 0, false, overshootInterpolator);
    }

    @OnClick(com.brilato.qatar.R.id.show_hide_special)
    void showHideSpecial() {
        if (special_instructions.getVisibility() == View.VISIBLE) {
            special_instructions.setVisibility(View.GONE);
            ArrowHelper.setExpanded(false, special_arrow);
        } else {
            special_instructions.setVisibility(View.VISIBLE);
            ArrowHelper.setExpanded(true, special_arrow);
        }
    }

    @OnClick(com.brilato.qatar.R.id.add_to_order)
    void addToOrder() {
        presenter.validateAndAdd();
    }

    @Override
    public int getQuantity() {
        return Integer.parseInt(quantityTextView.getText().toString().trim());
    }

    @Override
    public String getSpecialText() {
        String str = special_instructions.getText().toString().trim();
        return TextUtils.isEmpty(str) ? "" : getString(com.brilato.qatar.R.string.specials_instructions_label, str);
    }

    @Override
    public void showCartUpdated() {
        category_name.setText(getIntent().getStringExtra("CATEGORY_NAME_INTENT"));
        menu_item_name.setText(presenter.getMenuItem().getName());

        // A price of 0 hides the total and shows the price-on-selection label; otherwise the price
        // is formatted with the country's currency for the current language.
        if (presenter.getMenuItem().getPrice() != 0) {
            menu_item_price.setText(String.format(getString(com.brilato.qatar.R.string.item_price), "" + UiHelper.formatPrice(presenter.getMenuItem().getPrice()), LocalDataStore.getCountry().getCur(Preferences.getInstance(getApplicationContext()).getLanguage())));
        } else {
            menu_item_price.setVisibility(View.GONE);
            price_on_selection.setVisibility(View.VISIBLE);
        }

        // A null or blank description hides the view, but setText still runs for every case.
        if (presenter.getMenuItem().getDescription() == null) {
            menu_item_desc.setVisibility(View.GONE);
        } else if (presenter.getMenuItem().getDescription().trim().isEmpty()) {
            menu_item_desc.setVisibility(View.GONE);
        }
        menu_item_desc.setText(presenter.getMenuItem().getDescription());
        Glide.with(this)
                .load(presenter.getMenuItem().getImageRect())
                .into(backdrop);
        setupAppBarListener();
    }
}
