package com.priretor.driverapp

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Starts the app as a driver would: the launcher activity of the manifest, with the API stand-in
 * running, then prints the screen it reaches and what that screen shows.
 */
class StartApp : AppTest() {
    @Test
    fun launcherReachesSignIn() {
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).single().activityInfo.name
        grant()
        var screen: Activity = Robolectric.buildActivity(Class.forName(launcher) as Class<out Activity>).setup().get()
        // The splash waits two seconds, then hands over to the next screen
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        await("the splash to finish") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
        println("Screen: ${screen.javaClass.simpleName}")
        println("Shows: " + texts(screen.window.decorView).joinToString(" | "))
        assertEquals("ActivityLogin", screen.javaClass.simpleName)
    }
}
