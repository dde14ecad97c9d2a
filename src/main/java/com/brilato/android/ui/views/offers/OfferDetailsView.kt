/*
 * A custom ConstraintLayout that inflates its offer-details layout into itself. It shows either an
 * offer value or a copyable code in the same area. Each property setter updates its views before
 * storing the value. Setting offer shows the offer panel and hides the code panel, and setting
 * code does the reverse, so the last one assigned decides. Tapping the copy button disables it and
 * copies the stored code. It then swaps to a "copied" look with a reveal effect, and after 2000 ms
 * it restores the copy look and re-enables the button.
 */
package com.brilato.android.ui.views.offers

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import clipboard.copyToClipBoard
import app.extensions.hide
import app.extensions.show
import app.helpers.UiHelper

import com.brilato.qatar.R

class OfferDetailsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    lateinit var view: View
    /**
     * The "" initializers write the backing fields directly without calling the setters, so view
     * is not touched before init inflates it.
     */
    var offer: String = ""
        set(value) {
            setOfferData(value)
            field = value
        }
    var price: String = ""
        set(value) {
            setPriceData(value)
            field = value
        }
    var title: String = ""
        set(value) {
            setTitleData(value)
            field = value
        }
    var subTitle: String = ""
        set(value) {
            setSubTitleData(value)
            field = value
        }
    var code: String = ""
        set(value) {
            showCode(value)
            field = value
        }

    init {
        initView()
    }

    private fun applyImageEffect() {
        try {
            // Any exception from the hide animation is printed and swallowed, so resetCopyState
            // still finishes after re-enabling the button.
            UiHelper.hideWithReveal(view.findViewById<ImageView>(R.id.imageCopyEffect), 150, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setCopyClickListener() {
        view.findViewById<ImageView>(R.id.imageCopyButton).setOnClickListener {
            copyCode(this@OfferDetailsView, it)
        }
    }

    private fun copyCode(offerDetailsView: OfferDetailsView, it: View) {
        // The button stays disabled until the delayed reset runs, so repeated taps within 2000 ms
        // do nothing.
        it.isEnabled = false
        // The value copied is the stored code field, which holds the last value assigned to code.
        copyToClipBoard(offerDetailsView.context, offerDetailsView.code, offerDetailsView)
        showCopiedState()

        // Handler() binds to the calling thread's looper, which is the main thread here because
        // the click listener runs there.
        Handler().postDelayed({
            resetCopyState(offerDetailsView, it)
        }, 2000)
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_offer_detials, this, true)
        setCopyClickListener()
    }

    private fun resetCopyState(offerDetailsView: OfferDetailsView, it: View) {
        offerDetailsView.showCopyState()
        it.isEnabled = true
        applyImageEffect()
    }

    private fun showCode(code: String) {
        view.findViewById<View>(R.id.viewOffer).hide()
        view.findViewById<View>(R.id.viewCode).show()
        view.findViewById<TextView>(R.id.textCode).text = code
        // Every new code starts in the normal copy look, with the copied text hidden.
        showCopyState()
    }

    private fun showCopyState() {
        view.findViewById<View>(R.id.textCopied).hide()
        view.findViewById<View>(R.id.imageCopy).show()
        view.findViewById<View>(R.id.textCode).show()
        view.findViewById<View>(R.id.textCodeTitle).show()
    }

    private fun showCopiedState() {
        view.findViewById<View>(R.id.textCopied).show()
        view.findViewById<View>(R.id.imageCopy).hide()
        view.findViewById<View>(R.id.textCode).hide()
        view.findViewById<View>(R.id.textCodeTitle).hide()
        UiHelper.showWithReveal(view.findViewById<ImageView>(R.id.imageCopyEffect), 150, 1)
    }

    private fun setOfferData(offer: String) {
        // The offer and code panels are mutually exclusive. Setting offer undoes the panel switch
        // made by showCode.
        view.findViewById<View>(R.id.viewOffer).show()
        view.findViewById<View>(R.id.viewCode).hide()
        view.findViewById<TextView>(R.id.textOfferValue).text = offer
    }

    private fun setPriceData(price:String) {
        view.findViewById<TextView>(R.id.textPrice).text = price
    }

    private fun setSubTitleData(subTitle: String) {
        view.findViewById<TextView>(R.id.textSubTitle).text = subTitle
    }

    private fun setTitleData(title:String){
        view.findViewById<TextView>(R.id.textTitle).text = title
    }

}
