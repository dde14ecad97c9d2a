/*
 * Shows a list of cards in a RecyclerView, choosing a layout from the card's class and its read
 * flag. bindCard binds CaptionedImageCard rows through OfferViewHolder, with an order-now button
 * handler, and BannerImageCard rows through OfferImageViewHolder. Both the row tap and the button
 * go to openCardUrl, which marks the card read and refreshes the row so it switches to its read
 * layout.
 */
package news.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.BannerImageCard;
import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;
import com.brilato.qatar.R;

import f6.OfferImageViewHolder;
import f6.OfferViewHolder;

import java.util.List;

public class OfferAdapter extends CardAdapter{

    private List<Card> cards;

    private Context context;

    public OfferAdapter(List<Card> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    private void bindCard(Card card, RecyclerView.ViewHolder holder) {

        // A card of any other class gets view type 0, so an OfferViewHolder is created for it, but
        // neither branch binds it; only the row tap listener is set.
        if (card instanceof CaptionedImageCard){
            ((OfferViewHolder) holder).bind(card);
            //Order Now onClick
            holder.itemView.findViewById(R.id.btn_order_now).setOnClickListener(view -> onOrderNowClicked(card, holder, view));
        }

        if (card instanceof BannerImageCard){
            ((OfferImageViewHolder) holder).bind(card);
        }

        holder.itemView.setOnClickListener(view -> onCardClicked(card, holder, view));
    }

    private void onOrderNowClicked(Card card, RecyclerView.ViewHolder holder, View view) {
        openCardUrl(card, holder, context);
    }

    private void onCardClicked (Card card, RecyclerView.ViewHolder holder, View view){
        openCardUrl(card, holder, context);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (cards.get(position) instanceof BannerImageCard) {
            // Banner cards use 2 when unread and 3 when read; captioned cards use 0 when unread
            // and 1 when read. For example, an unread banner is type 2 (offer_image_item_layout)
            // and becomes type 3 (offer_image_item_viewed) after a tap.
            return cards.get(position).isRead() ? 3 : 2;
        }
        if (cards.get(position) instanceof CaptionedImageCard) {
            return cards.get(position).isRead() ?  1 : 0;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard(cards.get(holder.getAdapterPosition()), holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_image_item_layout, parent, false);
            return new OfferImageViewHolder(view, context);
        } else if (viewType == 3) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_image_item_viewed, parent, false);
            return new OfferImageViewHolder(view, context);
        } else if (viewType == 0) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_offer_item_layout_not_viewed, parent, false);
            return new OfferViewHolder(view, context);
        } else {
            // Only type 1, a read captioned card, reaches here, because getItemViewType returns
            // only 0 to 3 and the other values are matched above.
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_offer_item_layout, parent, false);
            return new OfferViewHolder(view, context);
        }
    }
}
