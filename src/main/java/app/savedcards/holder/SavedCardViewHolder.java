package app.savedcards.holder;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.ui.activities.checkoutsdk.profilesavedcards.DeleteCardView;
import com.brilato.qatar.R;

import viewholders.CardText;

/**
 * A saved card in the profile list: its masked number and expiry, and the default radio checked
 * when it is the stored default card. The adapter wires the delete button and the radio.
 */
public class SavedCardViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final TextView cardNumberText;
    private final RadioButton defaultRadio;

    public SavedCardViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        cardNumberText = itemView.findViewById(R.id.card_number_text);
        defaultRadio = itemView.findViewById(R.id.default_radio);
    }

    public void bind(CardModel card, DeleteCardView listener) {
        cardNumberText.setText(CardText.of(card));
        defaultRadio.setChecked(card.getId() != null
                && card.getId().equalsIgnoreCase(Preferences.getInstance(context).getDefaultCardId()));
    }
}
