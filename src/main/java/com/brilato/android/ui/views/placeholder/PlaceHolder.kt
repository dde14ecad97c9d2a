/*
 * Shows an empty, loading or error state over a screen, built from an inflated layout with a root
 * container, icon, title, message, action button and progress bar. The constructor inflates the
 * layout first, then reads the XML attributes into the public properties, and then copies those
 * properties into the child views once. After construction, callers switch states through
 * showLoading, showError and hide. Assigning the public properties later does not touch the views,
 * because only refreshViews reads them and it runs only from init.
 */
package com.brilato.android.ui.views.placeholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar

import app.extensions.hide
import app.extensions.show

import com.brilato.android.StyleableAttrs
import com.brilato.qatar.R.id.btnAction
import com.brilato.qatar.R.id.ivIcon
import com.brilato.qatar.R.id.progressBar
import com.brilato.qatar.R.id.rootLayout
import com.brilato.qatar.R.id.tvMessage
import com.brilato.qatar.R.id.tvTitle
import com.brilato.qatar.R

class PlaceHolder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds what inflate returns; with attachToRoot set to true that is this view itself, so
     * view.findViewById and findViewById search the same children.
     */
    private lateinit var view: View
    var icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_search_empty_state_icon)
    var title: String = ""
    var message: String = ""
    var buttonTitle: String = ""
    var buttonVisibility: Boolean = true

    /**
     * The layout must be inflated before addAttrs and refreshViews run, since refreshViews looks
     * up the inflated children by id.
     */
    init {
        initView()
        addAttrs(attrs, defStyleAttr)
        refreshViews()
    }

    private fun addAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.PlaceHolder, defStyleAttr, 0
        )
        // The indexes are positions in R.styleable.PlaceHolder. A missing icon keeps the default
        // drawable from the field, missing strings become empty, and the button stays visible
        // unless the attribute is false.
        icon = typedArray.getDrawable(2) ?: icon
        title = typedArray.getString(4) ?: ""
        message = typedArray.getString(3) ?: ""
        buttonTitle = typedArray.getString(0) ?: ""
        buttonVisibility = typedArray.getBoolean(1, true)
        // The typed array is recycled only after every value has been copied out of it.
        typedArray.recycle()
    }

    // A null title hides the action button instead of configuring it
    private fun setButton(title: String?, listener: OnClickListener?) {
        // A non-null title sets the text and listener but does not call show, so the button keeps
        // whatever visibility it already has.
        if (title != null) {
            findViewById<Button>(btnAction).text = title
            findViewById<Button>(btnAction).setOnClickListener(listener)
        } else findViewById<Button>(btnAction).hide()
    }

    private fun setContent(title: String, message: String, icon: Int) {
        findViewById<TextView>(tvTitle).text = title
        findViewById<TextView>(tvMessage).text = message
        // The icon arrives here as a resource id and is resolved through ContextCompat, unlike
        // refreshViews, which takes a Drawable.
        findViewById<ImageView>(ivIcon).setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    private fun hideLoading() {
        findViewById<ContentLoadingProgressBar>(progressBar).hide()
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_place_holder, this, true)
    }

    private fun refreshViews() {
        findViewById<ImageView>(ivIcon).setImageDrawable(icon)
        findViewById<TextView>(tvTitle).text = title
        findViewById<TextView>(tvMessage).text = message
        findViewById<Button>(btnAction).text = buttonTitle

        if (buttonVisibility)
            findViewById<Button>(btnAction).show()
        else
            findViewById<Button>(btnAction).hide()
    }

    fun showRootLayout() {
        findViewById<ConstraintLayout>(rootLayout).show()
    }

    fun hideRootLayout() {
        findViewById<ConstraintLayout>(rootLayout).hide()
    }

    /**
     * Hides the spinner and the whole content block together, leaving this view in place but
     * blank.
     */
    fun hide() {
        hideLoading()
        hideRootLayout()
    }

    fun showError(
        @DrawableRes icon: Int, title: String, message: String, btnTitle: String?, listener: OnClickListener?
    ) {
        // The spinner is hidden before the content appears, so the error does not show under a
        // loading indicator.
        hideLoading()
        view.findViewById<ConstraintLayout>(rootLayout).show()
        setContent(title, message, icon)
        setButton(btnTitle, listener)
    }

    /**
     * Only the spinner is shown; the root layout keeps its current visibility, so callers that
     * want only the spinner call hideRootLayout as well.
     */
    fun showLoading() {
        findViewById<ContentLoadingProgressBar>(progressBar).show()
    }
}
