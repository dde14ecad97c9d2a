/*
 * A custom ConstraintLayout that inflates its offer layout into itself. In that layout, code and
 * offer share one slot: setting code shows textTwo and hides textOffer, while setting offer does
 * the reverse. Whichever was assigned last is the one visible. Title is set independently, and
 * each setter updates its view before storing the value.
 */
package com.brilato.android.ui.views.offers

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.extensions.hide
import app.extensions.show

import com.brilato.qatar.R

class OfferView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    lateinit var view: View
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
     * The value may be null, and TextView shows null text as empty.
     */
    var offer: String? = null
        set(value) {
            setTextOffer(value)
            field = value
        }

    /**
     * Inflation must come first, because the setters look up views in view. The property
     * initializers skip the setters, so they run safely before this block.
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
        view.findViewById<View>(R.id.textTwo).show()
        view.findViewById<View>(R.id.textOffer).hide()
        view.findViewById<TextView>(R.id.textTwo).text = code
    }

    private fun setTextOffer(offer: String?) {
        view.findViewById<View>(R.id.textTwo).hide()
        view.findViewById<View>(R.id.textOffer).show()
        view.findViewById<TextView>(R.id.textOffer).text = offer
    }

    private fun setTextTitle(title: String) {
        view.findViewById<TextView>(R.id.textTitle).text = title
    }

}
