/*
 * A LinearLayout that builds a filter panel with a search field, a vertical list of all filters, a
 * horizontal strip of chosen filters, and reset and apply buttons. The constructor inflates the
 * layout and wires every control, but bind must run afterwards because clicks, search input and
 * list toggles all go to the lateinit presenter and host that bind supplies. The view contract
 * overrides render lists, loading and button states. Applied or cleared selections are passed to
 * the host FilterView, and the panel's slide, collapse and scale animations all go through
 * UiHelper.
 */
package com.brilato.android.ui.activities.filters.presentation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.di.FiltersPresenter
import app.di.FiltersView2 as FiltersViewContract
import app.di.FiltersViewModel
import app.extensions.hide
import app.extensions.show
import app.filters.ui.FilterAdapter
import app.filters.ui.SelectedFilterAdapter
import app.helpers.UiHelper
import app.local.LocalDataStore
import com.brilato.android.StyleableAttrs
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.filters.data.model.FilterItem
import com.brilato.qatar.R
import filter.FilterItemListener
import filter.FilterView

class FiltersView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FiltersViewContract {

    // Set only in bind and returned by getLifecycle, so reading it before bind throws.
    private lateinit var lifecycleOwner: Lifecycle

    private lateinit var filtersAdapter: FilterAdapter
    private lateinit var selectedFiltersAdapter: SelectedFilterAdapter
    // Created anew in each bind call; every click, search and list callback uses it.
    private lateinit var filtersPresenter: FiltersPresenter
    private lateinit var filtersInterface: FilterView


    lateinit var view: View
    private val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

    // Both adapters share this listener, so toggling an item in the full list or in the chosen
    // strip reaches the same presenter calls.
    private val filterListener: FilterItemListener = object : FilterItemListener {
        override fun onFilterSelected(filterItem: FilterItem) {
            filtersPresenter.selectFilter(filterItem)
        }

        override fun onFilterDeselected(filterItem: FilterItem) {
            filtersPresenter.deselectFilter(filterItem)
        }
    }

    init {
        applyStyledAttributes(attrs, defStyleAttr)
        // Must run before the setup calls below, since each of them looks up views that exist only
        // after inflation.
        inflateLayout()
        loadFilterText()
        setupSearch()
        setupFiltersList()
        initSelectedFilters()
        setupResetButton()
        setupApplyButton()
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.filters_list), false)
    }

    private fun initSelectedFilters() {
        val layoutManager = LinearLayoutManager(context)
        // 0 is LinearLayoutManager.HORIZONTAL, which lays out the chosen filters as a sideways
        // strip.
        layoutManager.setOrientation(0)

        selectedFiltersAdapter = SelectedFilterAdapter(filterListener)

        val selectedFiltersRV = findViewById<RecyclerView>(R.id.selected_filters_list)
        selectedFiltersRV.itemAnimator = DefaultItemAnimator()
        selectedFiltersRV.layoutManager = layoutManager
        selectedFiltersRV.adapter = selectedFiltersAdapter
    }

    private fun inflateLayout() {
        // Attaching to this means inflate returns this layout itself, so later width and animation
        // calls on view act on the whole panel.
        view = LayoutInflater.from(context).inflate(R.layout.filters_layout, this, true)
    }

    override fun getLifecycle() = lifecycleOwner

    private fun trackScreenView() {
        AnalyticsTracker.trackScreenView(context, "filterScreen", "shop_list")
    }

    private fun stopPresenter() {
        filtersPresenter.restoreSelection()
    }

    private fun setupApplyButton() {
        findViewById<Button>(R.id.btn_apply_filters).setOnClickListener { this.applyFilters(it) }
    }

    private fun applyFilters(view: View) {
        // Committing first means the ids and names passed to the host reflect the selection just
        // confirmed.
        filtersPresenter.commitSelection()
        filtersInterface.showFilters(filtersPresenter.getSelectedIds(), filtersPresenter.getSelectedNames())
        filtersInterface.showContent()
    }

    private fun setupResetButton() {
        findViewById<Button>(R.id.btn_reset_filters).setOnClickListener { this.resetFilters(it) }
    }

    private fun resetFilters(view: View) {
        // Both the per-item selection and the selected list are cleared before the host is told,
        // so the ids and names sent next are read after the reset.
        filtersPresenter.deselectAll()
        filtersPresenter.clearSelectedFilters()
        filtersInterface.onFiltersCleared()
        filtersInterface.showFilters(filtersPresenter.getSelectedIds(), filtersPresenter.getSelectedNames())
    }

    private fun setupSearch() {
        findViewById<EditText>(R.id.filters_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every text change updates the clear button and searches with trimmed text, so "
            // pizza " searches "pizza".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateClearButton(s)
                this@FiltersView.filtersPresenter.search(s.toString().trim())
            }
        })

        findViewById<ImageButton>(R.id.btn_clear_search).setOnClickListener { this.clearSearchText(it) }

        findViewById<EditText>(R.id.filters_search).setOnEditorActionListener { v, actionId, event -> this.onEditorAction(v, actionId, event) }
    }

    private fun clearSearchText(view: View) {
        // Setting empty text fires onTextChanged, which hides the clear button and runs a search
        // with an empty query.
        findViewById<EditText>(R.id.filters_search).setText("")
        findViewById<EditText>(R.id.filters_search).clearFocus()
        filtersInterface.onSearchClosed()
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filtersInterface.onSearchClosed()
            findViewById<EditText>(R.id.filters_search).clearFocus()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, StyleableAttrs.ninthAttrs, defStyleAttr, 0).recycle()
    }

    private val slideWidth: Int
        get() = (UiHelper.screenHeight - UiHelper.dpToPxByDensity(90f, CarriageApplication.context)).toInt()

    private fun loadFilterText() {
        findViewById<TextView>(R.id.filters_title).text = LocalDataStore.getVerticalOrDefault(context).getFilterText(Preferences.getInstance(context).language)
    }

    private fun slideOutView() {
        val animationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            // Once the 300 ms slide-out ends, the apply button is moved by onSlideOutFinished.
            override fun onAnimationEnd(animation: Animation) {
                onSlideOutFinished()
            }
        }
        UiHelper.expand(view, false, slideWidth, view.width, 300, 0, interpolator, animationListener, true)
    }

    private fun updateClearButton(s: CharSequence) {
        if (s.toString().isEmpty()) {
            findViewById<ImageButton>(R.id.btn_clear_search).hide()
        } else {
            findViewById<ImageButton>(R.id.btn_clear_search).show()
        }
    }

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                        findViewById<EditText>(R.id.filters_search).windowToken, 0)
    }

    private fun setupFiltersList() {
        val layoutManager = LinearLayoutManager(context)
        // 1 is LinearLayoutManager.VERTICAL, which stacks the full filter list top to bottom.
        layoutManager.setOrientation(1)

        filtersAdapter = FilterAdapter(context, filterListener)

        val filtersRecyclerView = findViewById<RecyclerView>(R.id.filters_list)
        filtersRecyclerView.itemAnimator = DefaultItemAnimator()
        filtersRecyclerView.layoutManager = layoutManager
        filtersRecyclerView.adapter = filtersAdapter
    }

    override fun showFilteredFilters(selectedFilterItems: List<FilterItem>) {
        selectedFiltersAdapter.submitList(selectedFilterItems)
    }

    override fun showEmptyView() {
        UiHelper.collapse(findViewById<RecyclerView>(R.id.selected_filters_list), 300, AccelerateDecelerateInterpolator(), null)
    }

    @Suppress("unused")
    fun closePanel() {
        // The presenter's selection is restored before the slide-out starts, and the screen view
        // is tracked after the animation is launched.
        stopPresenter()
        slideOutView()
        trackScreenView()
    }

    override fun hideEmptyView() {
        val recyclerView = findViewById<RecyclerView>(R.id.selected_filters_list)
        // Expands only when the strip is GONE, growing it to 70dp over 300 ms, so repeated calls
        // do not replay the animation.
        if (recyclerView.visibility == View.GONE) {
            UiHelper.expand(
                recyclerView,
                false,
                UiHelper.dpToPxByDensity(70f, CarriageApplication.context).toInt(),
                recyclerView.width,
                300,
                0,
                AccelerateDecelerateInterpolator(),
                null, false
            )
        }
    }

    fun onSlideOutFinished() {
        UiHelper.slide(CarriageApplication.context, findViewById<Button>(R.id.btn_apply_filters), false)
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.filters_loading).hide()
    }

    override fun showResultsView() {
        val button = findViewById<Button>(R.id.btn_reset_filters)
        // Scales the reset button in only when it is GONE, so repeated calls do not replay the
        // animation.
        if (button.visibility == View.GONE) {
            UiHelper.scaleIn(findViewById<Button>(R.id.btn_reset_filters), 0f, 1f, 0f, 1f, 300, 0, false, interpolator)
        }
    }

    override fun hideResultsView() {
        // Unlike showResultsView, this scales out on every call with no visibility check.
        UiHelper.scaleOut(findViewById<Button>(R.id.btn_reset_filters), 1f, 0f, 1f, 0f, 300, 0, false, interpolator)

    }

    @Suppress("unused")
    fun hidePanel() {
        filtersPresenter.deselectAll()

        val animationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Hides the apply button as soon as the collapse starts, not when it ends.
                hideApplyButton()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }
        }
        UiHelper.collapse(view, 300, AccelerateDecelerateInterpolator(), animationListener)
        // Runs right away, without waiting for the 300 ms collapse.
        hideKeyboard()
    }

    @Suppress("unused")
    fun clearState() {
        // Clears the selection and then asks the presenter to load the filter list again.
        filtersPresenter.deselectAll()
        filtersPresenter.clearSelectedFilters()
        filtersPresenter.loadFilters()
    }

    fun hideApplyButton() {
        val button = findViewById<Button>(R.id.btn_apply_filters)
        // Clearing the animation first stops a running slide from keeping the button drawn;
        // INVISIBLE still keeps its space in the layout.
        button.clearAnimation()
        button.visibility = INVISIBLE
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.filters_loading).show()
    }

    override fun showAllFilters(filterItems: List<FilterItem>) {
        filtersAdapter.submitList(filterItems)
        // Forces every row to rebind after the new list is submitted.
        filtersAdapter.notifyDataSetChanged()
        filtersInterface.showEmpty()
    }

    fun bind(lifecycleOwner: Lifecycle, filtersVM: FiltersViewModel, filtersInterface: FilterView) {
        // Must be called after construction and before any user input, because these fields are
        // lateinit. Each call replaces the presenter with a new one attached to this view and the
        // given view model.
        this.lifecycleOwner = lifecycleOwner
        this.filtersInterface = filtersInterface
        this.filtersPresenter = FiltersPresenter()
        this.filtersPresenter.attachView(this)
        this.filtersPresenter.attachViewModel(filtersVM)
    }


}
