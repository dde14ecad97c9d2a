/*
 * Holds two RecyclerViews: a list of default offers and a details list that slides in from the top
 * and back out on each toggleList call. Each list property hands its value to its adapter's
 * submitList on assignment. Once the layout is inflated, both lists get their adapter and a
 * vertical LinearLayoutManager. Clicks on default offers go to a callback registered through
 * setOnDefaultItemClick.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CrownDetailsAdapter
import adapters.DefaultItemAdapter
import app.extensions.hide
import app.extensions.slideInFromTop
import app.extensions.slideOutToTop
import com.brilato.android.StyleableAttrs
import com.brilato.qatar.R
import items.ItemDetails
import items.ItemOffer

class CrownDetailsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) :
    ConstraintLayout(context, attributeSet, i) {

    /**
     * A null value is passed to submitList as it is, whereas itemsDefaults ignores null and keeps
     * the old list shown.
     */
    var itemsDetails: List<ItemDetails>? = null
        set(value) {
            detailsAdapter.submitList(value)
            field = value
        }
    var itemsDefaults: List<ItemOffer>? = null
        set(value) {
            value?.let {
                defaultsAdapter.submitList(it)
            }
            field = value
        }
    /**
     * These are created in property initializers declared before init, so they exist by the time
     * setupLists attaches them.
     */
    private val detailsAdapter: CrownDetailsAdapter = CrownDetailsAdapter()
    private val defaultsAdapter: DefaultItemAdapter = DefaultItemAdapter()

    init {
        initView()
        initAttrs(attributeSet)

    }

    private fun hideList() {
        val rv = findViewById<RecyclerView>(R.id.listDetails)
        rv.slideOutToTop()
    }

    private fun initAttrs(attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(attributeSet, StyleableAttrs.eighthAttrs).apply {

            recycle()
            setupLists()
        }
    }

    private fun setupDefaultsList() {
        findViewById<RecyclerView>(R.id.listDefaults).apply {
            adapter = defaultsAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setupDetailsList() {
        findViewById<RecyclerView>(R.id.listDetails).apply {
            adapter = detailsAdapter
            layoutManager = LinearLayoutManager(context)
            // Starts the list shifted up by its own height and hidden; toggleList relies on this
            // offset to detect the collapsed state.
            translationY = -height.toFloat()
            hide()
            detailsAdapter.submitList(itemsDetails)
        }
    }

    private fun setupLists() {
        setupDefaultsList()
        setupDetailsList()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_crown_dtails, this, true)
        setupLists()
    }

    private fun showList() {
        val rv = findViewById<RecyclerView>(R.id.listDetails)
        rv.slideInFromTop()
    }

    // The details list counts as collapsed while it sits one full height above its place.
    fun toggleList(): Boolean {
        // Returns true when it expands the list and false when it collapses it.
        return if (findViewById<RecyclerView>(R.id.listDetails).translationY == -findViewById<RecyclerView>(R.id.listDetails).height.toFloat()) {
            showList()
            true
        } else {
            hideList()
            false
        }
    }

    fun setOnDefaultItemClick(onClick: (ItemOffer) -> Unit) {
        // This replaces any earlier listener, so only the most recently registered callback
        // receives clicks.
        defaultsAdapter.onDefaultClick = (object : DefaultItemAdapter.OnDefaultClickListener {
            override fun onClick(defaultItem: ItemOffer) {
                onClick(defaultItem)
            }
        })
    }
}
