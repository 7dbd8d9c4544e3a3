package my.game

import android.content.Intent
import android.os.Looper
import my.game.activity.StartActivity
import my.game.activity.TaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensStartScreenAndStartOpensTask() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(StartActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.startButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(TaskActivity::class.java.name, next.component!!.className)
        assertTrue(AdManager.isReadyRewardedAd())
    }
}
