/*
 * Picks one of four typeface roles, light or regular for content or headers, by the language
 * stored in Preferences: 0 maps to the Latin families and any other value to the Arabic ones. Each
 * method reads the asset path from a string resource and loads a new Typeface from assets on every
 * call.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Typeface;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.qatar.R;

public class FontUtils {

    static {
        Context context = CarriageApplication.context;
    }

    /**
     * Returns the light content font for the app's language (0: English).
     */
    public static Typeface getLightFont(Context context) {
        // Typeface.createFromAsset throws a RuntimeException if the asset named by the string
        // resource is missing.
        if (Preferences.getInstance(context).getLanguage() == 0) {
            return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.sourcesans_light));
        } else {
                return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.arabic_content_light));
        }
    }

    public static Typeface getRegularFont(Context context) {
        if (Preferences.getInstance(context).getLanguage() == 0) {
            return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.sourcesans_regular));
        } else {
                return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.arabic_content_regular));
        }
    }

    /**
     * Header variants follow the same language rule but use the header font assets.
     */
    public static Typeface getHeaderLightFont(Context context) {
        if (Preferences.getInstance(context).getLanguage() == 0) {
            return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.oswald_light));
        } else {
                return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.arabic_header_light));
        }
    }

    public static Typeface getHeaderRegularFont(Context context) {
        if (Preferences.getInstance(context).getLanguage() == 0) {
            return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.oswald_regular));
        } else {
                return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.arabic_header_regular));
        }
    }
}
