/*
 * Fills one RecyclerView row from a FavouriteModel and sends its clicks to a VendorClickListener.
 * bind sets the heart icon, loads the image with Glide, writes the title and tagline, wires click
 * handlers and shows or hides a delivery image. Tapping the heart flips is_favorite on the model
 * itself and then reports remove or add by that new value. The click handler leaves the icon
 * alone, so the icon reflects is_favorite as of the last bind.
 */
package viewholders

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.hide
import app.extensions.show
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.brilato.android.data.models.favouritesmodels.FavouriteModel
import com.brilato.qatar.R
import listeners.VendorClickListener
import com.bumptech.glide.Glide

class FavouriteViewHolder(itemView: View, private val vendorClickListener: VendorClickListener) : RecyclerView.ViewHolder(itemView) {

    private fun bindClickListeners(
        model: FavouriteModel,
        position: Int
    ) = with(itemView){
        findViewById<ImageButton>(R.id.favouriteButton).setOnClickListener {
            // Flips before testing, so a row that was a favourite (true) becomes false and calls
            // removeFavourite.
            model.is_favorite = !model.is_favorite

            if (!model.is_favorite){
                vendorClickListener.removeFavourite(model.id,position)
            }else{
                vendorClickListener.addFavourite(model.id,position)
            }
        }
        // A tap anywhere else on the item view reports onVendorClick with the same model and
        // position.
        setOnClickListener {
            vendorClickListener.onVendorClick(model,position)
        }
    }

    private fun bindFavouriteIcon(model: FavouriteModel) = with(itemView){
        findViewById<ImageButton>(R.id.favouriteButton).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (model.is_favorite)
                    R.drawable.ic_favorite_added
                else
                    R.drawable.ic_favorite_removed)
        )
    }

    private fun bindTitleAndTagline(model: FavouriteModel) = with(itemView){
        findViewById<TextView>(R.id.textTitle).text = model.name
        findViewById<TextView>(R.id.textTagline).text = model.tagline
    }

    private fun bindDeliveryIcon(model: FavouriteModel) = with(itemView){
        // Visibility is set both ways on every bind so that a recycled row does not keep the
        // previous item's state.
        if (model.deliveryType){
            findViewById<ShapedImageView>(R.id.imageTwoTears).hide()
        }else{
            findViewById<ShapedImageView>(R.id.imageTwoTears).show()
        }

    }

    private fun bindImage(model: FavouriteModel) = with(itemView){
        // item_placeholder is passed to both placeholder and error.
        Glide.with(context)
            .load(model.image)
            .placeholder(R.drawable.item_placeholder)
            .error(R.drawable.item_placeholder)
            .fitCenter()
            .centerCrop()
            .into(findViewById<ShapedImageView>(R.id.image))
    }

    /**
     * position is captured in the click closures at bind time, so callbacks report the position
     * from the last bind.
     */
    fun bind(
        item: FavouriteModel,
        position: Int
    ){
            bindFavouriteIcon(item)
            bindImage(item)
            bindTitleAndTagline(item)
            bindClickListeners(item, position)
            bindDeliveryIcon(item)

    }
}
