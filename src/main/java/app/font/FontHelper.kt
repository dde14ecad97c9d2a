/*
 * Installs an app-wide default font by building a ViewPump with one Calligraphy interceptor whose
 * default font path comes from a string resource. Both public methods go through applyDefaultFont,
 * so whichever runs last sets the global configuration.
 */
package app.font

import android.content.Context
import com.brilato.qatar.R
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

object FontHelper {

    fun applyArabicHeaderFont(context: Context) {
        val arabicFont = context.getString(R.string.arabic_header_regular)
        applyDefaultFont(arabicFont)
    }

    fun applySourceSansFont(context: Context) {
        val sourceSans = context.getString(R.string.sourcesans_regular)
        applyDefaultFont(sourceSans)
    }

    private fun applyDefaultFont(path: String) {
        // Views that set the fontPath attribute keep their own font, and all others use path.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(CalligraphyConfig.Builder()
                        .setDefaultFontPath(path)
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                    )
                )
                .build()
        )
    }
}
