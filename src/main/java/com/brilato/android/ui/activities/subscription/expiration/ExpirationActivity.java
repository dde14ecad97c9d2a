/*
 * Screen shown when a subscription has expired. It supplies activity_expiration through
 * setLayoutID, and on creation it fills the terms text and sends a screen-opened event. Tapping
 * the terms opens WebViewActivity on the terms page for the user's language, and the back button
 * finishes the screen. Click handlers are declared with ButterKnife annotations and attached by
 * ExpirationActivity_ViewBinding.
 */
package com.brilato.android.ui.activities.subscription.expiration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.base.arch.ArchViewUtils;
import com.brilato.qatar.R;

public class ExpirationActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageButton btn_back;

    @BindView(R.id.terms)
    TextView terms;

    @Override
    public int setLayoutID() {
        return R.layout.activity_expiration;
    }

    @OnClick(R.id.btn_back)
    void close() {
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The terms text is filled before the analytics event, both during creation.
        prepareCarriageTermsAndConditions();

        sendScreenOpenEvent();

    }


    private void sendScreenOpenEvent() {
        // Reports the screen as "Expiration" with the "subscriptionType" value to the base
        // activity's tag-manager helper.
        sendScreenOpenedEventToTagManager("Expiration", "subscriptionType");
    }

    @OnClick(R.id.btn_try)
    void openSubscription() {
    }

    @OnClick(R.id.terms)
    void openTerms() {

        // The stored language is an index into R.array.lang_tags. It must be lower than the
        // array's length, or this line throws ArrayIndexOutOfBoundsException.
        String language_code = getResources().getStringArray(R.array.lang_tags)[Preferences.getInstance(this).getLanguage()];

        Intent i = new Intent(this, WebViewActivity.class);
        // Title and address travel as the "TITLE" and "URL" extras.
        i.putExtra("TITLE", getString(R.string.tnc));
        i.putExtra("URL", "https://www.app-site.example/terms?app_view=true&educator_locale=" + language_code);
        startActivity(i);
    }

    /**
     * Builds the terms line as the notice text, a space, and then the tandc label underlined over
     * its full length.
     */
    public void prepareCarriageTermsAndConditions() {
        if (Preferences.getInstance(getApplicationContext()).getLanguage() == 0) {
            SpannableString ss1 = new SpannableString(getString(R.string.you_can_change_card_or_cancel_anytime_subscription_renews_automatically_t_and_c_apply));
            Spannable spannableString = new SpannableString(getString(R.string.tandc));
            // The underline runs from 0 to the label's length, so it covers the whole label. With
            // the exclusive-exclusive flag, text inserted at either edge is not underlined.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // TextUtils.concat keeps spans, so the underline survives being joined with the notice
            // text.
            terms.setText(TextUtils.concat(ss1, " ", spannableString));
        } else {
            SpannableString ss1 = new SpannableString(getString(R.string.you_can_change_card_or_cancel_anytime_subscription_renews_automatically_t_and_c_apply));
            Spannable spannableString = new SpannableString(getString(R.string.tandc));
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            terms.setText(TextUtils.concat(ss1, " ", spannableString));
        }

    }

    @Override
    public void showGenericError() {
        ArchViewUtils.prepareView(this);
    }
}
