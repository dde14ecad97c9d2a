/*
 * Maps card brand names to drawables and builds styled terms text for payment screens. The brand
 * lookups upper-case the name and switch on it, falling back to a generic drawable. The terms
 * builders join a lead sentence, a space and the terms_and_conditions string coloured with
 * colorPrimary, choosing the lead sentence from the language stored in Preferences.
 */
package payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.brilato.android.data.local.Preferences;
import com.brilato.qatar.R;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class CardBrandResources {

    public static Drawable getCardIcon(Context context, String cardBrand){
        // Locale.ROOT keeps the upper-casing independent of the device locale, so "visa" and
        // "Visa" both match "VISA". A null brand throws NullPointerException here.
        switch (cardBrand.toUpperCase(Locale.ROOT)){
            case "VISA" : return ContextCompat.getDrawable(context, R.drawable.visa_icon);
            case "AMEX" : return ContextCompat.getDrawable(context, R.drawable.amex_icon_asset_small_3x);
            case "MASTERCARD" : return ContextCompat.getDrawable(context, R.drawable.mastercard_icon_asset_small_3x);
            default: return ContextCompat.getDrawable(context, R.drawable.default_credit_icon);
        }
    }

    public static Drawable getCardLogo(Context context, String cardBrand){
        switch (cardBrand.toUpperCase(Locale.ROOT)){
            case "VISA" : return ContextCompat.getDrawable(context, R.drawable.ic_visa_logo_white);
            // There is no AMEX case here, so AMEX and any unknown brand get
            // ic_general_credit_card.
            case "MASTERCARD" : return ContextCompat.getDrawable(context, R.drawable.ic_master_card_icon);
            default: return ContextCompat.getDrawable(context, R.drawable.ic_general_credit_card);
        }
    }

    public static CharSequence getCardTermsText (Context context){
        // Both branches build the same text. The span end in this branch is the length of a fresh
        // copy of the same string, which equals span.length().
        if (Preferences.getInstance(context).getLanguage() == 0) {
            SpannableString first = new SpannableString(context.getString(R.string.credit_card_terms));
            Spannable span = new SpannableString(context.getString(R.string.terms_and_conditions));
            // SPAN_INCLUSIVE_INCLUSIVE over the whole string colours all of terms_and_conditions,
            // and TextUtils.concat keeps that span in the joined result.
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0, context.getString(R.string.terms_and_conditions).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return TextUtils.concat(first, " ", span);
        } else {
            SpannableString first = new SpannableString(context.getString(R.string.credit_card_terms));
            Spannable span = new SpannableString(context.getString(R.string.terms_and_conditions));
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return TextUtils.concat(first, " ", span);
        }
    }

    public static CharSequence getSubscriptionTermsText (Context context){
        // Only language 0 uses subscription_terms_and_conditions as the lead sentence. Any other
        // language value uses credit_card_terms, which makes the result the same as
        // getCardTermsText.
        if (Preferences.getInstance(context).getLanguage() == 0) {
            SpannableString first = new SpannableString(context.getString(R.string.subscription_terms_and_conditions));
            Spannable span = new SpannableString(context.getString(R.string.terms_and_conditions));
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0, context.getString(R.string.terms_and_conditions).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return TextUtils.concat(first, " ", span);
        } else {
            SpannableString first = new SpannableString(context.getString(R.string.credit_card_terms));
            Spannable span = new SpannableString(context.getString(R.string.terms_and_conditions));
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return TextUtils.concat(first, " ", span);
        }
    }
}
