package joker2

import app.helpers.SessionPrefs

class PreferenceLongWriter(private val preference: SessionPrefs) {
    /**
     * Passes the value unchanged to SessionPrefs.saveTimer.
     */
    fun saveLong(timer: Long) {
        preference.saveTimer(timer)
    }
}
