/*
 * Lists saved payment cards, binding each card to its holder and wiring two controls per row: a
 * radio button that stores the card's id as the default in Preferences, and a delete button that
 * asks the DeleteCardView to confirm deletion. Choosing a default redraws every row through
 * notifyDataSetChanged.
 */
package app.savedcards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.savedcards.holder.SavedCardViewHolder;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.ui.activities.checkoutsdk.profilesavedcards.DeleteCardView;
import com.brilato.qatar.R;

import java.util.List;

public class SavedCardsAdapter extends RecyclerView.Adapter<SavedCardViewHolder> {
    private List<CardModel> cards;
    private DeleteCardView listener;

    public SavedCardsAdapter(List<CardModel> cards, DeleteCardView listener){
        this.cards = cards;
        this.listener = listener;
    }

    private void bindDeleteButton(SavedCardViewHolder holder, String cardId) {
        // Looked up by id on each bind and overwritten, so a recycled row points at its current
        // card.
        holder.itemView.findViewById(R.id.btn_delete_card).setOnClickListener(view -> onDeleteClicked(cardId, view));
    }

    private void onDeleteClicked(String cardId, View view) {
        // Only asks for confirmation; the list itself is not changed here.
        listener.showDeleteConfirmation(cardId);
    }

    private void bindDefaultRadio(SavedCardViewHolder holder, String cardId) {
        RadioButton defaultRadio = holder.itemView.findViewById(R.id.default_radio);
        defaultRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.getInstance(holder.itemView.getContext()).setDefaultCardId(cardId);
                // Every row is bound again after the default changes.
                SavedCardsAdapter.this.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onBindViewHolder(@NonNull SavedCardViewHolder holder, int position) {
        // The card id read here is the one both controls below use.
        CardModel card = cards.get(holder.getAdapterPosition());
        holder.bind(card, listener);
        bindDefaultRadio(holder, card.getId());
        bindDeleteButton(holder, card.getId());
    }

    @NonNull
    @Override
    public SavedCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_card,parent,false);
        // The holder receives the parent's context; the listener is passed later through bind.
        return
                new SavedCardViewHolder(view,parent.getContext());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
