/*
 * Collects a new card in a Braintree CardForm and, once the terms box is checked and the number is
 * a valid Visa or Mastercard, asks SubscriptionAddNewCardPresenter to tokenize and save it. The
 * host activity, cast to SubscriptionsOPayListener in onAttach, shows and hides the loading state
 * and receives the saved card id through payWithCardId. Views are bound in onViewCreated, which
 * also creates the presenter and wires the listeners, and both are released in onDestroyView. The
 * presenter reports back through the SubscriptionAddNewCardController methods, which end loading
 * and show errors as a snackbar or toast.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.addnewcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braintreepayments.cardform.view.CardForm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.activities.subscription.addchoosecard.SubscriptionsOPayListener;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;

import payment.CardBrandResources;
import com.braintreepayments.cardform.utils.CardType;

public class SubscriptionAddNewCardFragment extends Fragment implements SubscriptionAddNewCardController {

    @BindView(R.id.card_form)
    CardForm card_form;
    @BindView(R.id.btn_add_new_card)
    Button btn_add_new_card;
    @BindView(R.id.terms)
    CheckBox terms;
    @BindView(R.id.termsTxt)
    TextView termsTxt;

    /**
     * Host activity set in onAttach; it gets the loading show/hide calls and the saved card id
     * with its CVV.
     */
    SubscriptionsOPayListener payListener;
    /**
     * Created and attached per view in initPresenter and detached in onDestroyView, so it lives
     * only as long as the bound views.
     */
    SubscriptionAddNewCardPresenter mPresenter;
    private Unbinder unbinder;

    public static SubscriptionAddNewCardFragment getInstance() {
        return new SubscriptionAddNewCardFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host context must implement SubscriptionsOPayListener for the button and the
            // error callbacks to reach it.
            payListener = (SubscriptionsOPayListener) context;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscription_add_new_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every setup call below reads the bound views.
        unbinder = ButterKnife.bind(this, view);

        // The presenter must exist before setButtonActions, since the click handler calls
        // mPresenter.getCardToken.
        initPresenter();
        setButtonActions();
        showCardFields();

        /** Show terms and conditions text **/
        prepareCarriageTermsAndConditions();
        /** add action to terms Txt to open terms and conditions in webview **/
        setTermsAction();
        checkTermsChecked();


    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are cleared; unbinder is then set to null so
        // a second pass skips unbind, which throws once bindings are cleared.
        mPresenter.detachView();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Sets the initial save card button state and listens to the terms checkbox
     */
    private void checkTermsChecked() {

        if (btn_add_new_card.isEnabled()) {
            btn_add_new_card.setBackgroundResource(R.drawable.rounded);
        } else {
            btn_add_new_card.setBackgroundResource(R.drawable.rounded_background_gray);
        }
        setCheckedAction();
        // Whatever the first branch chose, this leaves the button disabled and gray after setup,
        // so saving needs the terms box checked first.
        disableSaveCard();
    }

    /**
     * disable save card button if  checkbox is unchecked
     */
    private void disableSaveCard() {
        btn_add_new_card.setEnabled(false);
        btn_add_new_card.setBackgroundResource(R.drawable.rounded_background_gray);

    }

    /**
     * enable or disable save card button when terms check box changes
     */
    private void setCheckedAction() {
        // Checking the box enables the button and its normal background; unchecking disables it
        // and turns it gray again.
        terms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                enableSaveCard();
            } else {
                disableSaveCard();
            }

        });
    }

    /**
     * enable save card button if  checkbox is checked true
     */
    private void enableSaveCard() {
        btn_add_new_card.setEnabled(true);
        btn_add_new_card.setBackgroundResource(R.drawable.rounded);
    }

    private void initPresenter() {
        mPresenter = new SubscriptionAddNewCardPresenter();
        mPresenter.attachView(this);
    }

    private void setButtonActions() {
        btn_add_new_card.setOnClickListener(v -> {

            if (card_form.isValid()) {
                // Only Visa and Mastercard pass; any other valid card only gets the card type
                // error on the number field.
                if (card_form.getCardEditText().getCardType().equals(CardType.VISA) ||
                        card_form.getCardEditText().getCardType().equals(CardType.MASTERCARD)) {
                    /** Pay with this card **/
                    payListener.showSaveTokenLoading();
                    // Loading is shown before the request and is hidden only by ShowSDKException
                    // or showErrorMessage.
                    mPresenter.getCardToken(card_form.getCardNumber(), "",
                            card_form.getExpirationMonth(), card_form.getExpirationYear(), card_form.getCvv());

                } else {
                    card_form.setCardNumberError(getString(R.string.validate_card_type_error));
                }
            } else {
                // An invalid form shows the field errors instead of sending anything.
                card_form.validate();
            }
        });
    }

    /**
     * Sets the terms and conditions text
     */
    private void prepareCarriageTermsAndConditions() {
        termsTxt.setText(CardBrandResources.getSubscriptionTermsText(getActivity()));
    }

    /**
     * action to open terms
     */
    private void setTermsAction() {
        termsTxt.setOnClickListener(v -> {
            // The stored language value is an index into the lang_tags array, and the tag it picks
            // becomes the locale query parameter of the terms page.
            String termsUrl = getResources().getStringArray(R.array.lang_tags)[Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage()];
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), WebViewActivity.class);
            intent.putExtra("TITLE", getString(R.string.tnc));
            intent.putExtra("URL", "https://www.app.example/terms?app_view=true&educator_locale=" + termsUrl);
            startActivity(intent);
        });

    }

    private void showCardFields() {
        // Number, expiry and CVV are all required, so isValid fails until each is filled; setup
        // needs the host to be an AppCompatActivity.
        card_form.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .setup((AppCompatActivity) getActivity());

        card_form.getExpirationDateEditText().getTextInputLayoutParent().setHint(getString(R.string.validity_label));

        // Submitting from the form only closes the keyboard; saving starts only from the button.
        card_form.setOnCardFormSubmitListener(() -> card_form.closeSoftKeyboard());

        checkCardType();

    }

    @Override
    public void ShowSDKException() {
        // Called when the card token cannot be created; it ends the loading state begun by the
        // click handler.
        payListener.hideSaveTokenLoading();
        showErrorSnack(getString(R.string.invalid_card_number));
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
            public void afterTextChanged(Editable ignored) {
                // After every edit, the number field gets the card type error when the detected
                // type is neither Visa nor Mastercard.
                if (!card_form.getCardEditText().getCardType().equals(CardType.VISA)) {
                    if (!card_form.getCardEditText().getCardType().equals(CardType.MASTERCARD)) {
                        card_form.setCardNumberError(getString(R.string.validate_card_type_error));
                    }
                }
            }
        });
    }

    @Override
    public void payWithCardId(String id,String cvv) {
        // Passes the saved card id and the CVV typed here on to the host activity.
        payListener.payWithCardId(id,cvv);
    }

    @Override
    public void showErrorMessage(String message) {
        // Save failures end loading and show as a long toast; tokenizing failures use the snackbar
        // below.
        payListener.hideSaveTokenLoading();
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showErrorSnack(String message) {
        // The snackbar is anchored on the card form view.
        Snackbar.make(card_form, message, Snackbar.LENGTH_LONG).show();
    }

}
