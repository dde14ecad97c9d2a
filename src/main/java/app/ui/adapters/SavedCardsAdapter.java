/*
 * Lists saved CardModel entries in a RecyclerView and tracks one selected card by id. The starting
 * selection is the default card id from Preferences. Clicking a row makes that card the selection,
 * writes it back as the default and redraws all rows, so every view holder is bound again with the
 * new id. An empty list is reported to the listener through onCardsChanged(null).
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.qatar.R;

import app.ui.listeners.CardSelectionListener;

import viewholders.SavedCardViewHolder;

import java.util.List;

public class SavedCardsAdapter extends RecyclerView.Adapter<SavedCardViewHolder> {


    private List<CardModel> cards;
    private CardSelectionListener listener;
    /**
     * Id of the selected card, handed to each view holder on bind.
     */
    String selectedCardId;


    public SavedCardsAdapter(List<CardModel> cards, CardSelectionListener listener, Context ctx) {

        this.cards = cards;
        this.listener = listener;
        this.selectedCardId = Preferences.getInstance(ctx).getDefaultCardId();
    }

    private void onCardClick(SavedCardViewHolder holder, View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is removed or
        // waiting for layout, so clicks in that state are ignored.
        if (holder.getAdapterPosition() >= 0) {
            selectedCardId = cards.get(holder.getAdapterPosition()).getId();
            // Kept as the default card too, so a new adapter from a rebound payment row starts
            // from the card chosen here.
            Preferences.getInstance(view.getContext()).setDefaultCardId(selectedCardId);
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(SavedCardViewHolder holder, int position) {

        holder.bind(cards.get(holder.getAdapterPosition()),listener,selectedCardId);
        holder.itemView.setOnClickListener(v -> onCardClick(holder,v) );
        if (cards == null || cards.isEmpty())
            listener.onCardsChanged(null);

    }

    @Override
    public SavedCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_card_checkout, parent, false);
        return new SavedCardViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return cards.size();
    }


}
