/*
 * Full-screen dialog that asks for a one-time code sent to a phone number, verifies it and then
 * hands over to the verified dialog. On view creation it reads the phone and country code from its
 * arguments, attaches a new OtpPresenter and at once asks it to send a code. The presenter calls
 * back through OtpView to switch the loading state, show errors, start the 120-second countdown or
 * report success. Typing is debounced, and a 4-character entry triggers verification. Both Rx
 * subscriptions sit in a shared CompositeDisposable that is cleared in onDestroyView, before the
 * presenter detaches and the views are unbound.
 */
package com.brilato.android.ui.activities.otp;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry;
import com.brilato.android.utils.CustomTypefaceSpan;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsTracker;
import app.helpers.FontUtils;
import app.locale.LanguageManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding3.widget.RxTextView;

public class OTPDialog extends DialogFragment implements OtpView {

    @BindView(R.id.btn_resend)
    Button btn_resend;
    @BindView(R.id.otp)
    EditText otp;
    @BindView(R.id.tv_counter)
    TextView tv_counter;
    @BindView(R.id.otp_loading)
    ProgressBar otp_loading;
    @BindView(R.id.otp_layout)
    TextInputLayout otp_layout;
    @BindView(R.id.otp_phone_label)
    TextView otp_phone_label;
    @BindView(R.id.otp_not_yet_received)
    TextView otp_not_yet_received;
    @BindView(R.id.textError)
    TextView textError;
    @BindView(R.id.otp_expire)
    TextView otpExpire;

    /**
     * Holds the text-watch and countdown subscriptions so they can be cleared together when the
     * view is destroyed.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    private Unbinder unbinder;

    private OtpPresenter presenter;

    /**
     * first is the phone number and second the country code, both taken from the arguments.
     */
    private Pair<String, String> phoneAndCountryCode;

    private void loadPhoneArguments() {
        // Missing arguments become empty strings, so a later concat or replace never sees null
        // strings.
        phoneAndCountryCode =
                new Pair<>(
                        getArguments().getString("phone_number", ""),
                        getArguments().getString("country_code", ""));
    }

    private void updateCountdown(Long seconds) throws Exception {
        // Converts the elapsed tick into seconds left: at tick 45, 120 - 45 = 75, which formatTime
        // shows as 1:15.
        int remaining = (int) (120 - seconds);
        tv_counter.setText(presenter.formatTime(remaining));
    }

    private void onCountdownFinished() throws Exception {
        // When the countdown completes, the counter and expiry text hide and the resend controls
        // appear.
        setCountdownVisible(false);
    }

    private void onOtpTextChanged(CharSequence charSequence) throws Exception {
        // Only a code of exactly 4 characters is sent; shorter or longer input is ignored until it
        // changes again.
        if (charSequence.length() == 4) {
            showLoading();
            // Clears any earlier inline error on the input layout before the new check.
            otp_layout.setError("");
            presenter.verifyOtp(
                    charSequence.toString(), phoneAndCountryCode.first, phoneAndCountryCode.second);
        }
    }

    private static void onOtpInputError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Stores the values under the keys that loadPhoneArguments reads back, so the dialog survives
     * re-creation from its arguments.
     */
    public static OTPDialog newInstance(
            String phone, String countryCode, PickerCountry pickerCountry) {

        Bundle args = new Bundle();

        OTPDialog fragment = new OTPDialog();
        args.putString("phone_number", phone);
        args.putString("country_code", countryCode);
        args.putParcelable(PickerCountry.class.getSimpleName(), pickerCountry);
        fragment.setArguments(args);

        return fragment;
    }

    private CharSequence buildPhoneLabel() {

        SpannableString yourRegisteredMobileNumber =
                new SpannableString(getString(R.string.your_registered_mobile_number));

        String countryCode;
        // Language 0 puts the code before the number, as in +974 12345678. Other languages put the
        // number first, then the code with its plus stripped and one plus added back, as in
        // 12345678 +974.
        if (LanguageManager.INSTANCE.getLanguage() == 0)
            countryCode = phoneAndCountryCode.second + " " + phoneAndCountryCode.first;
        else
            countryCode =
                    phoneAndCountryCode.first + " +" + phoneAndCountryCode.second.replace("+", "");

        SpannableString countryPhone = new SpannableString(countryCode);

        // Applies the regular font to the whole phone part only; the leading label keeps the
        // layout's font.
        countryPhone.setSpan(new CustomTypefaceSpan("", FontUtils.getRegularFont(getContext())), 0,
                countryPhone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return TextUtils.concat(yourRegisteredMobileNumber, " ", countryPhone);
    }

    private void applyLetterSpacing() {
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= 21) otp.setLetterSpacing(2f);
    }

    // Debounced text changes of the code field; a complete code is verified automatically.
    private void bindOtpInput() {
        // The 500 ms debounce waits for typing to pause, so one verification fires per pause
        // rather than one per keystroke.
        Disposable disposable =
                RxTextView.textChanges(otp)
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                charSequence -> {
                                    onOtpTextChanged(charSequence);
                                },
                                throwable -> {
                                    onOtpInputError(throwable);
                                });
        disposables.add(disposable);
    }

    private void configureWindow() {
        // The no-title feature is requested here, after the view has been created; window size,
        // animation and a transparent background follow.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.TimeDialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close the dialog; the back icon or a successful
        // verification dismisses it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void showPhoneLabel() {
        otp_phone_label.setText(buildPhoneLabel());
    }

    @Override
    public void showErrorRes(int textRes) {
        textError.setText(getString(textRes));
        textError.setVisibility(View.VISIBLE);
        // The error appears in textError, so the layout's own error line is cleared to avoid
        // showing two messages.
        otp_layout.setError("");
    }

    @OnClick(R.id.iv_dialog_back)
    void closeDialog() {
        getDialog().dismiss();
    }

    @Override
    public void showErrorMessage(String message) {
        otp_layout.setError("");

        // An empty message, as sent after a network failure during verification, falls back to the
        // generic invalid-code text.
        if (message.isEmpty()) textError.setText(getString(R.string.invalid_otp_msg));
        else textError.setText(message);

        textError.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter calls this before any error method, so the error text is hidden first and then
     * shown again when an error follows.
     */
    @Override
    public void hideLoading() {
        otp_loading.setVisibility(View.GONE);
        textError.setVisibility(View.GONE);
        otp_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startCountdown() {
        setCountdownVisible(true);

        // Emits the ticks 0 through 119 at one-second steps starting at once, so the label runs
        // from 2:00 down to 0:01. Completion after the last tick runs onCountdownFinished.
        Disposable disposable =
                Observable.intervalRange(0, 120, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                aLong -> {
                                    updateCountdown(aLong);
                                },
                                Throwable::printStackTrace,
                                () -> {
                                    onCountdownFinished();
                                });

        disposables.add(disposable);
    }

    /**
     * Switches between the countdown state (counter and expiry visible) and the resend state
     * (resend button and hint visible).
     */
    private void setCountdownVisible(boolean visible) {

        if (visible) {
            btn_resend.setVisibility(View.GONE);
            otp_not_yet_received.setVisibility(View.GONE);
            tv_counter.setVisibility(View.VISIBLE);
            otpExpire.setVisibility(View.VISIBLE);
        } else {
            btn_resend.setVisibility(View.VISIBLE);
            otp_not_yet_received.setVisibility(View.VISIBLE);
            tv_counter.setVisibility(View.GONE);
            otpExpire.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otp_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared before unbinding so no pending tick or text event writes to a
        // view field that unbind has set to null.
        disposables.clear();
        presenter.detachView();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.INSTANCE.trackScreenView(getActivity().getApplicationContext(), "optScreen", "optScreen");
        new ProgressDialog(getActivity());
        // A new presenter is made for each view, so detachView in onDestroyView pairs with this
        // attach.
        presenter = new OtpPresenter();
        presenter.attachView(this);
        loadPhoneArguments();
        configureWindow();
        showPhoneLabel();
        bindOtpInput();
        // The first code is requested as soon as the dialog opens; on success the presenter starts
        // the countdown.
        presenter.resendOtp(phoneAndCountryCode.first, phoneAndCountryCode.second);
        applyLetterSpacing();
    }

    @OnClick(R.id.btn_resend)
    void resendCode() {
        // Shows the counter at its starting text straight away; the ticking itself begins only
        // after the presenter gets a successful send response.
        setCountdownVisible(true);
        tv_counter.setText(getString(R.string._2_00));
        presenter.resendOtp(phoneAndCountryCode.first, phoneAndCountryCode.second);
    }

    @Override
    public void onVerified() {
        // Closes this dialog and opens the verified dialog, whose dismissal notifies the host
        // activity.
        getDialog().dismiss();
        OPPVerifiedDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void showLoading() {
        // While a request runs, the input is hidden and its error display turned off so the
        // spinner stands alone.
        otp_loading.setVisibility(View.VISIBLE);
        otp_layout.setVisibility(View.GONE);
        textError.setVisibility(View.GONE);
        otp_layout.setErrorEnabled(false);
    }
}
