/*
 * Collects first name, last name, email, phone and password, and hands them to SignupPresenter.
 * The presenter either asks this screen for an OTP dialog or sends the sign-up request. As the
 * SignupView, this activity lets the presenter drive the country picker, error snackbars and the
 * success dialog. As the OtpDialogListener, it resubmits with otpVerified set once the OTP dialog
 * is dismissed. The injected view-model factory must be present before setupPresenter runs, and
 * presenter.start can push the default country into countryCodePicker.
 */
package com.brilato.android.ui.activities.signup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.helpers.FontUtils;
import app.helpers.InputValidator;
import app.di3.CountryPickerViewModel;
import app.local.CarriageRepository;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity2;
import com.brilato.android.ui.activities.otp.OTPDialog;
import com.brilato.android.ui.activities.otp.OtpDialogListener;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry;
import com.brilato.android.ui.activities.signup.ccp.views.CountryCodePicker;
import com.brilato.qatar.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;

import picker.CountryPickerDialog;

import viewmodel.ProviderViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class SignupActivity extends BaseActivity2 implements SignupView, OtpDialogListener {

    /**
     * Created in setupPresenter and detached in onDestroy; it is null until onCreate reaches that
     * step.
     */
    SignupPresenter presenter;
    /**
     * Set by SignupActivity_MembersInjector. setupPresenter hands it to ViewModelProviders, so it
     * must be set before that call.
     */
    @Inject
    ProviderViewModelFactory viewModelFactory;
    @BindView(R.id.first_name)
    EditText first_name;
    @BindView(R.id.last_name)
    EditText last_name;
    @BindView(R.id.email)
    EditText emailEditText;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText passwordEditText;
    @BindView(R.id.tv_terms_conditions)
    TextView tv_terms_conditions;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.first_name_layout)
    TextInputLayout firstNameLayout;
    @BindView(R.id.last_name_layout)
    TextInputLayout lastNameLayout;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.phone_layout)
    TextInputLayout phoneLayout;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.signup_scroll_view)
    NestedScrollView signupScrollView;

    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    Unbinder unbinder;

    @Override
    public int setLayoutID() {
        return R.layout.activity_signup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("registrationScreen","user_account");
        maskPassword();
        initViews();
        // Attaches this activity as the view and starts loading the default country. The picker
        // click listener set below therefore always finds a presenter.
        setupPresenter();
        setupEditorActionListener();
        setupTermsText();
        applyTypefaces();
        first_name.requestFocus();
        // The picker expects a Kotlin function, hence the Unit return. The handler asks the
        // presenter for the country list, which comes back through showCountryList.
        countryCodePicker.setOnCountryClick(this::onCountryPickerClicked);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        // The null checks cover an activity destroyed before its fields were assigned.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon set in initViews acts as home. It finishes the screen, and the event
        // still passes to the superclass.
        if(item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private Unit onCountryPickerClicked(View v) {
        presenter.loadCountries();
        return Unit.INSTANCE;
    }

    @Override
    public void showOtpDialog(String phoneNumber, String dialCode, PickerCountry country) {
        // The dialog gets the typed number plus the dial code and country the presenter holds,
        // from either the default load or the last picker choice.
        OTPDialog otpDialog = OTPDialog.newInstance(phoneNumber, dialCode, country);

        otpDialog.show(getSupportFragmentManager(), "otp_dialog");
    }

    @Override
    public void onOtpDialogDismissed() {
        // Resubmits with otpVerified true, so the presenter skips the dialog and sends the
        // request. The fields are read again at this point, so any edits made while the dialog was
        // open are sent.
        submitSignup(true);
    }

    /**
     * Builds the agreement text on two lines, with the terms phrase coloured. Language 0 shows the
     * agreement, then the terms. Any other language adds a space and the terms_carriage_for text
     * after the terms. The whole TextView is the click target for openTermsAndConditions, not only
     * the coloured part.
     */
    void setupTermsText() {
        int lang = Preferences.getInstance(getApplicationContext()).getLanguage();
        if (lang == 0) {
            SpannableString agreementText = new SpannableString(getString(R.string.by_creating_your_account_you_agree));
            Spannable termsSpannable = new SpannableString(getString(R.string.terms_and_conditions));
            String termsText = getString(R.string.terms_and_conditions);
            // The span runs from 0 to the terms string's length, so the full phrase gets the
            // primary colour.
            termsSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsSpannable.setSpan(null, 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_terms_conditions.setText(TextUtils.concat(agreementText, "\n", termsSpannable));
        } else {
            SpannableString agreementText = new SpannableString(getString(R.string.by_creating_your_account_you_agree));
            Spannable termsSpannable = new SpannableString(getString(R.string.terms_and_conditions));
            SpannableString forText = new SpannableString( getString(R.string.terms_carriage_for));
            String termsText = getString(R.string.terms_and_conditions);
            termsSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsSpannable.setSpan(null, 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_terms_conditions.setText(TextUtils.concat(agreementText, "\n", termsSpannable, " ", forText));
        }
    }

    /**
     * These are the same layouts already bound to the *Layout fields, looked up again by id. Each
     * one gets the light font.
     */
    void applyTypefaces() {
        TextInputLayout firstName = findViewById(R.id.first_name_layout);
        TextInputLayout lastName = findViewById(R.id.last_name_layout);
        TextInputLayout email = findViewById(R.id.email_layout);
        TextInputLayout phone = findViewById(R.id.phone_layout);
        TextInputLayout password = findViewById(R.id.password_layout);

        firstName.setTypeface(FontUtils.getLightFont(this));
        lastName.setTypeface(FontUtils.getLightFont(this));
        email.setTypeface(FontUtils.getLightFont(this));
        phone.setTypeface(FontUtils.getLightFont(this));
        password.setTypeface(FontUtils.getLightFont(this));

    }

    public void maskPassword() {
        // The input type holds only the no-suggestions flag, so the keyboard offers no
        // suggestions. The dots come from the transformation method on the next line.
        passwordEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    void setupEditorActionListener() {
        passwordEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Submits on IME_NULL, which covers an Enter key, or on an action id equal to
            // R.id.signup. Returning true consumes the event; any other action keeps its default
            // handling.
            if (i == EditorInfo.IME_NULL || i == R.id.signup) {
                signUpWithEmail();
                return true;
            } else
                return false;
        });
    }

    void setupPresenter() {
        // The view model is scoped to this activity and built through the injected factory.
        CountryPickerViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(CountryPickerViewModel.class);

        // attachView must come before start, because loadDefaultCountry does nothing while the
        // view is null.
        presenter = new SignupPresenter(CarriageRepository.getInstance(), getApplicationContext(), viewModel);
        presenter.attachView(this);
        presenter.start();
    }

    /**
     * The presenter records the choice and updates the picker, then the dialog is closed.
     */
    private Unit onCountryChosen(PickerCountry country, Dialog dialog) {
        presenter.selectCountry(country);
        dialog.dismiss();
        return null;
    }

    @Override
    public void showCountryList(List<PickerCountry> countries) {
        new CountryPickerDialog.Builder(this)
                .setTitle(getString(R.string.select_country))
                .setSearchHint(getString(R.string.search_hint))
                .setCountries(countries)
                .setOnCountrySelectedListener(this::onCountryChosen)
                .build().show();
    }

    @Override
    public void showSelectedCountry(PickerCountry country) {
        countryCodePicker.setPickerCountry(country);
    }

    void initViews() {
        // The toolbar is looked up by id here, not through the bound field. The empty title leaves
        // only the close icon showing.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
    }


    public void login(View view) {
        onBackPressed();
    }

    @OnClick(R.id.signup)
    void signUpWithEmail() {
        // The && chain stops at the first failing validator, so only that field reports an error.
        // Checks run in this order: first name, last name, email, phone, password.
        if (InputValidator.validateName(first_name, firstNameLayout, getString(R.string.first_name), 3, signupScrollView) && InputValidator.validateName(last_name, lastNameLayout, getString(R.string.last_name), 3, signupScrollView) && InputValidator.validateEmail(emailEditText, emailLayout, signupScrollView) && InputValidator.validatePhone(phone, phoneLayout, signupScrollView) && InputValidator.validatePassword(passwordEditText, passwordLayout, signupScrollView)) {
            submitSignup(false);
        }
    }

    private void submitSignup(boolean otpVerified) {
        // Reached with false from the button path and with true from the OTP callback. The flag
        // decides in the presenter whether the OTP dialog appears.
        hideKeyboard(passwordEditText);
        presenter.submit(getText(first_name), getText(last_name), getText(emailEditText), getText(phone), getText(passwordEditText), otpVerified);
    }

    @OnClick(R.id.tv_terms_conditions)
    void openTermsAndConditions() {
        // Uses the same language-index lookup as the settings screen, so the stored language must
        // be a valid index into lang_tags. The host is written inline here rather than read from
        // web_site_link.
        String[] arr = getResources().getStringArray(R.array.lang_tags);
        final int lang = Preferences.getInstance(this).getLanguage();
        String lang_tag = arr[lang];


        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("TITLE", getString(R.string.tnc));
        intent.putExtra("URL", "https://www.delivery-app.example/terms?app_view=true&educator_locale="+lang_tag);
        startActivity(intent);
    }


    @Override
    public void showErrorSnack(String msg) {
        // Duration 0 is Snackbar.LENGTH_LONG. Trimming strips surrounding whitespace, and a null
        // message would throw.
        Snackbar.make(emailEditText, msg.trim(), 0)
                .show();
    }




    @Override
    public void showSignupSuccess() {
        // The dialog cannot be cancelled, so the user has to press OK to leave it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.sign_up_success_title_label)
                .setMessage(R.string.sign_up_success_body_label)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, this::onSignupSuccessAcknowledged)
                .create()
                .show();
    }

    /**
     * RESULT_OK tells the launching activity that the account was created, and finishing returns
     * there.
     */
    private void onSignupSuccessAcknowledged(DialogInterface dialog, int which) {
        setResult(RESULT_OK);
        finish();
    }
}
