/*
 * Login screen that checks the email and password fields, passes them to LoginPresenter and reacts
 * to its callbacks. On success, a dialog that only its OK button closes either returns RESULT_OK
 * to the caller or, when the activity was started with extras, rebuilds the task as home,
 * restaurant details and address selection. Sign-up is launched for a result so that a finished
 * sign-up closes this screen too. The presenter is created and attached in onCreate and detached
 * in onDestroy.
 */
package com.brilato.android.ui.activities.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.AppConstants;
import app.helpers.FontUtils;
import app.helpers.InputValidator;

import app.local.CarriageRepository;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.addresses.AddressesActivity;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP;
import com.brilato.android.ui.activities.signup.SignupActivity;
import com.brilato.android.ui.activities.user.ForgotPasswordActivity;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.forgot_password)
    TextView forgotPasswordTextView;
    /**
     * SignUp Text View
     */
    @BindView(R.id.signup)
    TextView signupTextView;

    @BindView(R.id.email)
    EditText emailEditText;
    @BindView(R.id.password)
    EditText passwordEditText;

    @BindView(R.id.email_layout)
    TextInputLayout email_layout;

    @BindView(R.id.password_layout)
    TextInputLayout password_layout;

    @BindView(R.id.login_scroll_view)
    NestedScrollView loginScrollView;



    /**
     * Created in onCreate and null before that, which is why onDestroy checks it.
     */
    LoginPresenter presenter;
    /**
     * Attached to the password field's editor action. An action id of 0 or the login id submits
     * the form and consumes the event; any other action falls through to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 0 ||  actionId == R.id.login) {
            loginWithEmail();
            return true;
        }
        return false;
    }
    private void handleLoginSuccessDialog(DialogInterface dialog, int id) {
        // No extras means the caller only wanted a login, so it gets RESULT_OK and this screen
        // closes.
        if (getIntent().getExtras() == null) {
            setResult(RESULT_OK);
            onBackPressed();
        } else {
            // With extras present, the cart finish flag is cleared and the default address id is
            // copied into AppConstants.NOT_SET before any screen is started.
            Preferences.getInstance(getApplicationContext()).setCartFinishFlag(false);
            AppConstants.NOT_SET = Preferences.getInstance(getApplicationContext()).getDefaultAddressID();


            // Clearing the task makes home the new root. Details and then the address picker are
            // started on top, so the picker shows first and back leads to details, then home.
            Intent intentLaunch = new Intent(this, HomeActivity.class);
            intentLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLaunch);
            Intent intent = new Intent(this, RestaurantDetailsActivityMVP.class);
            // The same RESTAURANT parcelable from this screen's intent is forwarded to both the
            // details and the address screens.
            intent.putExtra("RESTAURANT", (Parcelable) getIntent().getParcelableExtra("RESTAURANT"));
            startActivity(intent);

            Intent selectAddresses = new Intent(this, AddressesActivity.class);
            selectAddresses.putExtra("RESTAURANT", (Parcelable) getIntent().getParcelableExtra("RESTAURANT"));
            selectAddresses.putExtra("START_TYPE", 1);
            startActivity(selectAddresses);

            finish();
        }
    }
    private void setupFonts(){
        email_layout.setTypeface(FontUtils.getLightFont(this));
        password_layout.setTypeface(FontUtils.getLightFont(this));
    }

    /**
     * Masks the typed text with the password transformation on top of a no-suggestions input type.
     */
    public void setPasswordHidden() {
        passwordEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    void setupPasswordEditorAction() {
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> LoginActivity.this.onEditorAction(v, actionId, event));

    }
    /**
     * Colours the sign-up text after its question mark with the primary colour. For "New here?
     * Join", '?' is at index 8, so the span covers index 9 to the end, " Join". If the mark is
     * absent, indexOf returns -1 and the span starts at 0, colouring the whole sentence.
     */
    void setupSignupLinks() {

        Spannable spannable = new SpannableString(forgotPasswordTextView.getText());
        spannable.setSpan(null, 0, forgotPasswordTextView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        forgotPasswordTextView.setText(spannable);



        String sentence = signupTextView.getText().toString().trim();

        Spannable spannable1 = new SpannableString(signupTextView.getText());
       // Language 0 searches for the Latin '?'; any other language searches for the Arabic '؟'.
       if(Preferences.getInstance(getApplicationContext()).getLanguage() == 0) {
            spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), sentence.indexOf("?") + 1, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(null, sentence.indexOf("?") + 1, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       }
       else{
            spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), sentence.indexOf("؟") + 1, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(null, sentence.indexOf("?") + 1, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       }
        signupTextView.setText(spannable1);
    }

    /**
     * Called by the presenter after the token and profile are saved. The dialog cannot be
     * cancelled, so only its OK button closes it and leads to the follow-up navigation.
     */
    @Override
    public void onLoginSuccess() {
        new androidx.appcompat.app.AlertDialog
                .Builder(this)
                .setTitle(R.string.success)
                .setMessage(getString(R.string.login_success_msg))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> LoginActivity.this.handleLoginSuccessDialog(dialog, id))
                .create()
                .show();

    }
    @OnClick(R.id.forgot_password)
    public void forgotPassword(){
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }
    void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);

    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_login;
    }

    /**
     * The && short-circuits, so the password is validated only when the email passes, and both
     * validators receive the scroll view.
     */
    @OnClick(R.id.login)
    public void loginWithEmail() {
        if(InputValidator.validateEmail(emailEditText, email_layout, loginScrollView)&& InputValidator.validatePassword(passwordEditText, password_layout, loginScrollView)) {
            hideKeyboard(passwordEditText);
            // Both values are trimmed before they are sent.
            presenter.login(emailEditText.getText().toString().trim(), passwordEditText.getText().toString().trim());

        }
    }

    @OnClick(R.id.signup)
    public void signUp() {
        Intent signupIntent = new Intent(this, SignupActivity.class);
        // Request code 1002 is matched in onActivityResult.
        startActivityForResult(signupIntent, 1002);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful sign-up is passed on as this screen's own RESULT_OK and closes it; any
        // other result goes to the superclass.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("loginScreen", "user_account");
        initViews();
        setPasswordHidden();

        // The presenter gets the application context, which it uses for its preference writes.
        presenter = new LoginPresenter(CarriageRepository.getInstance(), getApplicationContext());
        presenter.attachView(this);
        setupSignupLinks();
        setupPasswordEditorAction();
        setupFonts();

    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before teardown; detachView runs only if onCreate got as far as
        // creating the presenter.
        hideKeyboard(emailEditText);
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button, shown as a close icon by initViews, acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog closes on its single button and leaves this screen open whatever isFinish is.
     */
    @Override
    public void showErrorDialog(String msg, boolean isFinish) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(msg)
                .setNegativeButton(android.R.string.yes, LoginActivity::ignoreDialogClick)
                .show();
    }

    /**
     * Empty handler, because the dialog dismisses itself when its button is clicked.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {

    }

}
