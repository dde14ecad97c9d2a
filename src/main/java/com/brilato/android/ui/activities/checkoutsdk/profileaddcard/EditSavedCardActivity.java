/*
 * Collects a card's number, expiry, CVV and holder name in a CardForm, accepts only Visa or
 * Mastercard, and hands the values to EditSavedCardPresenter, which answers through the
 * EditSavedCardView callbacks. A save click shows progress and starts tokenizing. The presenter
 * then calls either onCardSaved, which shows a blocking dialog, or open3dSecureWebView, which
 * opens the 3-D Secure page for a result. Both success paths close the activity. The presenter is
 * attached in onCreate and detached in onDestroy, so its callbacks are expected between those two
 * points.
 */
package com.brilato.android.ui.activities.checkoutsdk.profileaddcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.cardform.view.CardForm;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.checkoutsdk.profileaddcard.webview3dsecure.WebView3DSecure;
import com.brilato.qatar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.helpers.FontUtils;
import app.local.CarriageRepository;
import com.braintreepayments.cardform.utils.CardType;

public class EditSavedCardActivity extends BaseActivity implements EditSavedCardView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(com.appboy.R.id.title)
    TextView title;
    @BindView(R.id.card_loading)
    ProgressBar cardLoading;
    @BindView(R.id.update_layout)
    LinearLayout updateLayout;
    @BindView(R.id.card_form)
    CardForm card_form;
    @BindView(R.id.card_holder_edit)
    EditText card_holder_edit;
    @BindView(R.id.card_holder_input_layout)
    TextInputLayout card_holder_input_layout;
    @BindView(R.id.btn_save_edit_card)
    Button btn_save_edit_card;
    /**
     * Created in onCreate and null until then, so nothing may call into it earlier.
     */
    EditSavedCardPresenter presenter;

    @Override
    public int setLayoutID() {
        return R.layout.activity_edit_saved_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it dereferences the bound toolbar and then the support
        // action bar that it installs.
        setupToolbar();
        presenter = new EditSavedCardPresenter(getApplicationContext(), CarriageRepository.getInstance());
        // Attached before initViews, so the view is in place before any user input can reach the
        // presenter.
        presenter.attachView(this);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar just closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeStatusBarColor(this, getWindow(), getSupportActionBar());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void open3dSecureWebView(String url) {
        // Request code 1000 is not checked by onActivityResult, which treats every returning
        // activity the same way.
        startActivityForResult(
                WebView3DSecure.Companion.createIntent(EditSavedCardActivity.this, url),
                1000);
    }
    @OnClick(R.id.btn_save_edit_card)
    void saveCard(){
        if(card_form.isValid()){
            // A valid form is still rejected unless the detected brand is Visa or Mastercard. The
            // holder name is not checked here and is passed as typed, even when empty.
            if(card_form.getCardEditText().getCardType().equals(CardType.VISA) || card_form.getCardEditText().getCardType().equals(CardType.MASTERCARD)  ){
                showProgress();
                presenter.tokenizeAndSave(card_form.getCardNumber(),card_holder_edit.getText().toString(),card_form.getExpirationMonth(),card_form.getExpirationYear(),card_form.getCvv());
            }else {
                card_form.setCardNumberError(getString(R.string.validate_card_type_error));
            }

        }else{
            // Marks the invalid fields so the user sees which ones are missing or wrong.
            card_form.validate();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Finishes with RESULT_OK whatever the request or result code, so leaving the 3-D
            // Secure page in any way closes this screen as done.
            setResult(RESULT_OK);
            finish();
    }

    @Override
    public void ShowSDKException() {
        // Every tokenization failure maps to the same invalid-card-number message.
        showErrorSnack(getString(R.string.invalid_card_number));
    }

    public void showErrorSnack(String message){
        // Hides the spinner started in saveCard before the message is shown.
        hideProgress();
        Snackbar.make(toolbar,
                message,
                Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void onCardSaved() {
        hideProgress();
        // Not cancelable, so OK is the only way out, and OK finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.card_added_successfully)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> onSuccessOk(dialog,which))
                .create()
                .show();
    }
    private void onSuccessOk(DialogInterface dialog, int which) {
        // No result is set, so a caller that started this screen for a result gets the default
        // cancelled result, unlike on the 3-D Secure path.
        finish();
    }
    private void onCardFormSubmit() {
        // The keyboard submit action only hides the keyboard; saving still needs the button.
        card_form.closeSoftKeyboard();
    }

    private void applyCardTypeface() {
        card_form.getExpirationDateEditText().setTypeface(FontUtils.getLightFont(this));
        card_form.getCardEditText().setTypeface(FontUtils.getLightFont(this));
        card_form.getCvvEditText().setTypeface(FontUtils.getLightFont(this));
    }

    private void setTitleForMode(boolean isAdd) {
        if (isAdd) {
            title.setText(getString(R.string.add_new_card_without_plus));
        } else {
            title.setText(getString(R.string.edit_card));
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
    }

    private void setupCardForm() {
        // All three fields are required, so isValid in saveCard stays false until each one is
        // filled correctly.
        card_form
                .cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .setup(this);
        card_form.getExpirationDateEditText().getTextInputLayoutParent()
                .setHint(getString(R.string.validity_label));
        card_form.setOnCardFormSubmitListener(
                this::onCardFormSubmit);
        addCardTypeWatcher();
        applyCardTypeface();
    }

    private void initViews() {

        setupCardForm();
        // Always true, so the title shows the add-new-card text.
        setTitleForMode(true);
    }
    void addCardTypeWatcher(){
        card_form.getCardEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of the number, so the brand error appears for any number
                // whose detected type is neither Visa nor Mastercard, including a number still too
                // short to identify.
                if(!card_form.getCardEditText().getCardType().equals(CardType.VISA) &&  !card_form.getCardEditText().getCardType().equals(CardType.MASTERCARD)){
                    card_form.setCardNumberError(getString(R.string.validate_card_type_error));
                }
            }
        });
    }
}
