/*
 * Passes the given long unchanged to Preferences.saveTimer.
 */
package joker2

import com.brilato.android.data.local.Preferences

class PreferenceLongWriter(private val preference: Preferences) {
    fun saveLong(timer: Long) {
        preference.saveTimer(timer)
    }
}
