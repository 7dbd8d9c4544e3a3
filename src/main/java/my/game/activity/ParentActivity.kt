/*
 * Base activity that wraps every context with LocaleManager and keeps a static list of live
 * instances, added in onCreate and removed in onDestroy.
 */
package my.game.activity

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import my.game.enums.Language
import my.game.manager.LocaleManager
import ua.com.lanvaza.a4pic_3_de.LocalActivity

open class ParentActivity : AppCompatActivity() {
    companion object {
        private val activities = mutableListOf<ParentActivity>()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activities.add(this)
    }

    override fun onDestroy() {
        activities.remove(this)
        super.onDestroy()
    }

    fun changeLocal(language: Language): Context {
        val context = LocaleManager.setNewLocale(this, language)
        // Recreating each tracked activity except LocalActivity instances reapplies the locale
        // through attachBaseContext. The context returned is the one LocaleManager built.
        activities.filter { it !is LocalActivity }.forEach {
            it.recreate()
        }
        return context
    }
}
