/*
 * Renders one vertical tile with its localized name, cover image, tinted highlight and click
 * handler, and reads the current language from Preferences on each bind. Selection state comes
 * only from item.isSelected, so the adapter must rebind a row after changing that flag.
 */
package app.vertical

import android.graphics.Color
import android.graphics.Typeface
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.makeInvisible
import app.extensions.show
import app.helpers.FontUtils
import com.brilato.qatar.R
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.vertical.VerticalModel
import com.bumptech.glide.Glide
import com.facebook.FacebookSdk

class VerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: VerticalModel, onSelected: () -> Unit) {

        val language = Preferences.getInstance(itemView.context).language
        itemView.findViewById<TextView>(R.id.VERTICAL_ITEM_NAME_TV_VERTICAL).text =
                item.getName(language)
        // The name is bold only for the selected item, and the font itself is loaded from the
        // application context.
        itemView.findViewById<TextView>(R.id.VERTICAL_ITEM_NAME_TV_VERTICAL).setTypeface(FontUtils.getRegularFont(FacebookSdk.getApplicationContext()), if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)

        val itemUrl = item.cover_photo
        // Falls back to default_image when cover_photo is null.
        Glide.with(itemView.context).load(itemUrl ?: item.default_image).into(itemView.findViewById<ImageView>(R.id.VERTICAL_ITEM_ICON_IMG_VERTICAL))
        // bgColor is expected without a leading hash, so "FF5733" becomes "#FF5733".
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        ViewCompat.setBackgroundTintList(itemView.findViewById<LinearLayoutCompat>(R.id.VERTICAL_ITEM_SELECTED_BG_LL_VERTICAL), ColorStateList.valueOf(Color.parseColor("#" + item.bgColor)))

        // The tinted background follows the selection through the show and makeInvisible
        // extensions.
        if (item.isSelected) {
            itemView.findViewById<LinearLayoutCompat>(R.id.VERTICAL_ITEM_SELECTED_BG_LL_VERTICAL).show()
        } else {
            itemView.findViewById<LinearLayoutCompat>(R.id.VERTICAL_ITEM_SELECTED_BG_LL_VERTICAL).makeInvisible()
        }

        // Replaces the listener set by a previous bind, because views are recycled.
        itemView.setOnClickListener {
            onSelected()
        }
    }

}
