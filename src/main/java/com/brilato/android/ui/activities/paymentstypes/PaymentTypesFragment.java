/*
 * Fragment hosted by CheckoutActivity that lists payment types in a RecyclerView and shows the
 * user's saved cards inside the adapter. On view creation it binds views and creates a presenter.
 * It then shows types from PaymentTypeStore, or asks the presenter to fetch them when the store is
 * empty, and requests saved cards. The show and refresh methods rebuild the adapter from the
 * shared store with different filters and a different selection, then push the presenter's cached
 * cards into it. Card choices and add-card requests are forwarded to the activity.
 */
package com.brilato.android.ui.activities.paymentstypes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.helpers.PaymentTypes;
import app.local.CarriageRepository;
import app.ui.adapters.PaymentTypesAdapter;
import app.ui.listeners.CardSelectionListener;

import com.brilato.android.data.models.countrymodels.PaymentTypeModel;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.ui.activities.checkout.CheckoutActivity;
import com.brilato.qatar.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypesFragment extends Fragment implements PaymentTypesView, CardSelectionListener {

    @BindView(R.id.payment_types_recycler)
    RecyclerView payment_types_recycler;
    public PaymentTypesAdapter adapter;
    private PaymentTypesPresenter presenter;
    private CheckoutActivity checkoutActivity;
    private Unbinder unbinder;

    private void loadPaymentTypes() {

        // Reuses the shared store when it is filled; otherwise the presenter fetches countries and
        // calls showPaymentTypes once the stored country's types are loaded.
        if (!PaymentTypeStore.paymentTypes.isEmpty()) {
            showPaymentTypes();
        } else {
            presenter.fetchPaymentTypes();
        }

    }

    public static PaymentTypesFragment newInstance() {
        return new PaymentTypesFragment();
    }

    private void initPresenter() {
        // A new presenter is made on every onCreateView and detached in onDestroyView, so saved
        // cards cached by an earlier presenter are not kept.
        presenter = new PaymentTypesPresenter(CarriageRepository.getInstance());
        presenter.attachView(this);
    }


    @Override
    public void onCheckoutRequested() {
        checkoutActivity.showAddCard();
    }

    public void showCodPaymentTypes() {

        List<PaymentTypeModel> paymentTypeList = new ArrayList<>();
        // Sets the flag on the store's own models, not copies, and hands the same filtered list to
        // the activity as well as to the adapter.
        for (PaymentTypeModel paymentType : PaymentTypeStore.paymentTypes) {
            if (paymentType.getType().equalsIgnoreCase("3")) {
                paymentType.setSelected(true);
                paymentTypeList.add(paymentType);
            }
        }
        adapter = new PaymentTypesAdapter(this, paymentTypeList);
        payment_types_recycler.setAdapter(adapter);
        checkoutActivity.ensurePaymentTypes(paymentTypeList);
        showCardList(presenter.getSavedCards());
    }

    public void showOnlinePaymentTypes() {

        List<PaymentTypeModel> paymentTypeList = new ArrayList<>();
        for (PaymentTypeModel paymentType : PaymentTypeStore.paymentTypes) {
            // Keeps every type except "3"; each is cleared first so that only the first kept entry
            // ends up selected.
            if (!paymentType.getType().equalsIgnoreCase("3")) {
                paymentType.setSelected(false);
                paymentTypeList.add(paymentType);
            }
        }

        if (paymentTypeList.size() > 0) {
            paymentTypeList.get(0).setSelected(true);
        }

        adapter = new PaymentTypesAdapter(this, paymentTypeList);
        payment_types_recycler.setAdapter(adapter);
        showCardList(presenter.getSavedCards());
    }

    public void loadSavedCards() {
        presenter.getUserSaveCards();
    }

    public void refreshPaymentTypes(int day, int day_of_month, int hour_of_day) {

        // When the activity has no time slots the list is left alone, but the saved cards are
        // still pushed at the end.
        if (checkoutActivity.presenter.getTimeSlots() != null && !checkoutActivity.presenter.getTimeSlots().isEmpty()) {
            // All types are shown when the chosen slot reads "now" in English or Arabic, or when
            // day <= day_of_month. For example, day 5 with day_of_month 7 shows all types, while
            // day 9 with 7 and a later slot shows online types only.
            if (checkoutActivity.presenter.getTimeSlots().get(checkoutActivity.getSelectedTimeIndex()).equalsIgnoreCase("now")
                    || checkoutActivity.presenter.getTimeSlots().get(checkoutActivity.getSelectedTimeIndex()).equalsIgnoreCase("الآن")
                    || day <= day_of_month) {

                final double creditDifference = checkoutActivity.getCreditDifference();
                // The list is built the same way in both branches: copies of every type, none
                // selected, type "3" removed for self pickup, then the first entry selected.
                if (creditDifference < 0 && !checkoutActivity.useCredit) {

                    List<PaymentTypeModel> filteredList = new ArrayList<>();

                    for (PaymentTypeModel paymentType : PaymentTypeStore.paymentTypes) {
                        PaymentTypeModel temp = PaymentTypes.copy(paymentType);
                        temp.setSelected(false);
                        filteredList.add(temp);
                    }

                    if (checkoutActivity.mSelfPickRadio.isChecked()) {
                        for (int p = 0; p < filteredList.size(); p++) {
                            if (filteredList.get(p).getType().equalsIgnoreCase("3")) {
                                // p-- steps back so the item shifted into slot p is checked next;
                                // for types [3, 3, 1] both 3s are removed, leaving [1].
                                filteredList.remove(p--);
                            }
                        }
                    }

                    if (filteredList.size() > 0) {
                        filteredList.get(0).setSelected(true);
                    }

                    adapter = new PaymentTypesAdapter(this, filteredList);
                    payment_types_recycler.setAdapter(adapter);

                } else {

                    List<PaymentTypeModel> filteredList = new ArrayList<>();

                    for (PaymentTypeModel paymentType : PaymentTypeStore.paymentTypes) {
                        PaymentTypeModel temp = PaymentTypes.copy(paymentType);
                        temp.setSelected(false);
                        filteredList.add(temp);
                    }

                    if (checkoutActivity.mSelfPickRadio.isChecked()) {
                        for (int p = 0; p < filteredList.size(); p++) {
                            if (filteredList.get(p).getType().equalsIgnoreCase("3")) {
                                filteredList.remove(p--);
                            }
                        }
                    }

                    if (filteredList.size() > 0) {
                        filteredList.get(0).setSelected(true);
                    }

                    adapter = new PaymentTypesAdapter(this, filteredList);
                    payment_types_recycler.setAdapter(adapter);
                }

            } else {
                showOnlinePaymentTypes();
            }
        }

        // Needs an adapter from an earlier show call, since refresh builds one only when time
        // slots exist.
        showCardList(presenter.getSavedCards());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a CheckoutActivity, the ClassCastException is printed and
            // checkoutActivity stays null.
            checkoutActivity = (CheckoutActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.content_edit_payment_info, container, false);
        unbinder = ButterKnife.bind(this, v);
        initPresenter();

        // The cards request starts after the types so that, when the store is already filled, the
        // adapter exists before showCardList reaches it.
        loadPaymentTypes();
        presenter.getUserSaveCards();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.detachView();
        // Nulling unbinder makes a repeated call skip unbinding, since the binding throws on a
        // second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void showPaymentTypes() {

        List<PaymentTypeModel> temporaryList = new ArrayList<>();

        for (PaymentTypeModel paymentType : PaymentTypeStore.paymentTypes) {
            // Copies keep selection changes off the shared store models.
            PaymentTypeModel temp = PaymentTypes.copy(paymentType);
            temp.setSelected(false);
            temporaryList.add(temp);
        }

        if (temporaryList.size() > 0) {
            temporaryList.get(0).setSelected(true);
        }

        adapter = new PaymentTypesAdapter(this, temporaryList);

        // Only this method sets the layout manager and animator; the other show methods replace
        // just the adapter.
        payment_types_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        payment_types_recycler.setItemAnimator(new DefaultItemAnimator());
        payment_types_recycler.setAdapter(adapter);
    }

    @Override
    public void showCardList(List<CardModel> cardList) {
        adapter.setCards(cardList);
    }

    @Override
    public void onCardSelected(CardModel credit) {

        if (credit == null) {
            // No card is reported as an empty id with no CVV required.
            checkoutActivity.onSelectedCardId("", false);
        } else {
            checkoutActivity.onSelectedCardId(credit.getId(), credit.isCvvRequired());
        }

    }
}
