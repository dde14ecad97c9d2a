/*
 * A card that lists suggested add-on products in a horizontal row and serves as the view for
 * UpSalePresenter. A caller starts it with fetchUpSaleItems, which attaches this view to the
 * presenter, gives it the view model and asks it to load products for a vendor. The presenter
 * sends results back through showUpSaleItems, which keeps only products found in the menu held in
 * RestaurantDetailsPresenter.restaurantDetails, shows or hides the card, and hands the list to the
 * adapter. A tap on a row comes back as addItemToCart. That method either asks the host callback
 * to open the options screen or tells the presenter to add the item.
 */
package com.brilato.android.ui.activities.upsale.presenation.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.StyleableAttrs
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.ui.activities.restaurantdetails.MenuItemFinder
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsPresenter
import com.brilato.android.ui.activities.upsale.data.models.Product
import com.brilato.android.ui.activities.upsale.presenation.UpSaleController
import com.brilato.android.ui.activities.upsale.presenation.UpSalePresenter
import com.brilato.android.ui.activities.upsale.presenation.UpSaleViewModel
import com.brilato.android.ui.activities.upsale.presenation.ui.adapter.UpSaleItemsAdapter
import com.brilato.android.ui.activities.upsale.presenation.ui.interfaces.UpSaleItemListener
import com.brilato.android.ui.activities.upsale.presenation.ui.interfaces.UpSaleRefreshCallBack
import com.brilato.qatar.R
import com.google.android.material.card.MaterialCardView
import app.extensions.hide
import app.extensions.show

class UpSaleView : ConstraintLayout, UpSaleController, UpSaleItemListener {
    /**
     * Set only in fetchUpSaleItems and returned by getLifecycle. Because it is lateinit, reading
     * it before fetchUpSaleItems runs throws.
     */
    private lateinit var lifecycleOwner: Lifecycle
    /**
     * Stays null until fetchUpSaleItems. While it is null, refreshItems does nothing, and an item
     * with a required option is neither shown nor added.
     */
    private var upSaleRefreshCallBack: UpSaleRefreshCallBack? = null
    /**
     * Root of the inflated layout. initRecycler, show and hide look up their children in it, so
     * initView has to run before any of them.
     */
    private lateinit var view: View
    /**
     * Starts with an empty list, and this view is its listener, so row taps reach addItemToCart.
     */
    private val upSaleItemAdapter: UpSaleItemsAdapter by lazy {
        UpSaleItemsAdapter(arrayListOf(), this)
    }
    /**
     * Created together with the view, but it is attached to this view only inside
     * fetchUpSaleItems.
     */
    private val mPresenter = UpSalePresenter()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addAttrs(attrs, defStyleAttr)
        // initView must come before initRecycler, since initRecycler reads the view field that
        // initView assigns.
        initView()
        initRecycler()
    }

    private fun addAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.thirteenthAttrs, defStyleAttr, 0)
        typedArray.apply {
            recycle()
        }
    }

    /**
     * Hides only the inner card, not this layout itself. show reverses it.
     */
    override fun hide() {
        val view = view.findViewById<MaterialCardView>(R.id.upSaleViewLayout)
        view.hide()
    }

    // True when the item has no required option, so it can go to the cart directly
    private fun checkMandatoryOptionChecked(item: RestaurantDetailsMenuItem): Boolean {
        // A null options list counts as having no required option.
        if (item.options == null) return true

        var isValid = true

        val optionsSize = item.options!!.size

        // An empty list skips the loop and returns true. For options [optional, required], index 0
        // passes and index 1 sets the result to false.
        if (optionsSize > 0) {
            var currentOptionIndex = 0
            while (isValid) {
                val opt = item.options!![currentOptionIndex]
                if (opt.isRequired) {
                    isValid = false
                    break
                }
                currentOptionIndex++
                if (currentOptionIndex >= optionsSize) {
                    break
                }
            }
        }
        return isValid
    }

    // Keeps only products found in the restaurant menu and takes their price from it
    private fun filterItems(list: List<Product>): List<Product> {
        val items = mutableListOf<Product>()
        // The price is written onto the given Product objects themselves. A menu item with no
        // price sets it to 0.0.
        list.forEach { item ->
            val menuItem = MenuItemFinder.find(
                RestaurantDetailsPresenter.restaurantDetails?.categories ?: emptyList(),
                item.id
            )

            if (menuItem != null) {
                item.price = menuItem.price ?: 0.0
                items.add(item)
            }
        }

        // Showing or hiding the card is a side effect of filtering.
        if (items.isEmpty()) {
            hide()
        } else {
            show()
        }
        return items
    }

    /**
     * Gives the recycler a horizontal LinearLayoutManager and the shared adapter.
     */
    private fun initRecycler() {
        val context = view.context
        val horizontalLayoutManager = LinearLayoutManager(context)
        horizontalLayoutManager.orientation = RecyclerView.HORIZONTAL
        view.findViewById<RecyclerView>(R.id.upSaleItemsRecycler).layoutManager =
            horizontalLayoutManager
        view.findViewById<RecyclerView>(R.id.upSaleItemsRecycler).adapter = upSaleItemAdapter
    }

    private fun initView() {
        view =
            LayoutInflater.from(context)
                .inflate(R.layout.upsale_view_layout, this, true)
    }

    /**
     * Returns true when the item has a required option, and in that case asks the callback for the
     * special instructions screen. addItemToCart uses the result to skip adding the item directly.
     */
    private fun showShowOptionsScreen(item: RestaurantDetailsMenuItem): Boolean {
        var isShown = false
        if (!checkMandatoryOptionChecked(item)) {
            isShown = true
            upSaleRefreshCallBack?.showSpecialInstructions(item)
        }
        return isShown
    }

    override fun addItemToCart(itemId: String) {
        val menuItem = MenuItemFinder.find(
            RestaurantDetailsPresenter.restaurantDetails?.categories ?: emptyList(),
            itemId
        )
        // An id that is not in the menu does nothing. The options check runs only for items that
        // are found.
        if (menuItem != null && !showShowOptionsScreen(menuItem)) {
            mPresenter.addItemToCart(menuItem)
        }
    }

    fun fetchUpSaleItems(
        lifecycleOwner: Lifecycle,
        upSaleVM: UpSaleViewModel,
        vendorId: String,
        productsId: List<String>,
        upSaleRefreshCallBack: UpSaleRefreshCallBack?
    ) {
        // Order: store the lifecycle, attach the view, give the presenter its view model, then
        // start loading.
        this.lifecycleOwner = lifecycleOwner
        mPresenter.attachView(this)
        mPresenter.initPresenter(upSaleVM)
        mPresenter.loadSalesItems(vendorId, productsId)
        this.upSaleRefreshCallBack = upSaleRefreshCallBack
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner
    }

    /**
     * Reloads through the same presenter without re-attaching it. Results arrive again through
     * showUpSaleItems.
     */
    fun refresh(vendorId: String, productsId: List<String>) {
        mPresenter.loadSalesItems(vendorId, productsId)
    }

    /**
     * Forwards to the host, and does nothing when no callback was given.
     */
    override fun refreshItems() {
        upSaleRefreshCallBack?.refresh()
    }

    override fun show() {
        val view = view.findViewById<MaterialCardView>(R.id.upSaleViewLayout)
        view.show()
    }

    /**
     * Replaces the adapter contents with the filtered list. An empty result clears the rows and
     * hides the card.
     */
    override fun showUpSaleItems(upSaleItems: List<Product>) {
        val filteredItems = filterItems(upSaleItems)
        upSaleItemAdapter.updateUpSaleItems(filteredItems)
    }
}
