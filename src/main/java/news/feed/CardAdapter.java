/*
 * Shared click handling for the card adapters. For Card objects only, openCardUrl logs a click and
 * an impression and flags the card as viewed and read. It then opens the card's URL with an
 * ACTION_VIEW intent if some activity can handle it, and redraws the row so its read-state view
 * type is recomputed.
 */
package news.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.Card;

public abstract class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    void openCardUrl (Object object, RecyclerView.ViewHolder holder, Context context){
        if (object instanceof Card) {
            Card card = (Card) object;
            markCardAsRead(card);
            if(card.getUrl() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(card.getUrl()));
                // Without this check, startActivity would throw ActivityNotFoundException when
                // nothing handles the URL.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    void markCardAsRead (Card card){
        card.logClick();
        card.logImpression();
        card.setViewed(true);
        card.setIsRead(true);
    }


}
