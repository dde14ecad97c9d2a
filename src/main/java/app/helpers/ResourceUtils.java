package app.helpers;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.brilato.android.app.CarriageApplication;

/**
 * Resources read from the application context, for code that holds no context of its own.
 */
public class ResourceUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(CarriageApplication.getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(CarriageApplication.getContext(), drawableRes);
    }

    public static String getString(int stringRes) {
        return CarriageApplication.getContext().getString(stringRes);
    }

    public static String getString2(int stringRes) {
        return getString(stringRes);
    }
}
