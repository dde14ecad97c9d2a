/*
 * Fills one list row from an ItemDetails: the icon, the title read from its string resource, and
 * the description. A null details leaves the row's views as they were.
 */
package adapters2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setImageResourceOrHide
import app.extensions.setTextResOrHide
import com.brilato.qatar.R
import items.ItemDetails
import java.util.Locale

class ItemDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(details: ItemDetails?) {
        details?.let {

            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResourceOrHide(details.icon)

            // The title goes through Locale.ENGLISH with a bare %s, so the resolved string is
            // shown unchanged.
            itemView.findViewById<TextView>(R.id.textTitle).text = String.format(
                Locale.ENGLISH, "%s", itemView.context.getString(details.title)
            )

            itemView.findViewById<TextView>(R.id.textDescription).setTextResOrHide(details.description)
        }
    }
}
