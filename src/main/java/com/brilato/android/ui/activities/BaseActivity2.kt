package com.brilato.android.ui.activities

import app.analytics.AnalyticsTracker
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import com.appboy.Appboy
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.base.arch.ArchViewUtils
import com.brilato.android.ui.base.arch.BaseView
import com.brilato.qatar.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import app.locale.LocaleContextWrapper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import logging.AppLogger

/**
 * Base for screens; onCreate applies the theme, inflates the layout from setLayoutID(), sets up an
 * optional toolbar and creates the progress dialog, in that order.
 */
abstract class BaseActivity2 : DaggerAppCompatActivity(), BaseView {
    /**
     * ProgressDialog instance to be used to show progress dialog
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * AlertDialog Builder instance to show error messages where needed
     * if null create new one.
     */
    private var builder: AlertDialog.Builder? = null
    /**
     * Whether the toolbar back button is enabled; true by default
     * unless it's changed by the activity class through [withBack]
     */
    private var isBackBtnEnabled = true
    var isBlackImplemented = true
    private val compositeDisposable = CompositeDisposable()

    override fun showGenericError() {
        ArchViewUtils.prepareView(this)
    }

    override fun showLoading() {
        // to be overridden by subclasses
    }

    override fun hideLoading() {
        // to be overridden by subclasses
    }

    private fun bindViews() {
        // A layout ID of 0 means no content view is set, nothing is bound and no toolbar is set
        // up.
        if (setLayoutID() != 0) {
            setContentView(setLayoutID())
            ButterKnife.bind(this)
            // The toolbar is optional; layouts without R.id.toolbar get no support action bar
            // from here.
            if (findViewById<Toolbar?>(R.id.toolbar) != null) {
                initToolbar()
            }
        }
    }

    private fun handleBackClick(enabled: Boolean) {
        if (findViewById<Toolbar?>(R.id.toolbar) != null) {
            if (enabled) {
                findViewById<Toolbar>(R.id.toolbar)!!
                    .setNavigationOnClickListener(
                        View.OnClickListener { onBackPressed() })
            } else {
                findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener(null)
            }
        }
    }

    /**
     * Sets the toolbar as the action bar and shows the action bar title in the toolbar's title view.
     */
    private fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {

            if(findViewById<TextView?>(R.id.toolbarTitle) != null) {
                // set the title of the activity
                findViewById<TextView>(R.id.toolbarTitle)!!.text = supportActionBar!!.title
            }
            (supportActionBar)!!.setDisplayShowTitleEnabled(false)
        }
    }

    /*
     *abstract method to be implemented by subclasses to provide its content view layout
     */
    abstract fun setLayoutID(): Int

    override fun attachBaseContext(base: Context) {
        // The context given to super is the result of both locale wrappers, applied in this order,
        // so resources resolve through it.
        val updatedContext = LocaleContextWrapper.attachBaseContext(base);
        val wrappedContext = ViewPumpContextWrapper.wrap(updatedContext);
        super.attachBaseContext(wrappedContext);
    }

    open fun showMessage(message: String) {
        // to be implemented in child
    }

    open fun showError(error: String) {
        // to be implemented in child
    }

    open fun showErrorDialog(message: String, finishOnOk: Boolean) {
        // The builder is created once and reused, so settings from an earlier dialog, or one
        // passed to setBuilder, carry over.
        if (builder == null)
            this.builder = AlertDialog.Builder(
                this
            )
        builder!!.setTitle(getString(R.string.error))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                android.R.string.yes, DialogInterface.OnClickListener { _, _ -> if (finishOnOk) finish() })
                .show()

    }

    open fun showMessage(message: Int) {
        showMessage(getString(message))
    }

    open fun showError(error: Int) {
        showError(getString(error))
    }

    /**
     * Show progress dialog with its current message
     */
    open fun showProgress() {
        showProgress(null)
    }

    /**
     * This method will show back button in the toolbar if the action bar exists
     */
    fun withBack(enabled: Boolean) {
        // Does nothing without an action bar, so it must run after bindViews has set the toolbar,
        // and isBackBtnEnabled keeps its old value otherwise.
        if (supportActionBar != null) {
            isBackBtnEnabled = enabled
            (supportActionBar)!!.setDisplayHomeAsUpEnabled(enabled)
            handleBackClick(enabled)
        }
    }

    /**
     * the purpose of this method is to show progress dialog
     *
     * @param message this parameter is to show message of the progress dialog if needed
     */
    open fun showProgress(message: String?) {
        try {
            // The dialog exists only after onCreate, so earlier calls do nothing; an already
            // showing dialog keeps its text.
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) {
                    // A null or empty message keeps the previous text, which starts as
                    // please_wait.
                    if (!TextUtils.isEmpty(message)) {
                        progressDialog!!.setMessage(message)
                    }
                    progressDialog!!.show()
                }
            }
        } catch (e:Exception){
            AppLogger.logError(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    /**
     * the purpose of this method is close progress dialog [showProgress] if it's showing
     */
    open fun hideProgress() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    /**
     *  This fun is to check if progress bar is showing
     */
    fun isShowingProgress(): Boolean{
        return progressDialog != null && progressDialog!!.isShowing
    }

    /**
     *  the main purpose of this method is to get the string from edittext View and trim the space if exist in the end & beginning of the string
     */
    open fun getText(editText: EditText): String {
        // Strips leading and trailing chars <= ' ', e.g. "  ab " gives st=2, len=4, so "ab";
        // all-blank or empty input gives "".
        val str = editText.text.toString()
        var len = str.length
        var st = 0
        var off = 0
        var isBeginning = false
        var isEnd = false

        while (st <= len - 1) {
            val v = if (!isBeginning) off + st else len-1
            val charAt = str[v]
            val isLessThanEqualToLast = charAt <= ' '
            if (!isBeginning){
                if (isLessThanEqualToLast)
                    st++
                else{
                    isBeginning = true
                }
            } else{
                if (isLessThanEqualToLast)
                    len--
                else
                    isEnd = true
            }

            // Exits once the last kept char is found, or when the start index has passed the
            // shrinking end.
            if (isEnd || isBeginning && st - 1 == len)
                break
        }
        return str.subSequence(st, len).toString()
    }

    fun getBuilder(): AlertDialog.Builder? {
        return builder
    }

    fun setBuilder(builder: AlertDialog.Builder?) {
        this.builder = builder
    }


    open fun checkBlack(){
        // When false, no theme is set here and the activity keeps the theme it was declared with.
        if(!isBlackImplemented) return
        AppLogger.log("isBlack:" + BlackCommon.isValidBlackSubscriber(this))
        if (BlackCommon.isValidBlackSubscriber(this)) {
            setTheme(R.style.AppThemeBlack)
        }
        else
            setTheme(R.style.AppTheme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // first check for black
        checkBlack()
        super.onCreate(savedInstanceState)
        bindViews()
        progressDialog =
            ProgressDialog(this)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(getString(R.string.please_wait))

        reportFullyDrawn()
    }

    override fun onStart() {
        super.onStart()
        // Opened here and closed in onStop, so a session spans exactly the visible period.
        Appboy.getInstance(this).openSession(this)
    }

    override fun onStop() {
        super.onStop()
        Appboy.getInstance(this).closeSession(this)
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and unregistered in onPause, so in-app messages show only while
        // in the foreground.
        AppboyInAppMessageManager.getInstance().registerInAppMessageManager(this)
    }

    override fun onPause() {
        super.onPause()
        AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
    }

    override fun onDestroy() {
        if (progressDialog?.isShowing == true) {
            progressDialog!!.dismiss()
        }
        super.onDestroy()
    }

    /**
     * the main purpose of this method is to [hideKeyboard] by view
     */
    open fun hideKeyboard( view:View){
        ((getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0);
    }

    fun sendScreenOpenedEventToTagManager(screenName: String, screenType: String) {
        AnalyticsTracker.trackScreenView(applicationContext,screenName,screenType)
    }

}
