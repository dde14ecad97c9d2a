/*
 * Holds three nullable SwimLaneItem slots and one SwimLaneResponse handler in a process-wide
 * object. Each value stays until its setter replaces it or sets it to null. Only the handler
 * accessors are @JvmStatic, so Java callers reach the item accessors through INSTANCE.
 */
package app.registry2

import app.swimlane.SwimLaneItem
import app.swimlane.SwimLaneResponse

object ComponentHolder {
    private var primary: SwimLaneItem? = null
    private var secondary: SwimLaneItem? = null
    private var tertiary: SwimLaneItem? = null
    private var handler: SwimLaneResponse? = null

    @JvmStatic
    fun getHandler(): SwimLaneResponse? {
        return handler
    }

    @JvmStatic
    fun setHandler(handler: SwimLaneResponse?) {
        ComponentHolder.handler = handler
    }

    fun getTertiary(): SwimLaneItem? {
        return tertiary
    }

    fun getSecondary(): SwimLaneItem? {
        return secondary
    }

    fun getPrimary(): SwimLaneItem? {
        return primary
    }

    fun setTertiary(item: SwimLaneItem?) {
        tertiary = item
    }

    fun setSecondary(item: SwimLaneItem?) {
        secondary = item
    }

    fun setPrimary(item: SwimLaneItem?) {
        primary = item
    }

    /**
     * Ignores the level and leaves the items and handler as they are.
     */
    fun onTrimLevel(level: Int) {}
}
