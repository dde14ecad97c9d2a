/*
 * A countdown panel inflated from crown_count_down_layout. It plays an animated hourglass GIF
 * through Glide and shows time text supplied by the caller through setTime.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilato.android.StyleableAttrs
import com.brilato.qatar.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CrownCountDownView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) :
    ConstraintLayout(context, attributeSet, i) {
    init {
        addAttrs(attributeSet, i)
        initView()
    }

    private fun addAttrs(attributeSet: AttributeSet?, defStyle: Int) {
        context.obtainStyledAttributes(attributeSet, StyleableAttrs.seventhAttrs, defStyle, 0).apply {

            recycle()
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.crown_count_down_layout, this, true)
        // Glide decodes the GIF at an override size of 130 by 130 pixels rather than at the
        // ImageView's measured size.
        Glide.with(context)
            .asGif()
            .load(R.drawable.hourglass)
            .apply(RequestOptions().override(130, 130))
            .into(findViewById<ImageView>(R.id.imageHourglass))
    }

    /**
     * The text is shown exactly as given; formatting the remaining time is left to the caller.
     */
    fun setTime(text: String) {
        findViewById<TextView>(R.id.textCountDown).text = text
    }

}
