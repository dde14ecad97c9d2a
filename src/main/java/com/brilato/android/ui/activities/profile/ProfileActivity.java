/*
 * Shows the signed-in user's profile and passes edits, password changes and card or subscription
 * taps to a presenter. onCreate first fills the form from the profile cached in Preferences, then
 * hides the content behind a spinner and asks the presenter to load the profile for the stored
 * user id. onProfileLoaded fills the form again from Preferences. onResume asks for the saved
 * cards on every return to the screen. The presenter answers through the ProfileView callbacks,
 * which switch whole sections between visible and gone, while navigation taps just start other
 * screens.
 */
package com.brilato.android.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.checkoutsdk.profileaddcard.EditSavedCardActivity;
import com.brilato.android.ui.activities.checkoutsdk.profilesavedcards.DeleteCardView;
import com.brilato.android.ui.activities.checkoutsdk.profilesavedcards.SavedCardsActivity;
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsActivity;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.helpers.InputValidator;
import app.local.CarriageRepository;
import app.local.LocalDataStore;
import app.savedcards.SavedCardsAdapter;

/**
 * Profile screen: the user's contact details (editable), password change, the first saved cards
 * and the Black subscription block. ProfilePresenter loads and saves; this class shows. Its views
 * and click handlers are bound by ProfileActivity_ViewBinding.
 */
public class ProfileActivity extends BaseActivity implements ProfileView, DeleteCardView {

    /**
     * These fields have no initializer, so each must point at its view by the time onCreate
     * reaches setLayoutManager, or the first use throws NullPointerException.
     */
    TextView userPasswordTextView;
    EditText firstNameEditText;
    EditText lastNameEditText;
    EditText userEmailEditText;
    EditText userPhoneEditText;
    LinearLayout userCreditValueCard;
    TextView tv_user_credit_detail;
    NestedScrollView profile_content_layout;
    ProgressBar profile_loading;
    TextView contact_info_label;
    LinearLayout show_password_layout;
    LinearLayout edit_profile_layout;
    LinearLayout submit_layout;
    Button change_password;
    TextInputLayout firstNameLayout;
    TextInputLayout lastNameLayout;
    TextInputLayout emailLayout;
    TextInputLayout mobileLayout;
    SwitchCompat profile_switch_save_cred;
    TextView card_info_label;
    LinearLayout sav_cred_option;
    RecyclerView saved_cards_profile_recycler;
    ConstraintLayout profile_cards_parent_empty;
    Button btn_add_new_card;
    Button btn_add_new_card_empty;
    ConstraintLayout profile_cards_parent;
    ConstraintLayout subscription_profile_layout;
    ContentLoadingProgressBar subscribe_loading;
    ConstraintLayout subscription_group;
    ImageView black_logo;
    ConstraintLayout subscription_layout;
    Button btn_get_it_now;
    TextView manage_subscription;
    Button submit_profile;
    TextView textPackage;

    /**
     * Set in onCreate and detached in onDestroy; onResume uses it without a check because onCreate
     * always runs before onResume.
     */
    private ProfilePresenter presenter;

    @Override
    public int setLayoutID() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ProfilePresenter(this, CarriageRepository.getInstance());
        // The activity is passed to the constructor and also attached as the view, so callbacks
        // can start as soon as loadProfile is called.
        presenter.attachView(this);

        // The layout manager is set before showCards installs an adapter, so the first card list
        // can lay out.
        saved_cards_profile_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The form is filled from the cached profile before the network load; nothing is set when
        // no profile is cached.
        showProfile();
        // Content stays hidden and the spinner shown until showLoading(false) is called.
        showLoading(true);
        presenter.loadProfile(Preferences.getInstance(this).getUserId());
    }

    /**
     * Cards are read again each time the screen comes back, so one added or deleted meanwhile
     * shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, this also runs the first card load when the screen
        // opens.
        presenter.loadSavedCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void showProfile() {
        Profile profile = Preferences.getInstance(this).getProfile();
        if (profile == null) {
            return;
        }
        firstNameEditText.setText(profile.getFirstName());
        lastNameEditText.setText(profile.getLastName());
        // The email is read from Preferences, not from the Profile object.
        userEmailEditText.setText(Preferences.getInstance(this).getEmail());
        userPhoneEditText.setText(profile.getPhone());
        Double credit = profile.getAvailableCredit();
        // A credit of null, zero or less hides the card. A credit of 10 shows "10.0 " followed by
        // the currency text for the current language.
        if (credit != null && credit > 0) {
            userCreditValueCard.setVisibility(View.VISIBLE);
            tv_user_credit_detail.setText(credit + " " + LocalDataStore.getCountry().getCur(Preferences.getInstance(this).getLanguage()));
        } else {
            userCreditValueCard.setVisibility(View.GONE);
        }
    }

    // Click handlers bound by ProfileActivity_ViewBinding

    void showChangePassword() {
        // The dialog's fields are built in code: two masked password inputs stacked vertically.
        final EditText current = new EditText(this);
        current.setHint(R.string.current_password);
        current.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final EditText newPassword = new EditText(this);
        newPassword.setHint(R.string.new_password);
        newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(current);
        fields.addView(newPassword);
        new AlertDialog.Builder(this)
                .setTitle(R.string.change_password)
                .setView(fields)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Progress is requested before the change is sent; showPasswordChangeResult
                    // clears it through setPasswordLoading(false). Cancel only dismisses the
                    // dialog.
                    presenter.showPasswordProgress();
                    presenter.changePassword(getText(current), getText(newPassword));
                })
                .show();
    }

    void addNewCreditCard() {
        startActivity(new Intent(this, EditSavedCardActivity.class));
    }

    /**
     * The empty-state button does the same as the normal add-card button.
     */
    void addNewCardEmtpyView() {
        addNewCreditCard();
    }

    void openSubscriptionDetails() {
        startActivity(PlanDetailsActivity.getPlanDetailsIntent(this));
    }

    void openSubscriptions() {
        startActivity(SubscriptionsActivity.getSubscriptionIntent(this));
    }

    void submitProfile() {
        // The checks are joined with &&, so they stop at the first failing field and the later
        // fields are not checked.
        if (InputValidator.validateName(firstNameEditText, firstNameLayout, getString(R.string.first_name), 3, profile_content_layout)
                && InputValidator.validateName(lastNameEditText, lastNameLayout, getString(R.string.last_name), 3, profile_content_layout)
                && InputValidator.validateEmail(userEmailEditText, emailLayout, profile_content_layout)
                && InputValidator.validatePhone(userPhoneEditText, mobileLayout, profile_content_layout)) {
            // The keyboard closes and progress appears only after all four fields pass;
            // hideUpdateLoading removes the progress.
            hideKeyboard(userPhoneEditText);
            showProgress();
            // The phone country code comes from the stored country, not from what the user typed.
            presenter.updateProfile(getText(firstNameEditText), getText(lastNameEditText), getText(userEmailEditText),
                    getText(userPhoneEditText), LocalDataStore.getCountry().getPhone_country_code());
        }
    }

    void back() {
        finish();
    }

    void showAllSavedCards() {
        startActivity(new Intent(this, SavedCardsActivity.class));
    }

    void openPlanDetails() {
        openSubscriptionDetails();
    }

    // DeleteCardView: cards are deleted on the saved cards screen, where the deletion is confirmed.

    @Override
    public void showDeleteConfirmation(String id) {
        // No deletion happens here; any delete request opens the full saved cards screen instead.
        showAllSavedCards();
    }

    // ProfileView

    @Override
    public void hideUpdateLoading() {
        hideProgress();
    }

    @Override
    public void hideSubscriptionSection() {
        // The section's spinner is hidden in both outcomes, so it never stays up after the check.
        subscribe_loading.hide();
        subscription_group.setVisibility(View.GONE);
    }

    @Override
    public void showSubscriptionSection() {
        subscribe_loading.hide();
        subscription_group.setVisibility(View.VISIBLE);
    }

    /**
     * Cards can be saved only for users allowed to pay by card at checkout.
     */
    @Override
    public void setCheckoutEnabled(boolean checkoutEnabled) {
        // One flag controls both the card label and the save option, so they are always shown or
        // hidden together.
        int visibility = checkoutEnabled ? View.VISIBLE : View.GONE;
        card_info_label.setVisibility(visibility);
        sav_cred_option.setVisibility(visibility);
    }

    @Override
    public void onProfileLoaded() {
        showProfile();
    }

    @Override
    public void showProfileUpdated() {
        // RESULT_OK tells the caller the profile changed; the screen stays open.
        setResult(RESULT_OK);
        Toast.makeText(this, R.string.profile_updated, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordChangeResult(String message, boolean success) {
        setPasswordLoading(false);
        // The loading state is cleared whether or not a message comes back; a null message shows
        // no toast.
        if (message != null) {
            showMessage(message);
        }
    }

    @Override
    public void showLoading(boolean visible) {
        // The spinner and the content are never visible at the same time.
        profile_loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        profile_content_layout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmptyCards() {
        profile_cards_parent.setVisibility(View.GONE);
        profile_cards_parent_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCards(List<CardModel> saved_cards) {
        profile_cards_parent_empty.setVisibility(View.GONE);
        profile_cards_parent.setVisibility(View.VISIBLE);
        // A new adapter is created on every load and replaces the previous list.
        saved_cards_profile_recycler.setAdapter(new SavedCardsAdapter(saved_cards, this));
    }

    @Override
    public void showBlackUser() {
        // Subscribed users lose the subscribe group and see the subscription layout with the logo.
        subscription_group.setVisibility(View.GONE);
        subscription_layout.setVisibility(View.VISIBLE);
        black_logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBlackLimitReached(boolean isReached) {
        // The notice is hidden when the limit is not reached, and its text is set only when it is
        // reached.
        textPackage.setVisibility(isReached ? View.VISIBLE : View.GONE);
        if (isReached) {
            textPackage.setText(R.string.limit_reached);
        }
    }

    @Override
    public void showNonBlackUser() {
        // subscription_group is left alone here; showSubscriptionSection and
        // hideSubscriptionSection decide its visibility.
        subscription_layout.setVisibility(View.GONE);
        black_logo.setVisibility(View.GONE);
    }

    @Override
    public void setPasswordLoading(Boolean isLoading) {
        if (isLoading) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
