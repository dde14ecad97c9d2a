package f6;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilato.qatar.R;

/**
 * The day header above that day's announcements; the item is the date text the presenter formatted.
 */
public class AnnouncementDayTitleViewHolder extends RecyclerView.ViewHolder {

    private TextView dayTitleView;
    private Context context;

    public AnnouncementDayTitleViewHolder(View itemView, Context context) {
        super(itemView);
        dayTitleView = itemView.findViewById(R.id.tv_day_title);
        this.context = context;
    }

    public void bind(Object object) {
        dayTitleView.setText(String.valueOf(object));
    }
}
