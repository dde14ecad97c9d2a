/*
 * Drives the home screen's navigation drawer: it binds its views with ButterKnife, fills in
 * country, profile and subscription state, and turns taps into activity launches, dialogs and
 * calls on the host. The host activity is cast to VerticalListView in onAttach, and most handlers
 * use that callback to close the drawer or to show or hide the orders menu. onViewCreated fills
 * the country and profile views, subscribes to Appboy feed updates for the unread badge and
 * creates the presenter. onResume refreshes the subscription block and onPause removes the feed
 * subscriber. The presenter answers through SideMenuView methods such as showAbTestingMenu and
 * showSubscription.
 */
package com.brilato.android.ui.activities.home.sidemenu;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.helpers.AppConstants;
import app.helpers.ResourceUtils;
import app.helpers.UiHelper;

import com.appboy.Appboy;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.countrymodels.CountryResponse;
import com.brilato.android.data.models.subscription.BlackModel;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.ui.activities.addresses.AddressesActivity;
import com.brilato.android.ui.activities.favorites.favoritespopup.FavoritesActivity;
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalVendorsSearchStrategy;
import com.brilato.android.ui.activities.home.CountryPopupAdapter;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.activities.login.LoginActivity;
import com.brilato.android.ui.activities.loyalty.PointsActivity;
import com.brilato.android.ui.activities.myorders.MyOrdersActivityNew;
import com.brilato.android.ui.activities.newsfeed.NewsFeedActivity;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.activities.profile.ProfileActivity;
import com.brilato.android.ui.activities.settings.TermsPrivacyActivity;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.android.ui.activities.subscription.expiredwithplandetails.SubscriptionExpiredActivity;
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsActivity;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity;
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;
import com.freshchat.consumer.sdk.Freshchat;

import app.analytics.AnalyticsTracker;
import app.font.FontHelper;
import app.freshchat.FreshchatHelper;
import app.livechat.LiveChatPopup;
import app.locale.LanguageManager;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;


import navigation.VerticalListView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements SideMenuView so the presenter can push menu and subscription state back into the
 * drawer.
 */
public class SideMenuFragment extends Fragment implements SideMenuView {

    @BindView(R.id.manage_subscription)
    TextView manage_subscription;
    @BindView(R.id.textPlan)
    TextView textPlan;
    @BindView(R.id.manage_black_layout)
    ConstraintLayout manage_black_layout;
    @BindView(R.id.tv_unlimited_deliveries)
    TextView tv_unlimited_deliveries;
    /**
     * Created in initPresenter during onViewCreated, so it is null before that; openMyFavorites
     * depends on it.
     */
    private SideMenuPresenter presenter;
    /**
     * Replaced on every showCountryPopUp call, so dismissCountryPopup and hideDialog always act on
     * the most recently built dialog.
     */
    Dialog countryDialog;
    /**
     * Set only in onAttach; it stays null when the host does not implement VerticalListView,
     * because the failed cast is caught there.
     */
    VerticalListView hostCallback;
    @BindView(R.id.email_show)
    TextView email_show;
    @BindView(R.id.textVersion)
    TextView textVersion;
    @BindView(R.id.btn_change_country)
    TextView btn_change_country;
    @BindView(R.id.countryBack)
    LinearLayout countryBack;
    @BindView(R.id.selected_country_name)
    TextView selected_country_name;
    @BindView(R.id.nav_cntcus)
    TextView nav_cntcus;
    @BindView(R.id.nav_faq)
    TextView nav_faq;

    @BindView(R.id.nav_settings)
    TextView nav_settings;
    @BindView(R.id.nav_my_profile)
    ImageButton nav_my_profile;
    @BindView(R.id.nav_my_address)
    TextView nav_my_address;
    @BindView(R.id.nav_my_favorites)
    TextView navMyFavorites;
    @BindView(R.id.nav_my_orders)
    TextView nav_my_orders;
    @BindView(R.id.nav_my_points)
    TextView navMyPoints;
    @BindView(R.id.nav_logout)
    TextView nav_logout;

    @BindView(R.id.user_name)
    TextView user_name;
    /**
     * Shown only while the orders entry is disabled for a logged-in user (see
     * updateOrdersNavState).
     */
    @BindView(R.id.iv_required_update)
    TextView requiredUpdateMyOrders;

    @BindView(R.id.country_selected_flag)
    ImageView country_selected_flag;
    @BindView(R.id.user_actions_layout)
    LinearLayout user_actions_layout;
    @BindView(R.id.profile_layout)
    LinearLayout profile_layout;
    @BindView(R.id.login_create_account)
    Button login_create_account;
    @BindView(R.id.subscription_layout)
    ConstraintLayout subscription_layout;
    @BindView(R.id.notify)
    CircleImageView notify;

    /**
     * Kept as a field so that the same listener instance can be removed in onPause.
     */
    private IEventSubscriber<FeedUpdatedEvent> feedSubscriber;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast runs inside try so that a host of the wrong type only logs the error
            // instead of failing the attach.
            hostCallback = (VerticalListView) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Sets the app's chosen language on the new configuration before super handles it, so a
        // configuration change does not fall back to the system locale.
        newConfig.setLocale(new Locale(LanguageManager.getLanguageCode()));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_side_menu_layout, container,
                false);
        // Binding must happen here, before onViewCreated and the click handlers touch any bound
        // field.
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener stored by subscribeBadgeToFeedUpdates, which is the same instance
        // that was subscribed.
        Appboy.getInstance(getActivity()).removeSingleSubscription(feedSubscriber, FeedUpdatedEvent.class);
    }

    @Override
    public void showAbTestingMenu() {
        // Called back by the presenter after loadMenu; request code 1001 is also used by
        // openMyProfile and openMyOrders.
        startActivityForResult(new Intent(getActivity(), FavoritesActivity.class), 1001);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the subscription state each time the fragment comes back to the foreground, so
        // plan changes made on other screens show up in the drawer.
        updateBlackLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The country and profile views are filled first; the presenter is created last, after the
        // feed subscription is in place.
        updateSelectedCountry();
        updateProfileUi(Preferences.getInstance(getActivity()).getProfile());
        subscribeBadgeToFeedUpdates();
        initPresenter();
        // The version label is built as "(%s) %s-%s"; with the values given it becomes "(2.1.192)
        // 192-release" and is passed into the text_version_number string.
        textVersion.setText(
                getString(
                        R.string.text_version_number,
                        String.format(
                                "(%s) %s-%s",
                                "2.1.192",
                                192,
                                "release")
                )
        );
    }

    /**
     * open the subscriptions
     */
    @OnClick(2131297730)
    void openSubscriptionsParent() {
        // Same behaviour as openSubscriptions below, bound to a different view through a raw
        // resource id; both use request code 200.
        Intent intent = new Intent(getContext(), SubscriptionsActivity.class);
        // CLEAR_TOP makes an existing SubscriptionsActivity on the back stack come to the front
        // with the activities above it removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 200);
    }

    /**
     * open the subscriptions
     */
    @OnClick(R.id.btn_subscription)
    void openSubscriptions() {
        Intent intent = new Intent(getContext(), SubscriptionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 200);
    }

    /**
     * If there is no activity it returns at once and leaves feedSubscriber unchanged; any
     * exception from Appboy is printed and swallowed.
     */
    public void subscribeBadgeToFeedUpdates() {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // The lambda captures the activity fetched above, so a later event can still post to
            // it without calling getActivity again.
            feedSubscriber = feedUpdatedEvent ->
                    postFeedUpdate(activity, feedUpdatedEvent);

            // The subscriber is registered before the refresh request, so the result of that
            // refresh reaches the badge.
            Appboy.getInstance(getActivity())
                    .subscribeToFeedUpdates(feedSubscriber);
            Appboy.getInstance(getActivity()).
                    requestFeedRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initPresenter() {
        // The presenter gets the application context rather than the activity.
        presenter = new SideMenuPresenter(FacebookSdk.getApplicationContext());
        presenter.attachView(this);

        presenter.release();
    }


    public static SideMenuFragment newInstance() {

        // The bundle is empty; it only gives the fragment an arguments object.
        Bundle args = new Bundle();

        SideMenuFragment fragment = new SideMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.nav_faq)
    void OpenFAQ()
    {
        String[] langTag = getResources().getStringArray(R.array.lang_tags);

        // The stored language value is used as an index into lang_tags, so it must stay within
        // that array's bounds.
        String languageTag = langTag[Preferences.getInstance(getActivity()).getLanguage()];
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("TITLE", getString(R.string.faq));
        // The FAQ page is opened in the in-app web view, with the language tag appended as its
        // locale query parameter.
        intent.putExtra("URL", "https://www.delivery-help.example/faq?app_view=true&educator_locale=" + languageTag);
        startActivityForResult(intent, 115);
        hostCallback.closeDrawer();
    }

    @OnClick({R.id.nav_cntcus})
    void OpenContactUs()
    {
        // Without loaded settings the tap is ignored, since neither the chat flag nor the phone
        // number is known.
        if (CarriageApplication.Companion.getSettings() == null) {
            return;
        }

        // When chat is enabled the user is offered chat options; otherwise the dialer opens
        // straight away.
        if (CarriageApplication.Companion.getSettings().isChat_enable()) {
            showCustomerCareOptions();
        } else {
            dialCustomerCare();
        }
    }

    private void dialCustomerCare()
    {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // If settings are missing the intent has no number and the dialer opens empty.
        if (CarriageApplication.Companion.getSettings() != null) {
            intent.setData(Uri.parse("tel:" + CarriageApplication.Companion.getSettings().getCustomer_care_number()));
        }
        startActivity(intent);
    }

    /**
     * With an empty customer care number chat opens directly with no popup; otherwise a popup is
     * shown whose confirm action opens chat.
     */
    void showCustomerCareOptions() {
        if (CarriageApplication.Companion.getSettings() == null) {
            return;
        }

        if (TextUtils.isEmpty(CarriageApplication.Companion.getSettings().getCustomer_care_number())) {
            openSupportChat();
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            new LiveChatPopup(getActivity(), this::onCustomerCareConfirmed).show();
            AnalyticsTracker.INSTANCE.trackScreenView(FacebookSdk.getApplicationContext(),"customerCarePopupScreen", "customerCarePopupScreen");
            // The drawer is closed only on the popup path, not when chat opens directly.
            hostCallback.closeDrawer();
        }
    }

    /**
     * Returns Unit because LiveChatPopup takes a Kotlin function type, and a Java method reference
     * to it must return Unit.INSTANCE.
     */
    private Unit onCustomerCareConfirmed() {
        openSupportChat();
        return Unit.INSTANCE;
    }

    private void openSupportChat() {
        FreshchatHelper.showConversations(getContext());
    }

    /**
     * Builds the language picker in code; picking a radio button applies the language at once,
     * with no separate confirm step.
     */
    @OnClick(R.id.nav_settings)
    void OpenSettings() {


        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must come before setContentView, or Android throws when the feature is
        // requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_lang_popup_layout);
        // The size is set after setContentView so that the dialog spans the full width while its
        // height follows its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AreaDialogAnimation;

        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton radio_arabic = dialog.findViewById(R.id.radio_arabic);
        RadioButton radio_english = dialog.findViewById(R.id.radio_english);
        LinearLayout main_layout = dialog.findViewById(R.id.main_layout);
        LinearLayout arabic_layout = dialog.findViewById(R.id.arabic_layout);
        LinearLayout english_layout = dialog.findViewById(R.id.english_layout);
        View shadow_line_english = dialog.findViewById(R.id.shadow_line_english);
        View shadow_line_arabic = dialog.findViewById(R.id.shadow_line_arabic);

        // A tap on the outer layout dismisses the dialog without changing the language.
        main_layout.setOnClickListener(v ->
        {
            dismissDialog(dialog, v);

        });
        // Highlights the row of the current language with a white background and a visible shadow
        // line, and clears the other row.
        if (LanguageManager.INSTANCE.isEnglish()) {
            radio_english.setChecked(true);
            radio_arabic.setChecked(false);
            english_layout.setBackgroundColor(ResourceUtils.getColor(android.R.color.white));
            shadow_line_english.setVisibility(View.VISIBLE);

            arabic_layout.setBackgroundColor(ResourceUtils.getColor(android.R.color.transparent));
            shadow_line_arabic.setVisibility(View.GONE);

        }else
        {
            radio_arabic.setChecked(true);
            radio_english.setChecked(false);
            arabic_layout.setBackgroundColor(ResourceUtils.getColor(android.R.color.white));
            shadow_line_arabic.setVisibility(View.VISIBLE);
            english_layout.setBackgroundColor(ResourceUtils.getColor(android.R.color.transparent));
            shadow_line_english.setVisibility(View.GONE);
        }
        // Tapping the already selected language still runs the switch, which restarts the
        // activity.
        radio_arabic.setOnClickListener(v -> switchToArabic(dialog, v));
        radio_english.setOnClickListener(v -> SideMenuFragment.this.switchToEnglish(dialog, v));
        dialog.show();

        hostCallback.closeDrawer();

        AnalyticsTracker.INSTANCE.trackScreenView(FacebookSdk.getApplicationContext(), "changeLaunguagePopupScreen", "changeLaunguagePopupScreen");

    }


    /**
     * Switches font and language, clears the cached local vendors so search reloads them, restarts
     * the host activity with its own intent so the UI is rebuilt in the new locale, and tells
     * Freshchat about the locale change.
     */
    private void switchToEnglish(Dialog dialog, View v) {
        FontHelper.INSTANCE.applySourceSansFont(FacebookSdk.getApplicationContext());
        LanguageManager.INSTANCE.setEnglish(FacebookSdk.getApplicationContext());
        LocalVendorsSearchStrategy.Companion.updateLocalRestaurants(new ArrayList<>());
        dialog.dismiss();
        // finish() only schedules the activity's destruction, so getActivity() still returns it
        // for the restart call on the next line.
        getActivity().finish();
        startActivity(getActivity().getIntent());
        Freshchat.notifyAppLocaleChange(getContext());
    }

    /**
     * Mirror of switchToEnglish, using the Arabic header font and the Arabic language setting.
     */
    private void switchToArabic(Dialog dialog, View v) {
        FontHelper.INSTANCE.applyArabicHeaderFont(FacebookSdk.getApplicationContext());
        LanguageManager.INSTANCE.setArabic(FacebookSdk.getApplicationContext());
        LocalVendorsSearchStrategy.Companion.updateLocalRestaurants(new ArrayList<>());
        dialog.dismiss();
        getActivity().finish();
        startActivity(getActivity().getIntent());
        Freshchat.notifyAppLocaleChange(getContext());
    }

    /**
     * Static helper so the dialog lambdas have a method reference that dismisses the given dialog.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * With no stored country the previous name and flag are left as they are; the name is chosen
     * by the stored language value.
     */
    public void updateSelectedCountry() {
        if (LocalDataStore.getCountry() != null) {
            selected_country_name.setText(LocalDataStore.getCountry().getName(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage()));
            // Glide loads the flag image with a request tied to the activity's lifecycle.
            com.bumptech.glide.Glide.with(getActivity()).load(LocalDataStore.getCountry().getImage()).into(country_selected_flag);
        }
    }

    /**
     * Bound through a raw resource id; it opens a dialog that loads the country list from the
     * repository.
     */
    @OnClick(2131296482)
    void showCountryPopUp() {
        if (getActivity() == null) {
            return;
        }

        // A new dialog is built on every call, and the field is pointed at it.
        countryDialog = new Dialog(getActivity());
        countryDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        countryDialog.setContentView(R.layout.country_popup_selection_layout);
        countryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countryDialog.getWindow().getAttributes().windowAnimations = R.style.AreaDialogAnimation;

        countryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView countriesRecycler = countryDialog.findViewById(R.id.countries_recycler);
        ProgressBar countriesLoading = countryDialog.findViewById(R.id.countries_loading);

        LinearLayout main_layout = countryDialog.findViewById(R.id.main_layout);
        // The listener stored in doNothing dismisses the dialog when the outer layout is tapped.
        View.OnClickListener doNothing = this::dismissCountryPopup;
        main_layout.setOnClickListener(doNothing);

        // The returned Disposable is kept only in a local variable.
        Disposable disposable = CarriageRepository.getInstance().getCountries("")
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<CountryResponse>>() {
                    @Override
                    public void onNext(Envelope<CountryResponse> response) {

                        // Once the response arrives the list is filled; if the fragment has been
                        // detached by then the dialog is dismissed instead.
                        if (getActivity() != null) {
                            // The cast requires the host to be HomeActivity; any other host would
                            // throw ClassCastException here.
                            CountryPopupAdapter adapter = new CountryPopupAdapter((HomeActivity) getActivity(), response.getResultObject().getCountries());
                            countriesRecycler.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                            countriesRecycler.setAdapter(adapter);
                        } else {
                            if (countryDialog != null) {
                                countryDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the spinner is hidden and the list stays empty; no message is
                        // shown.
                        countriesLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        countriesLoading.setVisibility(View.GONE);
                    }
                });

        // The dialog is shown right away with the spinner visible, and the list fills in when the
        // response arrives.
        countryDialog.show();

        AnalyticsTracker.INSTANCE.trackScreenView(FacebookSdk.getApplicationContext(), "countrySelectionPopupScreen", "countrySelectionPopupScreen");
    }

    private void dismissCountryPopup(View view) {
        countryDialog.dismiss();
    }

    /**
     * hide() makes the window invisible without dismissing it, so the dialog object stays alive
     * until dismissed.
     */
    public void hideDialog() {
        if (countryDialog != null) {
            countryDialog.hide();
        }
    }


    /**
     * The entry is disabled only for a logged-in user with disable true; for example, with no
     * profile and disable true it stays enabled at full alpha.
     */
    public void updateAddressNavState(boolean disable) {
        if (Preferences.getInstance(getActivity()).getProfile() != null && disable) {
            nav_my_address.setAlpha(0.5f);
            nav_my_address.setEnabled(false);
            nav_my_address.setClickable(false);
        } else {
            nav_my_address.setAlpha(1.0f);
            nav_my_address.setEnabled(true);
            nav_my_address.setClickable(true);
        }
    }

    /**
     * Same rule as updateAddressNavState, and it also hides or shows the host's orders menu.
     */
    public void updateFavoritesNavState(boolean disable) {
        if (Preferences.getInstance(getActivity()).getProfile() != null && disable) {
            hostCallback.hideMyOrdersMenu();
            navMyFavorites.setAlpha(0.5f);
            navMyFavorites.setEnabled(false);
            navMyFavorites.setClickable(false);
        } else {
            hostCallback.showMyOrdersMenu();
            navMyFavorites.setAlpha(1.0f);
            navMyFavorites.setEnabled(true);
            navMyFavorites.setClickable(true);
        }
    }

    /**
     * Same rule again; it also shows the required-update marker only while the entry is disabled.
     */
    public void updateOrdersNavState(boolean disable) {
        if (Preferences.getInstance(getActivity()).getProfile() != null && disable) {
            hostCallback.hideMyOrdersMenu();
            nav_my_orders.setAlpha(0.5f);
            nav_my_orders.setEnabled(false);
            nav_my_orders.setClickable(false);

            requiredUpdateMyOrders.setVisibility(View.VISIBLE);

        } else {
            hostCallback.showMyOrdersMenu();
            nav_my_orders.setAlpha(1.0f);
            nav_my_orders.setEnabled(true);
            nav_my_orders.setClickable(true);
            requiredUpdateMyOrders.setVisibility(View.GONE);
        }
    }

    /**
     * The subscription state is re-checked after hiding the promotion block, so the manage block
     * still follows the user's status.
     */
    public void hideSubscriptionLayout() {
        subscription_layout.setVisibility(View.GONE);
        updateBlackLayout();
    }

    @OnClick(R.id.login_create_account)
    void createAccount() {
        // Request code 1002 is used only for the login screen.
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1002);
        hostCallback.closeDrawer();
    }

    /**
     * With a profile the account views show and the login button hides; without one it is the
     * reverse. Exceptions are printed, so a failure can leave the views partly updated.
     */
    public void updateProfileUi(Profile profile) {
        try {
            if (profile != null) {
                user_actions_layout.setVisibility(View.VISIBLE);
                profile_layout.setVisibility(View.VISIBLE);
                nav_logout.setVisibility(View.VISIBLE);
                login_create_account.setVisibility(View.GONE);
                // Uses the full name when a first name is present, otherwise falls back to the
                // stored email.
                String firstName = !TextUtils.isEmpty(profile.getFirstName()) ? UiHelper.getFullName(profile) : Preferences.getInstance(getActivity()).getEmail();
                user_name.setText(firstName);
                email_show.setText(Preferences.getInstance(getActivity()).getEmail());
                hostCallback.showMyOrdersMenu();
            } else {
                user_actions_layout.setVisibility(View.GONE);
                profile_layout.setVisibility(View.GONE);
                nav_logout.setVisibility(View.GONE);
                login_create_account.setVisibility(View.VISIBLE);
                hostCallback.hideMyOrdersMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.nav_logout)
    void logout() {
        // The Freshchat session is logged out before the host is asked to log out the user.
        FreshchatHelper.logout(getContext());

        AnalyticsTracker.INSTANCE.trackSessionStart(getContext());
        // The subscription status is read here and handed to the host together with the logout
        // request.
        hostCallback.logoutUser(BlackCommon.checkBlackUserStatus(FacebookSdk.getApplicationContext()));
        if (getActivity() instanceof androidx.appcompat.app.AppCompatActivity) {
            AnalyticsTracker.INSTANCE.trackSessionStart(getActivity());
        }
    }

    @OnClick(R.id.notify)
    public void openNewsFeed() {
        startActivity(new Intent(getActivity(), NewsFeedActivity.class));
        hostCallback.closeDrawer();
    }

    @OnClick(R.id.nav_my_profile)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void openMyProfile() {
        // Uses request code 1001, shared with openMyOrders and showAbTestingMenu.
        startActivityForResult(new Intent(getActivity(), ProfileActivity.class), 1001);
        hostCallback.closeDrawer();

    }

    @OnClick(R.id.nav_my_points)
    public void my_points() {
        startActivity(new Intent(getActivity(), PointsActivity.class));
        hostCallback.closeDrawer();
    }

    @OnClick(R.id.nav_my_address)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void openMyAddresses() {
        // Copies the default address id into the static AppConstants.NOT_SET and clears the cart
        // finish flag before the address list opens.
        AppConstants.NOT_SET = Preferences.getInstance(FacebookSdk.getApplicationContext()).getDefaultAddressID();
        Preferences.getInstance(FacebookSdk.getApplicationContext()).setCartFinishFlag(false);

        Intent intent = new Intent(getActivity(), AddressesActivity.class);
        // TYPE 1 with request code 113 selects how AddressesActivity is opened from the drawer.
        intent.putExtra("TYPE", 1);
        startActivityForResult(intent, 113);

        hostCallback.closeDrawer();

    }

    @OnClick(R.id.nav_my_favorites)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openMyFavorites(View view) {
        // Does not open favorites directly; the presenter decides, and answers through
        // showAbTestingMenu or showDefaultMenu. It needs the presenter created in onViewCreated.
        presenter.loadMenu();

        hostCallback.closeDrawer();

    }

    @OnClick(R.id.iv_required_update)
    public void requiredUpdate() {
        // The marker only closes the drawer.
        hostCallback.closeDrawer();
    }

    @OnClick(R.id.nav_my_orders)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openMyOrders() {
        startActivityForResult(new Intent(getActivity(), MyOrdersActivityNew.class), 1001);
        hostCallback.closeDrawer();

    }

    @OnClick(R.id.nav_about_app)
    void openAboutCarriage() {
        // Request code 115 is shared with the FAQ web view.
        startActivityForResult(new Intent(getActivity(), TermsPrivacyActivity.class), 115);
        hostCallback.closeDrawer();
    }

    @OnClick(R.id.manage_black_layout)
    void openPlanDetailsParent() {
        // An unsubscribed user is sent to the expired-subscription screen, anyone else to the plan
        // details.
        if (BlackCommon.isUnsubscribe(FacebookSdk.getApplicationContext())) {
            startActivity(new Intent(getActivity(), SubscriptionExpiredActivity.class));
        } else {
            startActivity(new Intent(getActivity(), PlanDetailsActivity.class));
        }
        hostCallback.closeDrawer();
    }

    /**
     * The manage block shows only for users whose subscription status check passes, and only then
     * is the plan text filled.
     */
    private void updateBlackLayout() {

        if (BlackCommon.checkBlackUserStatus(FacebookSdk.getApplicationContext())) {
            manage_black_layout.setVisibility(View.VISIBLE);
            updatePlanText();

        } else {
            manage_black_layout.setVisibility(View.GONE);
        }
    }

    private void updatePlanText() {
        // With no current plan the previously shown texts are left unchanged.
        SubscriptionPlan plan = BlackCommon.getCurrentPlan(getActivity());
        if (plan != null) {

            //if plan is not null
            String planName = plan.getNameEn();
            String nameAr = plan.getNameAr();
            // The plan name shown follows the app language: the English name in English, the
            // Arabic name otherwise.
            if (LanguageManager.isEnglishLanguage()) {
                textPlan.setText(planName);
            } else {
                textPlan.setText(nameAr);
            }
            manage_subscription.setText(getString(R.string.member_valid, BlackCommon.getRenewAt()));
            // The limit message overwrites the validity text set just above, so a user who reached
            // the limit sees only that message.
            if (BlackCommon.isReachedLimit(FacebookSdk.getApplicationContext())) {
                manage_subscription.setText(getString(R.string.limit_reached));
            }
        }
    }

    private void updateNotifyBadge(FeedUpdatedEvent feedUpdatedEvent) {
        // Any unread card count above zero shows the badge; zero or less hides it.
        if (feedUpdatedEvent.getUnreadCardCount() > 0) {
            notify.setVisibility(View.VISIBLE);
        } else {
            notify.setVisibility(View.GONE);
        }

    }

    private void postFeedUpdate(FragmentActivity activity, FeedUpdatedEvent feedUpdatedEvent) {
        // The badge change runs on the UI thread whichever thread delivers the event, because
        // views may only be touched there.
        activity.runOnUiThread(() ->
                updateNotifyBadge(feedUpdatedEvent));
    }

    /**
     * Returns without change when the view is not bound or the model has no plan.
     */
    private void showStartingPrice(BlackModel model) {
        if (tv_unlimited_deliveries == null)
            return;

        if (model.getSubscriptionPlan() == null)
            return;

        // The format receives the plan price, the country's currency in the current language and
        // the billing cycle in English or Arabic.
        tv_unlimited_deliveries.setText(
                String.format(
                        getString(R.string.text_subscription_starting_from),
                        model.getSubscriptionPlan().getPrice(),
                        LocalDataStore.getCountry()
                                .getCur(LanguageManager.INSTANCE.getLanguage()),

                        LanguageManager.isEnglishLanguage() ?
                                model.getSubscriptionPlan().getCycleEn() :
                                model.getSubscriptionPlan().getCycleAr()
                )
        );

    }

    /**
     * Shows the promotion block with its starting price and then re-checks the manage block.
     */
    public void showSubscription(BlackModel model) {
        subscription_layout.setVisibility(View.VISIBLE);
        showStartingPrice(model);
        updateBlackLayout();

    }

    @Override
    public void showDefaultMenu() {

    }
}
