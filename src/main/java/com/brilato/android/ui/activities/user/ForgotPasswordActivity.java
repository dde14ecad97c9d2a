/*
 * Screen where the user asks for a password reset by email. The activity binds its views, creates
 * a ForgotPasswordPresenter on itself and attaches to it. When the user submits, the email is
 * validated locally and then passed to the presenter. The presenter reports back through
 * showSuccess or showError, and the activity turns each into a dialog. The presenter is detached
 * in onDestroy, pairing with the attach in onCreate.
 */
package com.brilato.android.ui.activities.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.FontUtils;
import app.helpers.InputValidator;
import app.helpers.UiHelper;
import app.local.CarriageRepository;

import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView {
    @BindView(R.id.email)
    EditText emailEditText;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created and attached in onCreate, so submitForgotPassword relies on onCreate having run
     * first.
     */
    private ForgotPasswordPresenter presenter;

    @Override
    public int setLayoutID() {
        return R.layout.activity_forgot_password;
    }

    /**
     * Looks the email layout up by id rather than using the bound emailLayout field; both refer to
     * the same R.id.email_layout view.
     */
    private void applyEmailTypeface() {
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.email_layout);
        textInputLayout.setTypeface(FontUtils.getLightFont(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request 1002 comes back with RESULT_OK, the activity returns RESULT_OK to its own
        // caller and closes. Every other code or result goes to the base class.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity serves as both the presenter's Context, used for string lookups, and its
        // view.
        presenter = new ForgotPasswordPresenter(this, CarriageRepository.getInstance());
        presenter.attachView(this);

        setupToolbar();

        emailEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The Enter key arrives as IME_NULL, and an IME action configured with id R.id.submit
            // arrives as that id. Both run the same submit path, and returning true consumes the
            // event. Any other action returns false and gets default handling.
            if (actionId == EditorInfo.IME_NULL || actionId == R.id.submit) {
                submitForgotPassword();
                return true;
            } else {
                return false;
            }
        });

        applyEmailTypeface();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar's up button, which setupToolbar shows as a close icon, and still
        // lets the base class see the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showSuccess() {
        // The dialog is not cancelable, so back presses and outside taps do not dismiss it. Only
        // OK closes it, and that also finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.forgot_password_success_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showError(String error) {
        // A null or empty error falls back to the email_error string. For example, showError("")
        // shows that text, while showError("Unknown user") shows the message as given.
        String message = (error != null && !error.isEmpty()) ? error : getString(R.string.email_error);
        UiHelper.showDialog(this, message, "", false, getString(R.string.ok));
    }

    void setupToolbar() {
        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar was just given the toolbar. The title is
        // blanked and the up arrow is replaced by a close icon.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
    }

    @OnClick(R.id.submit)
    public void submitForgotPassword() {
        // Nothing is sent unless the email passes validation. The keyboard is hidden before the
        // request so the progress and result dialogs are not covered by it.
        if (InputValidator.validateEmail(emailEditText, emailLayout, null)) {
            hideKeyboard(emailEditText);
            presenter.requestPasswordReset(getText(emailEditText));
        }
    }
}
