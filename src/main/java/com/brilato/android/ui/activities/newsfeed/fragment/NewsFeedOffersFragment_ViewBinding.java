/*
 * Connects NewsFeedOffersFragment's five view fields to views found in a source view, and clears
 * them again. The constructor looks up each id as required and casts it to the field's type,
 * failing when a view is missing or has another type. unbind nulls those fields and forgets the
 * target, so it can run only once per binding.
 */
package com.brilato.android.ui.activities.newsfeed.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.qatar.R;

public class NewsFeedOffersFragment_ViewBinding implements Unbinder {
    private NewsFeedOffersFragment target;

    public NewsFeedOffersFragment_ViewBinding(NewsFeedOffersFragment target, View source) {
        this.target = target;

        target.news_feed_recycler = Utils.findRequiredViewAsType(source, R.id.news_feed_recycler, "field 'news_feed_recycler'", RecyclerView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
        target.empty_title = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'empty_title'", TextView.class);
        target.empty_icon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'empty_icon'", ImageView.class);
        target.empty_desc = Utils.findRequiredViewAsType(source, R.id.empty_desc, "field 'empty_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsFeedOffersFragment target = this.target;
        // A second unbind finds target already null and throws instead of quietly succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.news_feed_recycler = null;
        target.empty_view = null;
        target.empty_title = null;
        target.empty_icon = null;
        target.empty_desc = null;
    }
}
