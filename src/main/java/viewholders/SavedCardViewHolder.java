package viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.CardSelectionListener;

import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.qatar.R;

/**
 * A saved card on checkout: its masked number and expiry, checked when it is the selected card,
 * which is then reported to the listener.
 */
public class SavedCardViewHolder extends RecyclerView.ViewHolder {

    private final TextView cardNumberText;
    private final RadioButton cardRadio;

    public SavedCardViewHolder(View itemView) {
        super(itemView);
        cardNumberText = itemView.findViewById(R.id.card_number_text);
        cardRadio = itemView.findViewById(R.id.card_radio);
    }

    public void bind(CardModel card, CardSelectionListener listener, String selectedCardId) {
        cardNumberText.setText(CardText.of(card));
        boolean selected = card.getId() != null && card.getId().equalsIgnoreCase(selectedCardId);
        cardRadio.setChecked(selected);
        cardRadio.setClickable(false);
        if (selected)
            listener.onCardSelected(card);
    }
}
