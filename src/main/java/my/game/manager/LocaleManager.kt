package my.game.manager

import android.content.Context
import android.content.res.Configuration
import my.game.App
import my.game.enums.Language
import java.util.Locale

/**
 * The game's language: the code that LocalActivity saves ("local"), else the device's language
 * when the game has it, else English.
 */
object LocaleManager {
    val language: Language
        get() {
            // An empty saved code falls back to the device language. A code that no Language has
            // gives En.
            val code = App.pref["local", ""].ifEmpty { Locale.getDefault().language }
            return Language.values().firstOrNull { it.code == code } ?: Language.En
        }

    fun setLocale(context: Context) = update(context, language)

    fun setNewLocale(context: Context, language: Language): Context {
        // The code is saved first, so later setLocale calls use it too.
        App.pref.put("local", language.code)
        return update(context, language)
    }

    private fun update(context: Context, language: Language): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(language.code))
        // Only the returned context has the new locale; the context passed in is unchanged.
        return context.createConfigurationContext(configuration)
    }
}
