package app.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilato.android.app.CarriageApplication;

public class NetworkUtils {

    /**
     * True when the device has an active, connected network, asked of the application context.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) CarriageApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
