/*
 * Applies the language code from LanguageManager to Android resources in two ways. It rewrites the
 * configuration of the existing application and given contexts in place, and it builds a new
 * context with its own copied configuration. applyLocale does both steps, and attachBaseContext
 * and wrapBaseContext simply forward to it. Both paths also change the JVM default Locale.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

import java.util.Locale

object LocaleContextWrapper {

    private fun updateResourcesLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)

        // The application context is updated as well, so resources loaded through it match the
        // given context.
        context.applicationContext?.apply {

            Locale.setDefault(locale)
            val resources: Resources = this.resources
            val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
            val configuration: Configuration = resources.getConfiguration()
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)
        }

        val resources: Resources = context.resources
        val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
        val configuration: Configuration = resources.getConfiguration()
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)

    }

    @JvmStatic
    fun createLocalizedContext(context: Context, lang: String): Context? {
        val locale = Locale(lang)
        val res = context.resources
        val configuration: Configuration = if (res != null && res.configuration != null) {
            // The configuration is copied so the source context's own configuration is left as it
            // is.
            Configuration(res.configuration)
        } else {
            Configuration()
        }
        configuration.setLocale(locale)
        // The layout direction follows the locale, so "ar" gives a right-to-left layout and "en" a
        // left-to-right one.
        configuration.setLayoutDirection(configuration.locale)
        Locale.setDefault(configuration.locale)
        return context.createConfigurationContext(configuration)
    }


    fun attachBaseContext(c: Context): Context {
        return applyLocale(c)
    }

    fun wrapBaseContext(c: Context): Context {
        return applyLocale(c)
    }

    fun applyLocale(context: Context): Context {

        updateResourcesLocale(context, LanguageManager.getLanguageCode())
        // The in-place update runs first, and the returned context carries the locale in its own
        // configuration. If no context is produced, the caller gets back the original, already
        // updated context.
        return createLocalizedContext(context, LanguageManager.getLanguageCode()) ?: context


    }
}
