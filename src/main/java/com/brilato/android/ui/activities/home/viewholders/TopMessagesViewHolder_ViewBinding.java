/*
 * Looks up the view holder's message frame, pager and page indicator in the given view and stores
 * them on the target, and unbind drops all three. Optional lookups leave a field null when its id
 * is absent from the layout.
 */
package com.brilato.android.ui.activities.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilato.android.ui.views.PageIndicator;
import com.brilato.qatar.R;

public class TopMessagesViewHolder_ViewBinding implements Unbinder {
    private TopMessagesViewHolder target;

    public TopMessagesViewHolder_ViewBinding(TopMessagesViewHolder target, View source) {
        this.target = target;

        target.top_messages = Utils.findOptionalViewAsType(source, R.id.top_messages, "field 'top_messages'", FrameLayout.class);
        target.messages_viewpager = Utils.findOptionalViewAsType(source, R.id.messages_viewpager, "field 'messages_viewpager'", ViewPager.class);
        target.tooMessagesPageIndicator = Utils.findOptionalViewAsType(source, R.id.page_indicator_messages, "field 'tooMessagesPageIndicator'", PageIndicator.class);
    }

    @Override
    public void unbind() {
        TopMessagesViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_messages = null;
        target.messages_viewpager = null;
        target.tooMessagesPageIndicator = null;
    }
}
