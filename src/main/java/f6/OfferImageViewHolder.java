/*
 * Loads a banner card's image URL into the row's image view through Glide, using the context given
 * at construction.
 */
package f6;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.BannerImageCard;
import com.appboy.models.cards.Card;
import com.brilato.qatar.R;
import com.bumptech.glide.Glide;

/**
 * One banner offer card of the news feed: the card is its image.
 */
public class OfferImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private Context context;

    public OfferImageViewHolder(View itemView, Context context) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_card);
        this.context = context;
    }

    public void bind(Card card) {
        // The cast throws ClassCastException for any Card that is not a BannerImageCard, so only
        // banner cards may be bound here.
        Glide.with(context).load(((BannerImageCard) card).getImageUrl()).into(imageView);
    }
}
