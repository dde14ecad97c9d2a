/*
 * Shows the feed as tabs in a ViewPager, with the tab count and titles taken from the
 * news_feed_tabs array. onCreate creates and attaches the presenter, drops any existing
 * subscription and subscribes again. onResume then asks for a refresh, onStop removes the
 * subscription and onRestart subscribes again. When the presenter calls showFeed, a new adapter is
 * set, the tabs get custom text views, and the tab named by the "type" extra is selected. Feed
 * data is served to callers by delegating to the presenter.
 */
package com.brilato.android.ui.activities.newsfeed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.helpers.FontUtils;

import com.appboy.models.cards.Card;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.newsfeed.fragment.NewsFeedOffersFragment;
import com.brilato.qatar.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class NewsFeedActivity
        extends BaseActivity
        implements NewsFeedView, NewsFeedDataSource {

    /**
     * The four view fields are filled and cleared by NewsFeedActivity_ViewBinding.
     */
    @BindView(R.id.news_feed_loading)
    ProgressBar news_feed_loading;

    @BindView(R.id.news_feed_tab_parts)
    TabLayout news_feed_tab_parts;

    @BindView(R.id.news_feed_pager)
    ViewPager news_feed_pager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    NewsFeedPresenter presenter;

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("newsFeedScreen", "user_account");
        presenter = new NewsFeedPresenter(this);
        presenter.attachView(this);
        // Removing before subscribing keeps a single feed subscription.
        presenter.unsubscribeFromFeed();
        enableBackButton();
        presenter.subscribeToFeed();
    }

    @Override
    public int setLayoutID() {

        return R.layout.activity_news_feed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow finishes the screen, but the item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.changeStatusBarColor(this, getWindow(), getSupportActionBar());
        // Runs on every resume; the refreshed cards arrive later through the presenter's feed
        // subscription, which calls showFeed.
        presenter.refreshFeed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop removed the subscription, so it is added again before onResume requests a
        // refresh.
        presenter.subscribeToFeed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.pauseFeed();
    }

    @Override
    public List<Object> getFeedItems() {

        return presenter.getFeedItems();
    }

    @Override
    public void showFeed(Pair<List<Card>, List<Card>> newsCardListPair) {
        // Each update builds a new adapter, and its pages are created from their position alone.
        NewsFeedPagerAdapter adapter = new NewsFeedPagerAdapter(newsCardListPair, getSupportFragmentManager());
        news_feed_pager.setAdapter(adapter);
        // setupWithViewPager recreates the tabs from the adapter titles, which is why the custom
        // tab views are applied only afterwards.
        news_feed_tab_parts.setupWithViewPager(news_feed_pager);
        setTabCustomFonts();
        selectInitialTab();
    }

    @Override
    public List<Card> getAdvertisingCards() {
        return presenter.getAdvertisingCards();
    }


    @Override
    public void showProgress() {
        news_feed_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        news_feed_loading.setVisibility(View.GONE);
    }

    /**
     * The "type" extra holds a tab index as text; for example, "1" selects the second tab. Text
     * that is not a number makes parseInt throw NumberFormatException.
     */
    private void selectInitialTab() {
        String selectedTab = getIntent().getStringExtra("type");
        if (selectedTab != null)
            news_feed_pager.setCurrentItem(Integer.parseInt(selectedTab));
    }

    private void enableBackButton() {
        withBack(true);
    }

    /**
     * Titles are indexed by tab position; the tab count matches the array because the adapter's
     * count comes from the same array. Tab 0 starts in the primary colour as the default
     * selection, and the listener recolours the tabs when selectInitialTab or the user changes the
     * selection.
     */
    private void setTabCustomFonts() {
        String[] tabTitles = getResources().getStringArray(R.array.news_feed_tabs);
        Typeface typeface = FontUtils.getHeaderRegularFont(getApplicationContext());
        for (int i = 0; i < news_feed_tab_parts.getTabCount(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_textview, null);
            textView.setTypeface(typeface);
            textView.setText(tabTitles[i]);
            textView.setAllCaps(true);
            news_feed_tab_parts.getTabAt(i).setCustomView(textView);
            if (i == 0)
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            else
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        }

        // The old listener is removed first so repeated showFeed calls do not stack listeners.
        if (tabSelectedListener != null)
            news_feed_tab_parts.removeOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView inactiveTabView = (TextView) tab.getCustomView();
                    inactiveTabView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        news_feed_tab_parts.addOnTabSelectedListener(tabSelectedListener);
    }

    private class NewsFeedPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * getCount and getPageTitle both use this array, so titles and page count stay in step.
         */
        private String[] tabTitles = getResources().getStringArray(R.array.news_feed_tabs);

        public NewsFeedPagerAdapter(Pair<List<Card>, List<Card>> newsFeedItemsPair, FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {

            return NewsFeedOffersFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles[position];
        }
    }
}
