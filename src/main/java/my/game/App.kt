/*
 * Creates the shared Preferences and a LocaleManager-wrapped base context when attached, then in
 * onCreate publishes itself as instance and initializes ads through AdManager.
 */
package my.game

import android.app.Application
import android.content.Context

import my.game.manager.LocaleManager
import my.game.utils.Preferences

class App : Application() {

    companion object {
        lateinit var pref: Preferences

        lateinit var instance: App
    }

    override fun attachBaseContext(base: Context) {
        pref = Preferences(base)
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AdManager.initializeAds(this)
    }
}
