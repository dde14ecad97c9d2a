/*
 * Full-screen, title-less confirmation dialog shown after a code has been verified. Its host
 * activity must implement OtpDialogListener, checked in onAttach. Tapping the confirm button
 * dismisses the dialog, and every dismissal reports back to the host through onOtpDialogDismissed.
 * On view creation it logs a screen view and makes the window match the parent, with a transparent
 * background and a custom animation.
 */
package com.brilato.android.ui.activities.otp;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilato.qatar.R;

import app.analytics.AnalyticsTracker;

public class OPPVerifiedDialog extends DialogFragment {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    OtpDialogListener listener;

    public static OPPVerifiedDialog newInstance() {
        Bundle args = new Bundle();
        OPPVerifiedDialog fragment = new OPPVerifiedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The generated OPPVerifiedDialog_ViewBinding wires btn_confirm's click to this method.
     */
    @OnClick(2131296488)
    public void confirm() {
        this.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast when the host activity does not implement the listener, so onDismiss can call
        // it without a null check.
        if (context instanceof OtpDialogListener)
            listener = (OtpDialogListener) context;
        else
            throw new IllegalArgumentException("The otp interface should be implemented");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otp_dialog_verified, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on any dismissal, including the confirm button, so the host is notified exactly
        // once per close.
        listener.onOtpDialogDismissed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.INSTANCE.trackScreenView(getContext(), "otpVerifiedScreen", "otpVerifiedScreen");
        // Window setup happens after the view exists: no title, full-screen size, the custom
        // animation and a transparent background so the layout draws its own frame.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.TimeDialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
