package f6;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;
import com.brilato.qatar.R;
import com.bumptech.glide.Glide;

/**
 * One captioned offer card of the news feed: image, title and description. The row layout also
 * holds the "order now" button, which OfferAdapter wires.
 */
public class OfferViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private Context context;

    public OfferViewHolder(View itemView, Context context) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_card);
        titleView = itemView.findViewById(R.id.tv_card_title);
        descriptionView = itemView.findViewById(R.id.tv_card_description);
        this.context = context;
    }

    public void bind(Card card) {
        CaptionedImageCard captionedCard = (CaptionedImageCard) card;
        titleView.setText(captionedCard.getTitle());
        descriptionView.setText(captionedCard.getDescription());
        Glide.with(context).load(captionedCard.getImageUrl()).into(imageView);
    }
}
