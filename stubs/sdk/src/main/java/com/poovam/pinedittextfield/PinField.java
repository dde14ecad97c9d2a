/*
 * Stand-in for pin-edittext-field's PinField (com.poovam.pinedittextfield, not served here). An
 * EditText limited to its number of fields (the layout's noOfFields, else its android:maxLength,
 * else 4 as in the library) that tells its OnTextCompleteListener once that many characters are
 * entered; when the listener returns true the keyboard is closed. The library's drawn boxes are
 * left out.
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {

    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    private static final int DEFAULT_NUMBER_OF_FIELDS = 4;

    private int numberOfFields = DEFAULT_NUMBER_OF_FIELDS;
    private OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context) {
        super(context);
        init(null);
    }

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int fields = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only a plain number given for noOfFields is taken. A resource reference such as
                // an @integer value is not a literal int to getAttributeIntValue, so fields stays
                // 0 and the count falls back. The library reads the attribute through styled
                // attributes, which resolve references.
                if ("noOfFields".equals(attrs.getAttributeName(i))) {
                    fields = attrs.getAttributeIntValue(i, 0);
                }
            }
        }
        if (fields <= 0) {
            for (InputFilter filter : getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) {
                    fields = ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        numberOfFields = fields > 0 ? fields : DEFAULT_NUMBER_OF_FIELDS;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == numberOfFields && onTextCompleteListener != null
                        && onTextCompleteListener.onTextComplete(s.toString())) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                }
            }
        });
    }

    public int getNumberOfFields() {
        return numberOfFields;
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }
}
