package com.brilato.android.ui.views.offers

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import extensions.hide
import extensions.show

import com.brilato.android.ViewIds
import com.brilato.qatar.R

class OfferView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    lateinit var view: View
    /**
     * The code and offer setters toggle the same two text views, so only the last one set stays
     * visible.
     */
    var code: String = ""
        set(value) {
            setTextCode(value)
            field = value
        }
    var title: String = ""
        set(value) {
            setTextTitle(value)
            field = value
        }
    /**
     * A null offer still switches to the offer view and clears its text.
     */
    var offer: String? = null
        set(value) {
            setTextOffer(value)
            field = value
        }

    /**
     * The layout is inflated before anything else so that later setters can find their views.
     */
    init {
        initViews()
        readAttributes(attrs)
    }

    private fun initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.view_offer, this, true)
    }

    @SuppressLint("CustomViewStyleable")
    private fun readAttributes(attrs: AttributeSet?) {
    }

    private fun setTextCode(code: String) {
        show(view.findViewById(ViewIds.textTwo))
        hide(view.findViewById(ViewIds.textOffer))
        view.findViewById<TextView>(ViewIds.textTwo).text = code
    }

    private fun setTextOffer(offer: String?) {
        hide(view.findViewById(ViewIds.textTwo))
        show(view.findViewById(ViewIds.textOffer))
        view.findViewById<TextView>(ViewIds.textOffer).text = offer
    }

    private fun setTextTitle(title: String) {
        view.findViewById<TextView>(ViewIds.textTitle).text = title
    }

}
