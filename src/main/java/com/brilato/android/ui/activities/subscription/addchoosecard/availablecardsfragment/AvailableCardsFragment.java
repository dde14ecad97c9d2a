/*
 * Shows the user's saved cards as a swipeable pager that ends with one non-card page, and lets the
 * user pay with the chosen card once the terms box is ticked. onViewCreated creates a presenter
 * that fetches the cards and calls back through AvailableCardsController. showCardList then builds
 * one CardItemFragment per card plus a LastCardFragment and hands them to CardsPager. The pay
 * button runs getBundleData, and checkCVVRequired then either opens the CVV dialog or passes the
 * card id to the host activity's listener. selectedCardModel is static, so it is shared across
 * instances and outlives the view.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity;
import com.brilato.android.ui.activities.subscription.addchoosecard.SubscriptionAddChooseActivity;
import com.brilato.android.ui.activities.subscription.addchoosecard.SubscriptionsOPayListener;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import app.payment.CvvDialogFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import payment.CardBrandResources;

public class AvailableCardsFragment extends Fragment implements AvailableCardsController {


    @BindView(R.id.loading)
    ContentLoadingProgressBar loading;
    private AvailableCardsPresenter mPresenter;
    private Unbinder unbinder;
    private SubscriptionsOPayListener payListener;
    /**
     * Set to the presenter's card at index 0 when the list arrives and to the current card on each
     * page change. checkCVVRequired reads it when paying.
     */
    public static CardModel selectedCardModel;
    @BindView(R.id.cards_viewpager)
    ViewPager cards_viewpager;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.terms)
    CheckBox terms;
    @BindView(R.id.termsTxt)
    TextView termsTxt;
    private CardsPager cardsPager;
    /**
     * Argument key read by getBundleData; a false value skips the CVV dialog even for a card that
     * needs one.
     */
    public static final String SHOW_HIDE_CVV_DIALOG = "SHOW_HIDE_CVV_DIALOG";


    /**
     * Called last in onViewCreated, after binding, so that both listeners attach to live views; it
     * starts with the box unticked and the button disabled.
     */
    private void checkTermsChecked() {
        terms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The button is enabled only when the box is ticked and the trailing page is not
            // showing. With 3 cards getCount() is 4, so page index 3 keeps the button off. If no
            // pager exists yet, ticking the box alone enables it.
            if (isChecked && (cardsPager == null || cards_viewpager.getCurrentItem() != cardsPager.getCount() - 1))
                enableSaveButton();
            else
                disableSaveButton();
        });
        cards_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe unticks the box, and the checked listener then disables the button if
                // it was ticked. Page index i maps to presenter.cardModels index i because
                // getCardsFragment adds the pages in list order.
                terms.setChecked(false);
                // the last page holds no card
                if (position != cardsPager.getCount() - 1)
                    selectedCardModel = mPresenter.getSelectedCardModel(position);
                AppLogger.log("selectedCardDate"+selectedCardModel.getExpiryYear());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        terms.setChecked(false);
        disableSaveButton();
    }

    private void disableSaveButton() {
        btn_pay.setEnabled(false);
        btn_pay.setBackgroundResource(R.drawable.rounded_background_gray);
    }

    private void enableSaveButton() {
        btn_pay.setEnabled(true);
        btn_pay.setBackgroundResource(R.drawable.rounded);
    }

    /**
     * Pages follow the presenter's sorted order and the extra page goes last. The child fragment
     * manager makes this fragment the owner of the pages.
     */
    private void getCardsFragment(List<CardModel> cardModels) {
        List<Fragment> cardItemsFragment = new ArrayList<>();
        for (CardModel cardModel : cardModels)
            cardItemsFragment.add(CardItemFragment.newInstance(cardModel));
        cardItemsFragment.add(LastCardFragment.newInstance());
        cardsPager = new CardsPager(getChildFragmentManager(), cardItemsFragment);
    }

    public static AvailableCardsFragment getInstance() {
        return new AvailableCardsFragment();
    }

    /**
     * The presenter must be attached before getUserSaveCards, because that call invokes
     * showLoading on the view at once.
     */
    private void init() {
        mPresenter = new AvailableCardsPresenter();
        mPresenter.attachView(this);
        mPresenter.getUserSaveCards();
        onSelectedCardId();
    }

    private void onSelectedCardId() {
        // Each emission from the activity's subject refreshes the pager. Because getItemPosition
        // returns POSITION_NONE, every page redraws its selection tick. The subscription is
        // disposed in onDestroyView.
        updateObserver = SubscriptionAddChooseActivity.updateSubject.subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // An emission can arrive before the cards do, while no pager exists.
                if (cardsPager != null)
                    cardsPager.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void prepareCarriageTermsAndConditions() {
        termsTxt.setText(CardBrandResources.getSubscriptionTermsText(getActivity()));
    }

    private void setButtonActions() {
        btn_pay.setOnClickListener(view -> getBundleData());
    }

    /**
     * Matches the pager's first page; an empty list leaves the previous value in place.
     */
    private void setSelectedCardId() {
        if (!mPresenter.cardModels.isEmpty())
            selectedCardModel = mPresenter.cardModels.get(0);
    }

    private void setTermsAction() {
        termsTxt.setOnClickListener(view -> {
            // The stored language index selects an entry of lang_tags, which is passed as a locale
            // parameter to the terms page opened in WebViewActivity.
            String locale = getResources().getStringArray(R.array.lang_tags)[Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage()];
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), WebViewActivity.class);
            intent.putExtra("TITLE", getString(R.string.tnc));
            intent.putExtra("URL", "https://www.app-terms.example/terms?app_view=true&educator_locale=" + locale);
            startActivity(intent);
        });
    }

    private void showPayButton() {
        btn_pay.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the CVV dialog only when the card needs a CVV and the caller allows it; otherwise pays
     * at once with an empty CVV string.
     */
    void checkCVVRequired(boolean show_hide_cvv) {
        if (selectedCardModel.isCvvRequired() && show_hide_cvv)
            showCvvPopup();
        else
            payListener.payWithCardId(selectedCardModel.getId(), "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            payListener = (SubscriptionsOPayListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.saved_cards_slide_from_down_layout, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        setButtonActions();
        prepareCarriageTermsAndConditions();
        setTermsAction();
        checkTermsChecked();
    }

    @Override
    public void onDestroyView() {
        // The subject subscription is disposed and the presenter detached before the views are
        // unbound, so a later refresh does not reach a cleared pager.
        if (updateObserver != null)
            updateObserver.dispose();
        if (mPresenter != null)
            mPresenter.detachView();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showCardList(List<CardModel> cardModels) {
        // The pager must exist before setAdapter. selectedCardModel is set afterwards, so the
        // first page's card is selected even if no page-change event fires.
        showPayButton();
        getCardsFragment(cardModels);
        payListener.showAvailableCards();
        cards_viewpager.setAdapter(cardsPager);
        setSelectedCardId();
    }

    @Override
    public void showCvvPopup() {
        cvvDialog = CvvDialogFragment.create();
        cvvDialog.show(getActivity().getSupportFragmentManager(), "CVV_DIALOG");
    }

    @Override
    public void showErrorMessage(String errorVerbose) {
        Toast.makeText(getContext(), errorVerbose, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        loading.hide();
    }

    @Override
    public void showLoading() {
        loading.show();
    }

    @Override
    public void showNoCardsAvailable() {
        payListener.showEmptyView();
    }

    CvvDialogFragment cvvDialog;

    private DisposableObserver<String> updateObserver;

    /**
     * With no arguments the CVV dialog is allowed. With arguments, a missing SHOW_HIDE_CVV_DIALOG
     * key reads as false.
     */
    void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null)
            checkCVVRequired(bundle.getBoolean(SHOW_HIDE_CVV_DIALOG));
        else
            checkCVVRequired(true);
    }

    /**
     * Adapter over a fixed list of pages. Each page takes 90% of the pager's width, so the next
     * page shows at the edge.
     */
    public static class CardsPager extends FragmentPagerAdapter {

        CardsPager(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public float getPageWidth(int position) {
            return 0.90f;
        }

        private List<Fragment> fragments;

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        // pages are recreated on every notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


}
