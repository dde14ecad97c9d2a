/*
 * Shows one of two news-feed lists in a vertical RecyclerView: type 0 lists advertising cards
 * through OfferAdapter, and type 1 lists feed items through AnnouncementAdapter. newInstance
 * stores the type in the arguments, and onAttach takes the host activity as the NewsFeedDataSource
 * that supplies both lists. onCreateView inflates a themed layout and binds the views.
 * onViewCreated then installs the layout manager and the adapter, and when the chosen list is
 * empty it fills in the empty-state texts and icon. onDestroyView releases the bindings made in
 * onCreateView.
 */
package com.brilato.android.ui.activities.newsfeed.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilato.android.ui.activities.newsfeed.NewsFeedDataSource;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import news.feed.AnnouncementAdapter;
import news.feed.OfferAdapter;

public class NewsFeedOffersFragment extends Fragment {

    @BindView(R.id.empty_view)
    LinearLayout empty_view;

    @BindView(R.id.empty_title)
    TextView empty_title;

    @BindView(R.id.empty_icon)
    ImageView empty_icon;

    @BindView(R.id.empty_desc)
    TextView empty_desc;

    @BindView(R.id.news_feed_recycler)
    RecyclerView news_feed_recycler;

    /**
     * Host activity cast in onAttach; createAdapter and showEmptyState both read their lists from
     * it, so the host must implement NewsFeedDataSource.
     */
    NewsFeedDataSource listener;

    private Unbinder unbinder;

    /**
     * Any type other than 1 falls back to the offers adapter, so an unknown type such as 2 still
     * shows advertising cards.
     */
    private RecyclerView.Adapter createAdapter(int type) {
        RecyclerView.Adapter adapter;
        switch (type) {
            case 0:
                adapter = new OfferAdapter(listener.getAdvertisingCards(), getActivity());
                break;
            case 1:
                adapter = new AnnouncementAdapter(listener.getFeedItems(), getActivity());
                break;
            default:
                adapter = new OfferAdapter(listener.getAdvertisingCards(), getActivity());
                break;
        }
        return adapter;
    }

    /**
     * Fragments should be created here, because onViewCreated and showEmptyState call
     * getArguments() without a null check; when the type is read back, a missing key defaults to
     * 0.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Fragment offersFragment = new NewsFeedOffersFragment();
        offersFragment.setArguments(bundle);

        return offersFragment;
    }

    private void configureLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        news_feed_recycler.setLayoutManager(linearLayoutManager);
    }

    private void setAdapterForType(int type) {
        RecyclerView.Adapter<?> adapter = createAdapter(type);

        news_feed_recycler.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not a NewsFeedDataSource makes the cast throw; the exception is only
        // printed and listener stays unassigned.
        try {
            listener = (NewsFeedDataSource) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The theme is chosen on each inflation: a cloned inflater wrapped in AppThemeBlack or
        // AppTheme resolves the same layout's attributes against that theme, so the layout needs
        // no second file. The status check uses the application context from FacebookSdk rather
        // than the fragment's context.
        if (BlackCommon.checkBlackUserStatus(FacebookSdk.getApplicationContext())) {
            ContextThemeWrapper newContext = new ContextThemeWrapper(getActivity(), R.style.AppThemeBlack);
            LayoutInflater layoutInflater = inflater.cloneInContext(newContext);
            view = layoutInflater.inflate(R.layout.offers_fragment_layout, container, false);
        } else {
            ContextThemeWrapper newContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
            LayoutInflater layoutInflater = inflater.cloneInContext(newContext);
            view = layoutInflater.inflate(R.layout.offers_fragment_layout, container, false);
        }

        // Binding happens here so the @BindView fields are set before onViewCreated uses them; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager goes in before the adapter, and the empty check runs last, reading
        // the same lists the adapter was built from.
        configureLayoutManager();
        setAdapterForType(getArguments().getInt("type", 0));
        showEmptyState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference after unbinding keeps a second call from unbinding twice, which
        // the binding would reject by throwing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Only types 0 and 1 have an empty state, and this method only ever makes the empty view
     * visible; it never hides it again.
     */
    private void showEmptyState() {
        if (getArguments().getInt("type", 0) == 0 && listener.getAdvertisingCards().isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
            empty_title.setText(getString(R.string.no_offers_found));
            empty_desc.setText(getString(R.string.please_relax_while_we_come_back_with_great_offers));
            empty_icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_offers_icon));
        }

        if (getArguments().getInt("type", 0) == 1 && listener.getFeedItems().isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
            empty_title.setText(getString(R.string.no_announ_found));
            empty_desc.setText(getString(R.string.no_announ_desc));
            empty_icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_announcements_found));

        }
    }
}
