/*
 * A compound view that shows a country's flag and phone code in a light or dark colour scheme. The
 * layout is inflated first, and then the dark-theme flag is read from XML attributes and applied
 * to the code field. Callers supply a country through setPickerCountry and must assign
 * onCountryClick before the code field is tapped.
 */
package com.brilato.android.ui.activities.signup.ccp.views

import app.extensions.loadImageDefault
import app.extensions.setTextOrHide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brilato.android.StyleableAttrs
import com.brilato.android.ui.activities.signup.ccp.data.models.PickerCountry
import com.brilato.qatar.R

import androidx.core.content.ContextCompat

class CountryCodePicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var darkTheme: Boolean = false
    init {
        // Inflation must come first because applyAttributes looks up the code field with
        // findViewById.
        initViews()
        applyAttributes(attrs)
    }
    @SuppressLint("CustomViewStyleable")
    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.fourthAttrs)
        // Index 0 of the attribute array is the dark-theme flag, and it defaults to false when
        // absent.
        setDarkTheme(
                typedArray.getBoolean(0, false)
        )
        applyColors(darkTheme)
        typedArray.recycle()
    }
    /**
     * Invoked with the tapped code field. Because the property is lateinit, a tap before it is
     * assigned throws.
     */
    lateinit var onCountryClick: (View) -> Unit
    fun setPickerCountry(pickerCountry: PickerCountry) {
        // The country code is lowercased for the flag image address, so "QA" becomes "qa".
        findViewById<ImageView>(R.id.imageFlag).loadImageDefault("https://www.countryflags.io/${pickerCountry.countryCode.toLowerCase()}/flat/64.png")
        findViewById<EditText>(R.id.textCountryCode).setTextOrHide(pickerCountry.phoneCode)
        findViewById<EditText>(R.id.textCountryCode).setOnClickListener { onCountryClick(it) }
    }
    private fun applyColors(darkTheme: Boolean) {
        // Dark mode gives white text and a white tint; otherwise the text is title-black with a
        // black tint.
        if (darkTheme) {
            findViewById<EditText>(R.id.textCountryCode).setTextColor(ContextCompat.getColor(context, R.color.white))
            findViewById<EditText>(R.id.textCountryCode).backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
        } else {
            findViewById<EditText>(R.id.textCountryCode).setTextColor(ContextCompat.getColor(context, R.color.colorTextTitleBlack))
            findViewById<EditText>(R.id.textCountryCode).backgroundTintList = ContextCompat.getColorStateList(context, R.color.black)
        }
    }
    private fun initViews() {
        LayoutInflater.from(context)
                .inflate(R.layout.view_ccp, this, true)
    }
    private fun setDarkTheme(darkTheme: Boolean) {
        applyColors(darkTheme)
        this.darkTheme = darkTheme
    }
}
