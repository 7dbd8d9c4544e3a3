/*
 * Typed access to one shared preferences file. get picks the reader from the default's type, and
 * put picks the writer from the value's type.
 */
package my.game.utils

import android.content.Context
import com.google.gson.Gson

/**
 * The app's settings, in the same "Preferences" file that the older screens use.
 */
class Preferences(context: Context) {
    private val pref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    /**
     * A default that is not Int, Long, Boolean or String throws IllegalArgumentException carrying
     * the key. A Float default is one example.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T): T = when (default) {
        is Int -> pref.getInt(key, default)
        is Long -> pref.getLong(key, default)
        is Boolean -> pref.getBoolean(key, default)
        is String -> pref.getString(key, default)
        else -> throw IllegalArgumentException(key)
    } as T

    /**
     * Any other value is stored with toString(), so it has to be read back with a String default.
     */
    fun put(key: String, value: Any) {
        val editor = pref.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes in the background, but the in-memory values update at once.
        editor.apply()
    }
}

/**
 * Creates a new Gson on every call.
 */
fun toJson(value: Any): String = Gson().toJson(value)
