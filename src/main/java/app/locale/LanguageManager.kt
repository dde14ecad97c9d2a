/*
 * Keeps the app language as an int code in memory and in Preferences, where 0 means English and
 * any other value is read as Arabic. The setters save the code and then reapply the locale through
 * LocaleContextWrapper, which reads the code back from here. Each save also reports the language
 * to analytics.
 */
package app.locale

import android.content.Context
import app.analytics.AnalyticsTracker
import com.brilato.android.data.local.Preferences
import java.util.Locale

object LanguageManager {

    // 0 = English, 1 = Arabic
    private var language = 0

    fun getLanguage(): Int = language
    fun isEnglish(): Boolean = language == 0

    @JvmStatic
    fun getLanguageCode(): String = if (isEnglish()) "en" else "ar"

    @JvmStatic
    fun isEnglishLanguage(): Boolean = getLanguage() == 0


    private fun setNativeLanguage(lang: Int) {
        if (lang == 0) {
            AnalyticsTracker.trackLanguageChange("en")
        } else {
            AnalyticsTracker.trackLanguageChange("ar")
        }


    }


    fun setArabic(context: Context) {
        saveLanguage(context, 1)
        LocaleContextWrapper.wrapBaseContext(context)
    }

    fun initLanguage(context: Context) {

        // On first setup the device locale decides: "en" gives English, and every other language,
        // for example "fr", gives Arabic.
        if (!Preferences.getInstance(context).hasSetupAppLanguage()) {
            val currentLanguageCode = Locale.getDefault().language
            if (currentLanguageCode.equals("en", ignoreCase = true)) {
                setEnglish(context)
            } else {
                setArabic(context)
            }
        } else {
            // Saving the stored value again refreshes the in-memory field and also sends an
            // analytics event.
            saveLanguage(context, Preferences.getInstance(context).language)
        }
    }

    fun setEnglish(context: Context) {
        saveLanguage(context, 0)
        LocaleContextWrapper.wrapBaseContext(context)
    }


    private fun saveLanguage(context: Context, language: Int) {
        // The field must be set before wrapBaseContext runs, because applyLocale reads the code
        // back from here.
        this.language = language
        Preferences.getInstance(context).setLanguage(language)
        setNativeLanguage(language)

    }

    fun loadLanguage(context: Context) {
        // Only refreshes the field, with no analytics event and no change to the locale.
        language = Preferences.getInstance(context).language
    }
}
