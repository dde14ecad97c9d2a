package start

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import com.brilato.android.app.CarriageApplication
import org.robolectric.Robolectric

/**
 * The app as Android starts it: the manifest's content providers (the Facebook SDK's initializer)
 * are created before Application.onCreate. Robolectric creates providers only when asked, so this
 * does that step first (with the backend stand-in up and the device's Android id set), then runs CarriageApplication.onCreate whole.
 */
class StartedApplication : CarriageApplication() {
    override fun onCreate() {
        Backend.url
        // Every device has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c0ffee0b0a7")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        super.onCreate()
    }
}
