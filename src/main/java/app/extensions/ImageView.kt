/*
 * Glide loaders that put a URL into an ImageView, showing a placeholder while loading and on
 * error, plus a helper that shows a drawable or hides the view.
 */
package app.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brilato.qatar.R

fun ImageView.loadImage(url: String?) {
    Glide.with(this.context)
        .load(url)
        .apply(
            RequestOptions()
                .transform(CenterCrop(),  RoundedCorners(10))
                .placeholder(R.drawable.brand_gray_ripple)
                .error(R.drawable.brand_gray_ripple)
        )
        .into(this)
}

fun ImageView.loadImageDefault(url: String?) {
    Glide.with(this.context)
        .load(url)
        .apply(
            RequestOptions()
                .placeholder(R.drawable.brand_gray_ripple)
                .error(R.drawable.brand_gray_ripple)
        )
        .into(this)
}

/**
 * The same drawable serves as placeholder and error image.
 */
fun ImageView.loadImageWithPlaceholder(url: String?, @DrawableRes placeholder: Int) {
    Glide.with(this.context)
        .load(url)
        .apply(
            RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
        )
        .into(this)
}

fun ImageView.setImageResourceOrHide(@DrawableRes resId: Int) {
    // A resource id of 0 means no image, so the view goes INVISIBLE and keeps its layout space
    // instead of collapsing.
    if (resId == 0) {
        makeInvisible()
    } else {
        show()
        setImageDrawable(ContextCompat.getDrawable(context, resId))
    }
}
