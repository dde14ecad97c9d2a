/*
 * Shows a paged strip of top messages with a dot indicator that follows the pager. For an empty
 * list, bind() hides the whole block. Otherwise it configures the indicator, gives the pager a new
 * fragment-backed adapter and resets the dots to the first page. It also swaps in a page listener
 * that moves the active dot. The adapter builds one TopMessageFragment for each message as the
 * pager asks for it.
 */
package com.brilato.android.ui.activities.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.android.data.models.restaurantsmodels.TopMessage;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.activities.home.TopMessageFragment;
import com.brilato.android.ui.views.PageIndicator;
import com.brilato.qatar.R;

import java.util.List;

public class TopMessagesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.messages_viewpager)
    ViewPager messages_viewpager;
    @BindView(R.id.top_messages)
    FrameLayout top_messages;
    @BindView(R.id.page_indicator_messages)
    PageIndicator tooMessagesPageIndicator;
    /**
     * Supplies the support fragment manager that each new pager adapter is built with.
     */
    HomeActivity activity;
    /**
     * Kept between binds so the previous listener can be removed. Without that, each rebind would
     * add one more listener updating the same indicator.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TopMessagesViewHolder(HomeActivity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
    }

    private void updateIndicatorVisibility(List<TopMessage> messages) {
        // The indicator is hidden only when there is exactly one message. It is shown
        // otherwise.
        if (messages != null && messages.size() == 1)
            tooMessagesPageIndicator.setVisibility(View.GONE);
        else
            tooMessagesPageIndicator.setVisibility(View.VISIBLE);
    }

    private void configureIndicator() {
        // The dot type and gravity are fixed values, set again on every non-empty bind.
        tooMessagesPageIndicator.setDotType(0);
        tooMessagesPageIndicator.setGravity(5);
    }

    private void setupPager(List<TopMessage> messages) {
        // A new adapter is made on every bind, using the activity's fragment manager, and it holds
        // a reference to the given list.
        TopMessagesPagerAdapter adapter = new TopMessagesPagerAdapter(activity.getSupportFragmentManager(), messages);
        messages_viewpager.setAdapter(adapter);
        tooMessagesPageIndicator.setDotCount(messages.size());
        // A new adapter starts the pager at page 0, so the active dot is reset to match.
        tooMessagesPageIndicator.setActiveDot(0);
        // The listener from an earlier bind() is removed before the new one is added.
        if (pageChangeListener != null)
            messages_viewpager.removeOnPageChangeListener(pageChangeListener);
        messages_viewpager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with swipes: selecting page 2 makes dot 2 active.
                tooMessagesPageIndicator.setActiveDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        updateIndicatorVisibility(messages);
    }

    public void bind(List<TopMessage> messages) {
        // messages must be non-null. An empty list hides the whole block, and a non-empty list
        // shows it again.
        if (!messages.isEmpty()) {
            top_messages.setVisibility(View.VISIBLE);
            configureIndicator();
            setupPager(messages);
        } else {
            top_messages.setVisibility(View.GONE);
        }
    }

    public class TopMessagesPagerAdapter extends FragmentStatePagerAdapter {
        List<TopMessage> messages;

        public TopMessagesPagerAdapter(FragmentManager fm, List<TopMessage> messages) {
            super(fm);
            this.messages = messages;
        }

        @Override
        public Fragment getItem(int i) {
            // getItem keeps no fragments itself; FragmentStatePagerAdapter calls it whenever it
            // needs a page, and each call creates a new fragment for message i.
            return TopMessageFragment.newInstance(messages.get(i));
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Pages have no titles.
            return null;
        }
    }
}
