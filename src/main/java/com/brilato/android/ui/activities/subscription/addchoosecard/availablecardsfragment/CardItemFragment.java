/*
 * Renders one saved card as a pager page: masked number, holder name, brand logo and expiry, a
 * badge if the card is the stored default, and a tick with a highlighted background if it is the
 * selected card. The selection lives in the static selectedCard field, shared by every page. It is
 * seeded from the checkout card id of the profile's first subscription plan, or else from the
 * first page drawn. Tapping a card sets selectedCard and reports the id and CVV need to the host
 * activity through OnSelectedCardId.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails;
import com.brilato.android.data.models.userresponsesmodels.Subscriptions;
import com.brilato.qatar.R;

import logging.AppLogger;

import payment.CardBrandResources;

import androidx.core.content.ContextCompat;

public class CardItemFragment extends Fragment {

    @BindView(R.id.card_layout)
    CardView card_layout;
    @BindView(R.id.default_radio)
    ImageView default_radio;
    @BindView(R.id.card_image)
    ImageView card_image;
    @BindView(R.id.card_number)
    TextView card_number;
    @BindView(R.id.holder_name)
    TextView holder_name;
    @BindView(R.id.expiry_date)
    TextView expiry_date;
    @BindView(R.id.parent_layout)
    ConstraintLayout parent_layout;
    @BindView(R.id.default_view)
    TextView default_view;

    private CardModel cardModel;
    private Unbinder unbinder;


    /**
     * INVISIBLE keeps the badge's space in the layout, so cards with and without the badge line
     * up.
     */
    private void checkDefault() {
        if (cardModel.getId().equalsIgnoreCase(Preferences.getInstance(getActivity()).getDefaultCardId()))
            default_view.setVisibility(View.VISIBLE);
        else
            default_view.setVisibility(View.INVISIBLE);
    }

    private void checkSelected() {
        if (cardModel.getId().equalsIgnoreCase(selectedCard)) {
            default_radio.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_tick_1_5x));
            parent_layout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.card_pager_selected_back));
        } else {
            default_radio.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_tick_unselected));
            parent_layout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.card_pager_default_back));
        }
    }

    private void checkSelectedCard() {
        // Only the first page drawn while nothing is selected claims the selection; later pages
        // find a value and keep it.
        if (selectedCard == null) {
            selectedCard = cardModel.getId();
            checkSelected();
        }
    }

    private void getCardFromBundle() {
        cardModel = getArguments().getParcelable("card_model");
        // A tap updates only the shared id and notifies the host; this page's tick is not redrawn
        // here.
        card_layout.setOnClickListener(view -> {

            selectedCard = cardModel.getId();
            onSelectedCardId.onSelectedCardId(cardModel.getId(), cardModel.isCvvRequired());
        });
    }

    /**
     * Converts the checkout card id to a string so it can be compared with card ids. A null or
     * empty value at any step leaves selectedCard null for checkSelectedCard, and an existing
     * selection is never overwritten.
     */
    private void initSelectedCard() {
        if(selectedCard==null) {
            Subscriptions subscriptions = Preferences.getInstance(getContext()).getProfile().getSubscriptions();
            if(subscriptions==null)
                return;
            if(subscriptions.getSubscriptionPlans()==null)
                return;
            if(subscriptions.getSubscriptionPlans().isEmpty())
                return;
            SubscriptionPlanDetails subscriptionPlanDetails=(SubscriptionPlanDetails) subscriptions.getSubscriptionPlans().get(0);
            if(subscriptionPlanDetails==null)
                return;
            Integer checkoutCardId=subscriptionPlanDetails.getCheckoutCardId();
            if(checkoutCardId==null)
                return;
            AppLogger.log(selectedCard);
            selectedCard=String.valueOf(checkoutCardId);
        }
    }

    /**
     * The card travels in the arguments under CARD_MODEL, so it is still available when the
     * fragment is recreated, and getCardFromBundle reads it back.
     */
    public static CardItemFragment newInstance(CardModel cardModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CARD_MODEL, cardModel);
        CardItemFragment cardItemFragment = new CardItemFragment();
        cardItemFragment.setArguments(bundle);
        return cardItemFragment;
    }

    private void showCardData() {
        checkSelectedCard();
        card_number.setText(String.format(getString(R.string.card_number_xx), cardModel.getLast4()));
        holder_name.setText(cardModel.getName());
        card_image.setImageDrawable(CardBrandResources.getCardLogo(getActivity(), cardModel.getPaymentMethod()));
        expiry_date.setText(String.format(getString(R.string.expiry_date_format), cardModel.getExpiryMonth(), cardModel.getExpiryYear()));
        checkDefault();
        checkSelected();
    }

    public static final String CARD_MODEL = "card_model";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSelectedCardId)
            onSelectedCardId = (OnSelectedCardId) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_pager_item, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the shared selection lets the next set of pages seed it again from the profile
        // or from the first page drawn.
        selectedCard = null;
        super.onDestroy();
    }

    /**
     * Static and shared by all pages; compared with card ids case-insensitively.
     */
    public static String selectedCard;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because the next calls touch the views. initSelectedCard must
        // run before showCardData so that a profile checkout card takes precedence over the first
        // drawn page.
        unbinder = ButterKnife.bind(this, view);
        initSelectedCard();
        getCardFromBundle();
        showCardData();
    }

    /**
     * Set in onAttach only when the host activity implements the interface.
     */
    OnSelectedCardId onSelectedCardId;
}
