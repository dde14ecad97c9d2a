/*
 * Looks up NewsFeedActivity's four view fields by id when the binding is created, and nulls them
 * out when unbind is called.
 */
package com.brilato.android.ui.activities.newsfeed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.brilato.android.ui.activities.BaseActivity_ViewBinding;
import com.brilato.qatar.R;
import com.google.android.material.tabs.TabLayout;

public class NewsFeedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsFeedActivity target;

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the view is absent from the layout or is of a different type.
    target.news_feed_loading = Utils.findRequiredViewAsType(source, R.id.news_feed_loading, "field 'news_feed_loading'", ProgressBar.class);
    target.news_feed_tab_parts = Utils.findRequiredViewAsType(source, R.id.news_feed_tab_parts, "field 'news_feed_tab_parts'", TabLayout.class);
    target.news_feed_pager = Utils.findRequiredViewAsType(source, R.id.news_feed_pager, "field 'news_feed_pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NewsFeedActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_feed_loading = null;
    target.news_feed_tab_parts = null;
    target.news_feed_pager = null;
    target.toolbar = null;

    super.unbind();
  }
}
