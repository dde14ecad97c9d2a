package app.helpers;

import android.util.Patterns;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Form checks. Each returns true when the field is valid and clears its layout's error; otherwise
 * it sets the error on the layout, focuses the field and scrolls to it (when a scroll view is
 * given), and returns false.
 */
public class InputValidator {

    public static boolean validateEmail(EditText editText, TextInputLayout layout, NestedScrollView scrollView) {
        String text = getText(editText);
        if (text.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return fail(editText, layout, scrollView, editText.getContext().getString(R.string.email_error));
        }
        return pass(layout);
    }

    public static boolean validatePassword(EditText editText, TextInputLayout layout, NestedScrollView scrollView) {
        if (getText(editText).isEmpty()) {
            return fail(editText, layout, scrollView, editText.getContext().getString(R.string.password_error));
        }
        return pass(layout);
    }

    public static boolean validatePhone(EditText editText, TextInputLayout layout, NestedScrollView scrollView) {
        String text = getText(editText);
        if (text.isEmpty() || !Patterns.PHONE.matcher(text).matches()) {
            return fail(editText, layout, scrollView, editText.getContext().getString(R.string.invalid_mobile_number));
        }
        return pass(layout);
    }

    /**
     * The field must hold at least minLength characters, and never be empty.
     */
    public static boolean validateName(EditText editText, TextInputLayout layout, String label, int minLength, NestedScrollView scrollView) {
        return validateField(editText, layout, label, minLength, scrollView);
    }

    /**
     * The field must hold at least minLength characters, and never be empty.
     */
    public static boolean validateField(EditText editText, TextInputLayout layout, String label, int minLength, NestedScrollView scrollView) {
        String text = getText(editText);
        if (text.isEmpty()) {
            return fail(editText, layout, scrollView, editText.getContext().getString(R.string.is_required, label));
        }
        if (text.length() < minLength) {
            return fail(editText, layout, scrollView, editText.getContext().getString(R.string.min_length_error, label, minLength));
        }
        return pass(layout);
    }

    public static boolean validateRequiredField(EditText editText, TextInputLayout layout, String label, int minLength, NestedScrollView scrollView) {
        return validateField(editText, layout, label, minLength, scrollView);
    }

    public static boolean validateInput(EditText editText, TextInputLayout layout, NestedScrollView scrollView) {
        if (getText(editText).isEmpty()) {
            return fail(editText, layout, scrollView, editText.getContext().getString(R.string.field_required));
        }
        return pass(layout);
    }

    /**
     * The confirmation must equal the first entry; the error goes on the confirmation's layout.
     */
    public static boolean validateMatch(EditText editText, EditText confirmEditText, TextInputLayout layout, NestedScrollView scrollView) {
        if (!getText(editText).equals(getText(confirmEditText))) {
            return fail(confirmEditText, layout, scrollView, confirmEditText.getContext().getString(R.string.passwords_do_not_match));
        }
        return pass(layout);
    }

    private static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private static boolean pass(TextInputLayout layout) {
        layout.setError(null);
        return true;
    }

    private static boolean fail(EditText editText, TextInputLayout layout, NestedScrollView scrollView, String error) {
        layout.setError(error);
        editText.requestFocus();
        if (scrollView != null) {
            UiHelper.scrollToView(scrollView, editText);
        }
        return false;
    }
}
