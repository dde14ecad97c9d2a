package f6;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.BannerImageCard;
import com.appboy.models.cards.CaptionedImageCard;
import com.brilato.qatar.R;
import com.bumptech.glide.Glide;

/**
 * One announcement card of the news feed. A captioned card shows its title, description and image,
 * a banner card only its image; the text views stay empty for a banner.
 */
public class AnnouncementViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private Context context;

    public AnnouncementViewHolder(View itemView, Context context) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_card);
        titleView = itemView.findViewById(R.id.tv_card_title);
        descriptionView = itemView.findViewById(R.id.tv_card_description);
        this.context = context;
    }

    public void bind(Object object) {
        if (object instanceof CaptionedImageCard) {
            CaptionedImageCard card = (CaptionedImageCard) object;
            titleView.setText(card.getTitle());
            descriptionView.setText(card.getDescription());
            Glide.with(context).load(card.getImageUrl()).into(imageView);
        } else if (object instanceof BannerImageCard) {
            titleView.setText(null);
            descriptionView.setText(null);
            Glide.with(context).load(((BannerImageCard) object).getImageUrl()).into(imageView);
        }
    }
}
