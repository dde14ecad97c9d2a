/*
 * Shows a mixed list in a RecyclerView: Card objects plus other items, which are drawn as day
 * titles. getItemViewType returns 1 for unread cards, 0 for read ones and 2 for anything else, and
 * onCreateViewHolder inflates a layout for each type. A tap on any row goes to openCardUrl in
 * CardAdapter, which marks the card read and refreshes the row.
 */
package news.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.Card;
import com.brilato.qatar.R;

import f6.AnnouncementDayTitleViewHolder;
import f6.AnnouncementViewHolder;

import java.util.List;

public class AnnouncementAdapter extends CardAdapter {

    private List<Object> items;

    private Context context;

    public AnnouncementAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    private void bindItem(Object object, RecyclerView.ViewHolder holder) {
        // The casts hold because Card items always get type 0 or 1, both built as
        // AnnouncementViewHolder, and every other item gets type 2.
        if (object instanceof Card){
            ((AnnouncementViewHolder) holder).bind(object);
        } else {
            ((AnnouncementDayTitleViewHolder) holder).bind(object);
        }
        // This listener is set on title rows too, but openCardUrl ignores non-Card objects, so
        // tapping a title does nothing.
        holder.itemView.setOnClickListener(view -> onItemClicked(object, holder, view));
    }

    private void onItemClicked (Object object, RecyclerView.ViewHolder holder, View view){
        super.openCardUrl(object, holder, context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Card) {
            // Example: an unread card is type 1 and uses announcement_item_layout. After a tap
            // marks it read, notifyItemChanged makes it type 0, which uses
            // announcement_item_layout_old.
            return !((Card) items.get(position)).isRead() ? 1 : 0;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(items.get(holder.getAdapterPosition()), holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_item_layout_old, parent, false);
                return new AnnouncementViewHolder(view1, context);
            case 1:
                View view2 =  LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_item_layout, parent, false);
                return new AnnouncementViewHolder(view2, context);
            case 2: default:
                View view3 =  LayoutInflater.from(parent.getContext()).inflate(R.layout.announcment_day_title_layout, parent, false);
                return new AnnouncementDayTitleViewHolder(view3, context);
        }
    }
}
