/*
 * Provides a search bar whose card expands and collapses with a reveal animation, with its text
 * field, clear and back buttons, and a progress bar. The constructor inflates the layout, reads
 * the styled attributes, and then setupViews applies the hint, icons and typeface and wires the
 * click handlers. The class registers itself as the field's TextWatcher and editor-action listener
 * and forwards those events to a single SearchViewListener. Each edit also shows the clear button
 * or makes it invisible, depending on whether the text is empty.
 */
package com.brilato.android.ui.views.search

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.extensions.makeInvisible
import app.extensions.show
import app.helpers.UiHelper

import com.brilato.android.StyleableAttrs
import com.brilato.qatar.R.id.btnBack
import com.brilato.qatar.R.id.btnClear
import com.brilato.qatar.R.id.btnClearRecentSearches
import com.brilato.qatar.R.id.cardSearch
import com.brilato.qatar.R.id.edtSearchView
import com.brilato.qatar.R.id.progressBar
import com.brilato.android.data.local.Preferences
import com.brilato.qatar.R

class CSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher, TextView.OnEditorActionListener {

    /**
     * Set to the inflated layout, which with attachToRoot set to true is this view, so lookups
     * through view and through this return the same children.
     */
    lateinit var view: View
    private var hintResId: Int = android.R.string.search_go

    private var hintColor: Int = ContextCompat.getColor(context, R.color.brand_gray)
    var navigationIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_back_arrow)
    var clearIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_clear_field)

    private var typefaceName: String? = null

    /**
     * For each edit, onQueryTextChange is called from onTextChanged and then onSearchTextChanged
     * from afterTextChanged, both with the full current text. onSearchSubmitted is called only for
     * the keyboard's search action.
     */
    interface SearchViewListener {
        fun onSearchTextChanged(text: String)
        fun onSearchSubmitted(text: String)
        fun onQueryTextChange(text: String)
    }

    /**
     * Only one listener is held; each call to setSearchViewListener replaces the previous one, and
     * events are dropped while it is null.
     */
    private var listener: SearchViewListener? = null

    /**
     * Inflation must come first, because addAttrs ends by calling setupViews, which looks up
     * children of the inflated layout.
     */
    init {
        initView()
        addAttrs(attrs, defStyleAttr)
    }

    private fun addAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, StyleableAttrs.thirdAttrs, defStyleAttr, 0
        )

        // The indexes are positions in StyleableAttrs.thirdAttrs. A missing hint or color falls
        // back to the same defaults as the fields, and missing drawables keep the field defaults.
        hintResId = typedArray.getResourceId(2, android.R.string.search_go)
        hintColor = typedArray.getColor(3, ContextCompat.getColor(context, R.color.brand_gray))
        navigationIcon = typedArray.getDrawable(1) ?: navigationIcon
        // Stays null when the attribute is absent, and setupViews then leaves the field's typeface
        // unchanged.
        typefaceName = typedArray.getString(4)
        clearIcon = typedArray.getDrawable(0) ?: clearIcon

        typedArray.recycle()
        // setupViews runs after recycle because it reads only the fields that were just filled,
        // not the typed array.
        setupViews()
    }

    private fun clearText() {
        val searchInput = view.findViewById<AppCompatEditText>(edtSearchView)
        // Emptying the field goes through the TextWatcher, so the listener receives an empty
        // string and onTextChanged makes the clear button invisible.
        searchInput?.setText(null)
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_search, this, true)
    }

    /**
     * The parameter shadows the view field. The EditText is focused before showSoftInput is
     * called, and SHOW_FORCED is passed as the flag.
     */
    private fun focusAndShowKeyboard(view: View) {
        val v = view.findViewById<AppCompatEditText>(edtSearchView)
        v.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view.findViewById<AppCompatEditText>(edtSearchView),
                InputMethodManager.SHOW_FORCED)
    }

    private fun setupViews() {
        // The progress bar starts invisible until showLoading is called.
        hideLoading()
        view.findViewById<AppCompatEditText>(edtSearchView).setHint(hintResId)
        view.findViewById<AppCompatEditText>(edtSearchView).setHintTextColor(hintColor)
        view.findViewById<ImageButton>(btnBack).setOnClickListener(::onBackClick)
        view.findViewById<ImageButton>(btnClear).setOnClickListener(::onClearClick)
        view.findViewById<ImageButton>(btnClear).setImageDrawable(clearIcon)
        view.findViewById<ImageButton>(btnBack).setImageDrawable(navigationIcon)
        // From this point every edit in the field reaches beforeTextChanged, onTextChanged and
        // afterTextChanged below.
        view.findViewById<AppCompatEditText>(edtSearchView).addTextChangedListener(this)
        view.findViewById<AppCompatEditText>(edtSearchView).setOnEditorActionListener(this)

        if (typefaceName != null) {
            setTypeFace(typefaceName!!)
        }
    }

    private fun onBackClick(clickedView: View) {
        collapseSearch()
    }

    private fun onClearClick(clickedView: View) {
        clearText()
    }

    /**
     * The string is loaded as a path inside the app's assets through Typeface.createFromAsset.
     */
    private fun setTypeFace(assetPath: String) {
        view.findViewById<AppCompatEditText>(edtSearchView)
            .typeface = Typeface.createFromAsset(
            context.assets,
            assetPath
        )
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        listener?.onSearchTextChanged(editable.toString())
    }

    fun setSearchViewListener(searchViewListener: SearchViewListener) {
        this.listener = searchViewListener
    }

    val cleanRecentButton: ImageButton get() {
        return view.findViewById(btnClearRecentSearches)
    }

    val editText: AppCompatEditText get() {
        return view.findViewById<AppCompatEditText>(edtSearchView)
    }

    val navigationButton: ImageButton get() {
        return findViewById(btnBack)
    }

    fun collapseSearch() {
        UiHelper.hideWithReveal(view.findViewById<CardView>(cardSearch), 300,
            Preferences.getInstance(context).language)
    }

    fun hideLoading() {
        view.findViewById<ProgressBar>(progressBar).visibility = View.INVISIBLE
    }

    fun hideCleanRecentButton() {
        view.findViewById<ImageButton>(btnClearRecentSearches).visibility = View.GONE
    }

    /**
     * Returns false for both INVISIBLE and GONE; only VISIBLE counts as shown.
     */
    fun isSearchVisible() = view.findViewById<CardView>(cardSearch).visibility == View.VISIBLE

    /**
     * The keyboard is requested right after the reveal on cardSearch starts, not after it ends.
     */
    fun expandSearch() {
        UiHelper.showWithReveal(view.findViewById<CardView>(cardSearch), 300,
            Preferences.getInstance(context).language)

        focusAndShowKeyboard(view)
    }

    fun showCleanRecentButton() {
        view.findViewById<ImageButton>(btnClearRecentSearches).visibility = View.VISIBLE
    }

    /**
     * The event is consumed only for IME_ACTION_SEARCH; returning false for other actions lets the
     * default handling proceed.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, events: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            listener?.onSearchSubmitted(textView?.text.toString())
            return true
        }
        return false
    }

    /**
     * For example, typing "a" gives a length of 1 and shows the clear button, and deleting it
     * again gives 0 and makes the button invisible.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        listener?.onQueryTextChange(sequence.toString())
        if (sequence?.length!! > 0) {
            view.findViewById<ImageButton>(btnClear).show()
        } else {
            view.findViewById<ImageButton>(btnClear).makeInvisible()
        }
    }

    /**
     * Resolves the resource to a string and delegates to the String overload.
     */
    fun setHintText(textResId: Int) {
        val text = context.getString(textResId)
        setHintText(text)
    }

    /**
     * Setting the text fires the TextWatcher callbacks. setSelection(query.length) puts the cursor
     * at the end, for example at 3 for "cat".
     */
    fun setSearchQuery(query: String) {
        view.findViewById<AppCompatEditText>(edtSearchView).setText(query)
        view.findViewById<AppCompatEditText>(edtSearchView).setSelection(query.length)
    }

    fun showLoading() {
        view.findViewById<ProgressBar>(progressBar)?.visibility = View.VISIBLE
    }

    fun setHintText(text: String) {
        view.findViewById<AppCompatEditText>(edtSearchView).hint = text
    }

    /**
     * Applies a Typeface object directly, unlike the private overload, which loads one from an
     * asset path.
     */
    fun setTypeFace(typeFace: Typeface) {
        view.findViewById<AppCompatEditText>(edtSearchView).typeface = typeFace
    }
}
