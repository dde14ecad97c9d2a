/*
 * Row view for one payment type: a radio button with the type's name, an icon for the selected or
 * unselected look, and, for card payment, a nested list of saved cards with an add-card button.
 * bind stores the model, sets up the nested card list and draws the look. It then decides whether
 * the card section is shown. Card choices and add-card clicks go to the CardSelectionListener
 * given to the constructor.
 */
package com.brilato.android.ui.activities.paymentstypes.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helpers.FontUtils;
import app.local.LocalDataStore;
import app.ui.adapters.SavedCardsAdapter;
import app.ui.listeners.CardSelectionListener;

import com.brilato.android.data.models.countrymodels.PaymentTypeModel;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.ui.activities.paymentstypes.PaymentTypeStore;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import java.util.List;

import com.bumptech.glide.Glide;

public class PaymentTypeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by bind; the selected and unselected drawing reads it, so that drawing must run only
     * after bind.
     */
    private PaymentTypeModel paymentType;

    private CardSelectionListener listener;

    public PaymentTypeViewHolder(View itemView, Boolean addCard, CardSelectionListener listener) {
        super(itemView);
        this.listener = listener;
        // Fills the annotated fields below through the matching binding class; any of them may be
        // null if the layout lacks the id.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.payment_main_layout)
    ConstraintLayout payment_main_layout;

    @BindView(R.id.payment_radio)
    RadioButton payment_radio;

    @BindView(R.id.payment_type_image)
    ImageView payment_type_image;

    // Saved cards holder

    @BindView(R.id.saved_cards_recycler_view)
    RecyclerView saved_cards_recycler_view;

    @BindView(R.id.add_new_card)
    Button add_new_card;

    private void applySelection(Boolean selected) {
        if (selected) {
            showSelectedState();
        } else {
            showUnselectedState();
        }
    }

    private void updateSavedCards(PaymentTypeModel paymentType, List<CardModel> savedCards) {

        // The card section appears only when checkout is enabled for the country, the row is type
        // "1", it is selected and cards exist. For example, a selected type "1" row with checkout
        // disabled stays hidden.
        if (PaymentTypeStore.checkoutEnabled
                && paymentType.getType().equalsIgnoreCase("1")
                && paymentType.isSelected()
                && savedCards != null && !savedCards.isEmpty()) {

            showSavedCards();
        } else {
            hideSavedCards();
        }
    }

    private void hideSavedCards() {
        saved_cards_recycler_view.setVisibility(View.GONE);
        add_new_card.setVisibility(View.GONE);
    }

    private void bindClickListeners() {

        // setOnClickListener replaces the earlier listener, so rebinding a recycled row does not
        // stack handlers.
        add_new_card.setOnClickListener(this::onAddNewCardClicked);
    }

    private void onAddNewCardClicked(View view) {
        listener.onCheckoutRequested();
    }

    private void showSelectedState() {

        payment_radio.setChecked(true);
        payment_radio.setTypeface(FontUtils.getRegularFont(itemView.getContext()));

        // Without a remote selected image, a built-in icon is picked by type: "3", "2" (varied by
        // whether the stored country id is 2) or "1". Any other type keeps whatever image the row
        // showed before.
        if (paymentType.getSelected_image().isEmpty()) {
            if (paymentType.getType().equalsIgnoreCase("3"))
                payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_cod));
            else if (paymentType.getType().equalsIgnoreCase("2")) {

                if (LocalDataStore.getCountry().getId() == 2)
                    payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_benefit_bh_logo));
                else
                    payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_knet_logo));

            } else if (paymentType.getType().equalsIgnoreCase("1"))
                payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_credit_cards_icons));
        }

        // A non-empty URL is loaded with Glide instead of the built-in icon.
        if (!paymentType.getSelected_image().isEmpty()) {
            Glide.with(itemView.getContext()).load(paymentType.getSelected_image()).into(payment_type_image);
        }

    }

    private void showUnselectedState() {

        payment_radio.setChecked(false);
        payment_radio.setTypeface(FontUtils.getLightFont(itemView.getContext()));

        // Mirrors showSelectedState with the _bw icons and the light font.
        if (paymentType.getUnselected_image().isEmpty()) {

            if (paymentType.getType().equalsIgnoreCase("3"))
                payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_cod_bw));
            else if (paymentType.getType().equalsIgnoreCase("2")) {

                if (LocalDataStore.getCountry().getId() == 2)
                    payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_benefit_bh_logo_bw));
                else
                    payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_knet_logo_bw));

            } else if (paymentType.getType().equalsIgnoreCase("1"))
                payment_type_image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_credit_cards_icons_bw));
        }

        if (!paymentType.getUnselected_image().isEmpty()) {
            if (payment_type_image != null)
                Glide.with(itemView.getContext()).load(paymentType.getUnselected_image()).into(payment_type_image);
        }
    }


    private void bindSavedCards(List<CardModel> savedCards) {

        // Builds the nested adapter for every row type, whether or not its card section will be
        // shown.
        if (savedCards != null && !savedCards.isEmpty()) {

            SavedCardsAdapter adapter = new SavedCardsAdapter(savedCards,
                    listener,
                    FacebookSdk.getApplicationContext());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            saved_cards_recycler_view.setLayoutManager(linearLayoutManager);
            saved_cards_recycler_view.setAdapter(adapter);
        } else {
            // With no cards, each bind reports a null selection to the listener.
            listener.onCardSelected(null);
        }
    }

    private void showSavedCards() {
        saved_cards_recycler_view.setVisibility(View.VISIBLE);
        add_new_card.setVisibility(View.VISIBLE);
    }

    public void bind(PaymentTypeModel paymentType, List<CardModel> savedCards) {
        this.paymentType = paymentType;
        payment_main_layout.setTag(paymentType.getType());
        payment_radio.setText(this.paymentType.getName());
        // Cards are bound before the look is drawn and before updateSavedCards decides visibility,
        // so the list is ready when shown.
        bindSavedCards(savedCards);
        applySelection(paymentType.isSelected());
        updateSavedCards(paymentType, savedCards);
        bindClickListeners();
    }

}
