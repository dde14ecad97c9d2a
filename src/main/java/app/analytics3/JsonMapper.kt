/*
 * Turns any object into a string-keyed map by serialising it to JSON with Gson and parsing that
 * back.
 */
package app.analytics3

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonMapper {
    val gson = Gson()
    private fun <T> toMapViaJson(data: T): Map<String, Any?> {
        val json = gson.toJson(data)
        return gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
    }

    fun toMap(data: Any?): Map<String, Any?> = toMapViaJson(data)
}
