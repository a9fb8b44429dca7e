/*
 * Checks where the splash screen leads and what it stores, depending on granted permissions, a
 * stored session, network state and the test server's answers. The splash helper builds the
 * screen, waits until the companies file appears in filesDir, then moves the main looper two
 * seconds ahead to get past the splash delay before follow checks the next screen. Tests that need
 * other timing, no network or denied permissions build the splash themselves.
 */
package com.priretor.driverapp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import com.priretor.driverapp.activities.ActivityLogin
import com.priretor.driverapp.activities.ActivityMain
import com.priretor.driverapp.activities.ActivitySplash
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LaunchTest : AppTest() {
    private fun splash(): ActivitySplash {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        // Waiting on the file first means the company request has finished before the clock is
        // moved on.
        await("the company list") { File(app.filesDir, "companies").exists() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return splash
    }

    @Test
    fun withoutSessionStoresCompaniesAndOpensLogin() {
        grant()
        val splash = splash()
        // The companies are stored as a JSON array of names, in the order the server gave them.
        assertEquals("[\"Northwind Freight\",\"Southgate Logistics\"]", File(app.filesDir, "companies").readText())
        follow(splash, ActivityLogin::class.java)
    }

    @Test
    fun withSessionRefreshesProfileAndWelcomes() {
        grant()
        signedIn()
        val splash = splash()
        follow(splash, ActivityMain::class.java)
        assertEquals("Welcome, Dana Driver", ShadowToast.getTextOfLatestToast())
        // The user file is rewritten from the refreshed profile, so its permissions list holds the
        // server's values.
        val stored = com.google.gson.Gson().fromJson(File(app.filesDir, app.getString(R.string.user)).readText(), com.priretor.driverapp.profiles.User::class.java)
        assertEquals(listOf("delivery", "scan"), stored.permissions)
    }

    @Test
    fun splashLeftDuringItsDelayGoesOnWhenBack() {
        grant()
        // Left before the screen is drawn, whose frames move the clock on
        val controller = Robolectric.buildActivity(ActivitySplash::class.java).create().start().resume().pause().stop()
        // Three seconds pass while the screen is stopped; after restart and two more seconds the
        // splash must still go on to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        follow(controller.get(), ActivityLogin::class.java)
    }

    @Test
    fun expiredSessionOpensLogin() {
        grant()
        signedIn()
        // After the reset the profile refresh must come back as expired, which sends the driver to
        // login with the server's message.
        server.reset()
        val splash = splash()
        follow(splash, ActivityLogin::class.java)
        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineWithSessionOpensMainAsStored() {
        grant()
        signedIn()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the splash does not fetch companies, yet a stored session still
        // opens main.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        follow(splash, ActivityMain::class.java)
        assertTrue(!File(app.filesDir, "companies").exists())
    }

    @Test
    fun deniedPermissionWarnsAndOpensSettings() {
        // No grant() here, so the splash has to ask for its permissions.
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val asked = shadowOf(splash).lastRequestedPermission
        // All six permissions are asked for in one request.
        assertEquals(6, asked.requestedPermissions.size)
        // The user denies the camera
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions.map { it }.toTypedArray(),
            asked.requestedPermissions.map { if (it == Manifest.permission.CAMERA) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }.toIntArray())
        // Idling lets the warning dialog fragment show its dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val warning = dialog(splash, "Dialog Warning")!!.dialog as androidx.appcompat.app.AlertDialog
        assertTrue(texts(warning.window!!.decorView).contains(app.getString(R.string.permission_message)))
        warning.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button opens the app's details page in system settings, where the denied
        // permission can be granted.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).nextStartedActivity.action)
    }
}
