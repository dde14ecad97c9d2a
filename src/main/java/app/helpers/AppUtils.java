/*
 * Static helpers used across the app: resetting intro and tips flags, formatting a day and month
 * by language, turning drawable resources into bitmaps, converting second timestamps into dates,
 * building a device info string, measuring distance between coordinates and checking location
 * providers. No state is kept here; clearAppIntroFlags and resetPaymentTypes act on stores defined
 * elsewhere. formatDate and dateFromTimestamp share DayMonthYear and both treat its month as
 * zero-based, as Calendar does.
 */
package app.helpers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import androidx.core.content.ContextCompat;

import app.local.LocalDataStore;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.ui.activities.paymentstypes.PaymentTypeStore;
import com.brilato.qatar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtils {

    /**
     * Returns true in every case.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }


    /**
     * Sets all four intro and tips flags back to false, then clears the cached city list in
     * LocalDataStore.
     */
    public static void clearAppIntroFlags(Context context) {
        Preferences.getInstance(context).setHasShownAppIntro(false);
        Preferences.getInstance(context).setHasShownTipsReOrder(false);
        Preferences.getInstance(context).setHasShownTipsOnHomeFilters(false);
        Preferences.getInstance(context).setHasShownTipsOnHome(false);
        LocalDataStore.clearCities();
    }

    /**
     * Starts from the current moment and overwrites day, month and year, so the time of day is
     * kept; month must be zero-based, e.g. day 5 with month 2 formats as "5 March" in English.
     * When that day is today the localized today string is returned instead; lang 0 selects
     * English month names and any other value Arabic ones.
     */
    public static String formatDate(DayMonthYear child, int lang, Context context) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, child.getDay());
        c.set(Calendar.MONTH, child.getMonth());
        c.set(Calendar.YEAR, child.getYear());
        if (DateUtils.isToday(c.getTimeInMillis())) {
            return context.getString(R.string.today_announ);
        }
        // 0: English
        if (lang == 0) {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("d MMMM", Locale.ENGLISH);

            return simpleDateFormat.format(c.getTimeInMillis());
        } else {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("d MMMM", new Locale("ar"));
            return simpleDateFormat.format(c.getTimeInMillis());
        }
    }

    /**
     * Hard-coded version values that getDeviceInfo reports.
     */
    public static int getAppVersionCode() {
        return 192;
    }

    public static String getAppVersionName() {
        return "2.1.192";
    }

    /**
     * Get a {@link Bitmap} from a bitmap or vector drawable resource.
     */
    public static Bitmap getDrawableBitmap(Context context,
                                           int vectorDrawableResId) {
        // A BitmapDrawable returns its own bitmap, a vector is rasterized at its intrinsic size,
        // and any other type, or a null result, ends in IllegalArgumentException.
        Drawable vectorDrawable = ContextCompat.getDrawable(context,
                vectorDrawableResId);
        if (vectorDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) vectorDrawable).getBitmap();
        } else if (vectorDrawable instanceof VectorDrawable) {
            return vectorToBitmap((VectorDrawable) vectorDrawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * VectorDrawable as a framework class exists from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        // Intrinsic width and height must be positive, otherwise createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's default bounds are empty, so without bounds covering the canvas the bitmap
        // would stay blank.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Takes seconds, not milliseconds: 86400 becomes 86,400,000 ms, one day after the epoch, read
     * in the device's default time zone; the month is Calendar's zero-based value that formatDate
     * expects.
     */
    public static DayMonthYear dateFromTimestamp(long timeInSeconds) {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(timeInSeconds * 1000L);

        int dayOfMonth = calendarDate.get(Calendar.DAY_OF_MONTH);
        int month = calendarDate.get(Calendar.MONTH);
        int year = calendarDate.get(Calendar.YEAR);

        return new DayMonthYear(dayOfMonth, month, year);
    }

    /**
     * Produces one comma-separated line of key:value pairs, e.g.
     * device_model:MAKER_BRAND_BUILDID,system_version:34,app_version:192,app_build:2.1.192,udid:<Android
     * ID>.
     */
    public static String getDeviceInfo(Context context){
        return "device_model:" + Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.ID + "," +
                "system_version:" + Build.VERSION.SDK_INT + "," +
                "app_version:" + AppUtils.getAppVersionCode()+ "," +
                "app_build:" + AppUtils.getAppVersionName() + "," +
                "udid:" + AppUtils.getAndroidId(context);
    }

    /** Convenience function to calculate the distance between two points */
    public static float distanceMeters(double originLatitude, double originLongitude,
                                            double destLatitude, double destLongitude) {
        // The Location objects only hold coordinates; the provider name plays no part in
        // distanceTo.
        Location source = new Location("");
        source.setLatitude(originLatitude);
        source.setLongitude(originLongitude);

        Location destination = new Location("");
        destination.setLatitude(destLatitude);
        destination.setLongitude(destLongitude);

        // Result is in meters as a float, computed by Location on the WGS84 ellipsoid.
        return source.distanceTo(destination);
    }

    public static void resetPaymentTypes(){
        PaymentTypeStore.fetchCountries();
    }


    /**
     * Reading ANDROID_ID raises a lint hardware-id warning, which the annotation suppresses.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Each provider is queried in its own try block so an exception from one leaves that flag
        // false without skipping the other; the result is true when either provider is on.
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkEnabled || gpsEnabled;
    }
}
