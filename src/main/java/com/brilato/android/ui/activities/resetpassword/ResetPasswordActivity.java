/*
 * Collects a new password twice, validates both fields on the client, and hands the new password
 * to a ResetPasswordPresenter, which reports back through the ResetPasswordView callbacks. The
 * presenter is built in onCreate from the launching intent and the repository singleton, attached
 * to this activity, and detached in onDestroy. A successful reset ends in a dialog whose OK button
 * closes the screen.
 */
package com.brilato.android.ui.activities.resetpassword;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.InputValidator;
import app.local.CarriageRepository;

import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordView {
    @BindView(R.id.new_password_layout)
    TextInputLayout new_password_layout;
    @BindView(R.id.new_password)
    EditText new_password;
    @BindView(R.id.confirm_password_layout)
    TextInputLayout confirm_password_layout;
    @BindView(R.id.confirm_password)
    EditText confirm_password;
    @BindView(R.id.reset_scroll_view)
    NestedScrollView reset_scroll_view;
    ResetPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("forgotPasswordScreen", "user_account");
        // The launching intent is passed so the presenter can read the reset token from its
        // extras.
        presenter = new ResetPasswordPresenter(getIntent(), CarriageRepository.getInstance());
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching runs before the base teardown, pairing with the attachView call in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_reset_password;
    }

    @OnClick(R.id.reset_password)
    void resetPassword() {
        // Because of &&, the checks run left to right and stop at the first failure: an invalid
        // new password is reported on its own layout and the confirmation is not checked, and the
        // match test only runs once both fields pass.
        if (InputValidator.validateInput(new_password, new_password_layout, reset_scroll_view)
                && InputValidator.validateInput(confirm_password, confirm_password_layout, reset_scroll_view)
                    && InputValidator.validateMatch(new_password, confirm_password, confirm_password_layout, reset_scroll_view)) {
                hideKeyboard(new_password);
                // Only the first field's text is sent, since the confirmation has already been
                // shown to match it.
                presenter.resetPassword(getText(new_password));
        }
    }

    @Override
    public void showResetResult(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.reset_password)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // The dialog is not cancelable, so this button is the only way to close it,
                    // and closing it finishes the activity.
                    onDialogOk(dialogInterface, i);
                })
                .create().show();
    }

    private void onDialogOk(DialogInterface dialogInterface, int i) {
        finish();
    }
}
