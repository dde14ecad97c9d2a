/*
 * Shows a list of legal and company-info options. A tap opens WebViewActivity with a title and a
 * URL built from the site base link, a page path and the user's language tag. onCreate fills the
 * ListView from the tnc_options string array, so each list position maps to a case in
 * openSelectedOption. Reordering that array changes which page each row opens. The toolbar becomes
 * the action bar in onCreate, and onResume later reads it back to recolour the status bar.
 */
package com.brilato.android.ui.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.qatar.R;

public class TermsPrivacyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.options)
    ListView listView;

    @Override
    public int setLayoutID() {
        return R.layout.activity_terms_privacy;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("termsConditionsScreen","company_content");
        setSupportActionBar(toolbar);
        // Row order comes from tnc_options. Positions 0, 1 and 2 are the only ones the switch in
        // openSelectedOption handles.
        listView.setAdapter(new ArrayAdapter(this, R.layout.simple_list_item_1, getResources().getStringArray(R.array.tnc_options)));
        listView.setOnItemClickListener(this::openSelectedOption);
    }


    private void openSelectedOption(AdapterView adapterView, View view, int position, long id) {
        // The stored language value is used directly as an index into lang_tags, so it must stay
        // below that array's length; for example, language 1 picks the second tag.
        String[] arr = getResources().getStringArray(R.array.lang_tags);
        final int lang = Preferences.getInstance(this).getLanguage();
        String lang_tag = arr[lang];


        Intent intent = new Intent(this, WebViewActivity.class);
        // A position outside 0 to 2 matches no case, so the activity is still started, but without
        // TITLE or URL extras.
        switch (position) {
            case 0:
                intent.putExtra("TITLE", getString(R.string.about_carriage));
                intent.putExtra("URL", getString(R.string.web_site_link) + "about_us?app_view=true&educator_locale=" + lang_tag+"&cid="+ LocalDataStore.getCountry().getId());
                sendScreenOpenedEventToTagManager("aboutCarriageScreen","aboutCarriageScreen");
                intent.putExtra("URL", getString(R.string.web_site_link) + "about_us?app_view=true&educator_locale=" + lang_tag);
                break;
            case 1:
                intent.putExtra("TITLE", getString(R.string.tnc));
                intent.putExtra("URL", getString(R.string.web_site_link) + "terms?app_view=true&educator_locale=" + lang_tag);
                sendScreenOpenedEventToTagManager("termsConditionsScreen","contact");

                break;
            case 2:
                intent.putExtra("TITLE", getString(R.string.data_policy));
                intent.putExtra("URL", getString(R.string.web_site_link) + "policy?app_view=true&educator_locale=" + lang_tag);
                sendScreenOpenedEventToTagManager("privacyPolicyScreen","contact");
                break;
        }

        startActivity(intent);
    }


    /**
     * The binding class wires this to the back button's click. It behaves like the system back
     * key.
     */
    @OnClick(R.id.btn_back)
    void goBack() {
        onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, after setSupportActionBar in onCreate, so getSupportActionBar
        // already returns the toolbar here.
        changeStatusBarColor(this,getWindow(),getSupportActionBar());
    }
}
