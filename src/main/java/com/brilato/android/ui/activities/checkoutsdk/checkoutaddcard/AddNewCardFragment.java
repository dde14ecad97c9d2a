/*
 * Bottom-sheet dialog that collects a card number, expiry, CVV and holder name, accepts only Visa
 * or Mastercard, and asks CardTokenPresenter to turn the details into a card token. The hosting
 * activity must implement CardAddHost. onAttach stores it as host, and the loading indicators and
 * the final token go to it, along with the state of the save-card switch. The order total comes in
 * as the "ORDER_VALUE" argument from newInstance and is shown in onViewCreated. Views are bound in
 * onCreateView, and onDestroyView unbinds them and detaches the presenter.
 */
package com.brilato.android.ui.activities.checkoutsdk.checkoutaddcard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helpers.DebugLog;
import app.helpers.FontUtils;

import base.BaseBottomSheetDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braintreepayments.cardform.view.CardForm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import payment.CardBrandResources;

import com.braintreepayments.cardform.utils.CardType;

public class AddNewCardFragment extends BaseBottomSheetDialogFragment implements CardTokenListener {

    @BindView(R.id.card_form)
    CardForm card_form;

    @BindView(R.id.card_holder_edit)
    EditText card_holder_edit;

    @BindView(R.id.save_card_switch)
    SwitchCompat save_card_switch;

    @BindView(R.id.total_txt)
    TextView total_txt;

    @BindView(R.id.card_holder_input_layout)
    TextInputLayout card_holder_input_layout;

     @BindView(R.id.total_price)
    TextView total_price;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.terms)
    TextView terms;

    @BindView(R.id.saved_cards_title)
    TextView saved_cards_title;

    @BindView(R.id.constraint_enter_card_layout)
    ConstraintLayout constraint_enter_card_layout;

    /**
     * Set only in onAttach, and only when the context implements CardAddHost. showLoading,
     * hideLoading and onCardTokenCreated all call through it.
     */
    private CardAddHost host;
    /**
     * Created and attached in init and detached in onDestroyView.
     */
    private CardTokenPresenter presenter;
    /**
     * Holds the displayed total, taken from the arguments in onViewCreated or replaced through
     * setAmount.
     */
    String amount;
    private Unbinder unbinder;


    public static AddNewCardFragment newInstance(String amount) {
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field, so onViewCreated can read it back after the
        // fragment is recreated.
        args.putString("ORDER_VALUE", amount);
        AddNewCardFragment fragment = new AddNewCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupCardForm() {
        // Card number, expiry and CVV are all required, so isValid stays false until each one
        // passes. setup casts the activity, so the host must be an AppCompatActivity.
        card_form.cardRequired(true)
                 .expirationRequired(true)
                 .cvvRequired(true)
                 .setup((AppCompatActivity) getActivity());
        // The expiry hint is replaced after setup so that it shows the app's own label.
        card_form.getExpirationDateEditText().getTextInputLayoutParent().setHint(getString(R.string.validity_label));
        card_form.setOnCardFormSubmitListener(this::submitForm);
        checkCardType();
        applyCardTypefaces();
    }

    private void submitForm() {
        // A keyboard submit only hides the keyboard. A token is requested only from the Pay
        // button.
        card_form.closeSoftKeyboard();
    }

    private static void expandBottomSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        // Opens the sheet fully expanded instead of at its collapsed peek height, so the whole
        // form is visible.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private boolean onBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on key-up and consumes it by returning true, so back dismisses the sheet
        // exactly once. Other keys and key-down return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    private void applyCardTypefaces() {
        card_form.getExpirationDateEditText().setTypeface(FontUtils.getLightFont(getActivity()));
        card_form.getCardEditText().setTypeface(FontUtils.getLightFont(getActivity()));
        card_form.getCvvEditText().setTypeface(FontUtils.getLightFont(getActivity()));
    }

    private void init() {
        presenter = new CardTokenPresenter();
        presenter.attachView(this);
        setupCardForm();
    }

    private void prepareCarriageTermsAndConditions() {
        terms.setText(CardBrandResources.getCardTermsText(getActivity()));
    }

    @Override
    public void onCardTokenCreated(String token, String cardNumber) {
        // The switch is read when the token arrives, not when Pay was tapped. Loading is not
        // hidden here, unlike in the error path.
        host.storeCardToken(save_card_switch.isChecked(), token, cardNumber);
    }

    public void setAmount(String amount) {
        this.amount = amount;
        // Needs the bound view, so it may be called only between onCreateView and onDestroyView.
        total_price.setText(amount);
    }

    /**
     * Only Visa and Mastercard are accepted. Other detected types get an error on the number field
     * and no token request. The holder name is read from card_holder_edit.
     */
    @OnClick(R.id.btn_pay)
    void checkCardAndCreateToken() {
        // On an invalid form, validate() marks the failing fields instead of sending anything.
        if (card_form.isValid()) {
            // The type is checked again here because the text watcher only shows an error and does
            // not block payment.
            if (card_form.getCardEditText().getCardType().equals(CardType.VISA) || card_form.getCardEditText().getCardType().equals(CardType.MASTERCARD)) {
                // Loading starts before the request. onCardTokenError hides it again on failure.
                showLoading();
                presenter.getCardToken(card_form.getCardNumber(), card_holder_edit.getText().toString(), card_form.getExpirationMonth(), card_form.getExpirationYear(), card_form.getCvv());
            } else {
                card_form.setCardNumberError(getString(R.string.validate_card_type_error));
            }
        } else {
            card_form.validate();
        }
    }

    void checkCardType() {
        card_form.getCardEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the number. Any detected type other than Visa or
                // Mastercard sets the type error on the field.
                if (!card_form.getCardEditText().getCardType().equals(CardType.VISA)
                        && !card_form.getCardEditText().getCardType().equals(CardType.MASTERCARD)) {
                    card_form.setCardNumberError(getString(R.string.validate_card_type_error));
                }
            }
        });
    }


    @OnClick(R.id.btn_cancel)
    void close() {
        dismiss();
    }


    public void hideLoading() {
        host.hideLoading();
    }

    @Override
    public void onCardTokenError() {
        // Every failure, whether it comes from the SDK response or an exception, ends here with
        // the same invalid-card message.
        hideLoading();
        showErrorMessage(getString(R.string.invalid_card_number));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context does not implement CardAddHost, only an error is logged and host stays
        // null.
        if (context instanceof CardAddHost) {
            host = (CardAddHost) context;
        } else {
            DebugLog.errorTagged("deliveryapp", "Add new card interface should be implemented");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast assumes that the base class builds a BottomSheetDialog. The show listener
        // expands the sheet, and the key listener handles back.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> expandBottomSheet(dialog1));
        dialog.setOnKeyListener((dialog12, keyCode, event) -> onBackKeyPressed(dialog12, keyCode, event));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater carriInflater;
        // The layout is inflated with a cloned inflater wrapped in either the black or the
        // standard theme, so the choice affects only this sheet and not the activity.
        if (BlackCommon.checkBlackUserStatus(FacebookSdk.getApplicationContext())) {
            carriInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeBlack));
        } else {
            carriInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        }
        View view = carriInflater.inflate(R.layout.enter_card_details_checkout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Back presses are handled by the key listener set in onCreateDialog, which dismisses the
        // sheet.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was built through newInstance, since the arguments are read without
        // a null check.
        amount = getArguments().getString("ORDER_VALUE");
        total_price.setText(amount);

        prepareCarriageTermsAndConditions();
        // Must run after binding, because setupCardForm works on the bound card_form.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.detachView();
        // Setting unbinder to null keeps a second call from unbinding again, since unbind throws
        // once its bindings are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.terms)
    void openTermsAndConditions() {
        // The stored language index selects an entry from the lang_tags array, and that tag is
        // added to the terms address as the locale parameter. The index must lie within the array.
        String locale = getResources().getStringArray(R.array.lang_tags)[Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage()];
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("TITLE", getString(R.string.tnc));
        intent.putExtra("URL", "https://www.delivery.example/terms?app_view=true&educator_locale=" + locale);
        startActivity(intent);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        try {
            // Adds the fragment through its own transaction. A commit after the state is saved
            // throws IllegalStateException, which is logged, and the sheet is then simply not
            // shown.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }

    }

    public void showErrorMessage(String errorMsg) {
        // Shown as a long toast in the activity's context.
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
    }

    public void showLoading() {
        host.showLoading();
    }
}
