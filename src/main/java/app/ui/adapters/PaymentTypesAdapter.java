/*
 * Shows PaymentTypeModel rows in a RecyclerView and tracks the choice through each model's
 * selected flag. A click reads the row view's tag, selects every model whose type matches it
 * ignoring case, clears the rest and redraws all rows. getSelectedType and getSelectedName then
 * report the first selected model, with fixed fallbacks when none is selected. Cards given through
 * setCards are passed to every row's view holder on bind.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilato.android.data.models.countrymodels.PaymentTypeModel;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.ui.activities.paymentstypes.viewholder.PaymentTypeViewHolder;
import com.brilato.qatar.R;

import app.ui.listeners.CardSelectionListener;

import java.util.List;

public class PaymentTypesAdapter extends RecyclerView.Adapter<PaymentTypeViewHolder> {
    private CardSelectionListener listener;
    private List<PaymentTypeModel> paymentTypes;
    /**
     * Null until setCards is called, and handed as is to each bind.
     */
    private List<CardModel> cards;

    public PaymentTypesAdapter(CardSelectionListener listener, List<PaymentTypeModel> paymentTypeEntity) {
        this.paymentTypes = paymentTypeEntity;
        this.listener = listener;
    }

    private void onPaymentTypeClick(View view) {

        for (int i = 0; i < paymentTypes.size(); i++) {
            // The row view must carry a tag whose trimmed text is a payment type; for example, a
            // tag " card " trims to "card" and selects a model whose type is "CARD".
            if (paymentTypes.get(i).getType().equalsIgnoreCase(view.getTag().toString().trim())) {
                paymentTypes.get(i).setSelected(true);

            } else {
                paymentTypes.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public String getSelectedType() {
        for (PaymentTypeModel payment : paymentTypes) {
            if (payment.isSelected())
                return payment.getType();
        }

        // Fallback when no model is selected; getSelectedName returns "COD" in the same case.
        return "1";
    }


    public String getSelectedName() {
        for (PaymentTypeModel payment : paymentTypes) {
            if (payment.isSelected())
                return payment.getName();
        }

        return "COD";
    }


    @Override
    public void onBindViewHolder(PaymentTypeViewHolder holder, int position) {

        holder.bind(paymentTypes.get(holder.getAdapterPosition()),cards);
        // The click listener is set again on every bind, and each click leads to
        // onPaymentTypeClick, which refreshes every row.
        holder.itemView.setOnClickListener(v -> onPaymentTypeClick(v));

    }

    @Override
    public PaymentTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item_layout, parent, false);
        return new PaymentTypeViewHolder(view, true, listener);
    }

    public void setCards(List<CardModel> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return paymentTypes.size();
    }

}
