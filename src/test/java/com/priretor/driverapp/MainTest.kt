/*
 * Exercises the main screen once signed in: the delivery list fragment with the drawer's profile
 * header, the back-button sequence for the drawer and the double press to leave, sign out through
 * a simple dialog, and recreation. Because Robolectric neither animates nor draws, setup ends the
 * shared-element transition, and slide steps the drawer's scroller by hand. The top-level scan
 * function types text into any activity as key events, which is how the hardware-scanner tests
 * here and in DeliveryTest feed numbers in.
 */
package com.priretor.driverapp

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.priretor.driverapp.activities.ActivityLogin
import com.priretor.driverapp.activities.ActivityMain
import com.priretor.driverapp.fragments.FragmentDeliveryList
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class MainTest : AppTest() {
    /**
     * Kept so a test can recreate the same screen and get back a new activity.
     */
    private lateinit var controller: ActivityController<ActivityMain>
    private lateinit var main: ActivityMain
    private val drawer get() = main.findViewById<DrawerLayout>(R.id.drawer_layout)
    private val navigation get() = main.findViewById<NavigationView>(R.id.navigation_view)

    @Before
    fun openMain() {
        signedIn()
        controller = Robolectric.buildActivity(ActivityMain::class.java).setup()
        main = controller.get()
        endTransition(main)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsDeliveryListAndProfileInDrawer() {
        assertShowsListAndProfile(main)
        assertEquals("Delivery List", main.findViewById<MaterialToolbar>(R.id.toolbar).title)
        assertEquals("dana@northwind.example", navigation.getHeaderView(0).findViewById<TextView>(R.id.profile_email).text)
    }

    /** The delivery list is in place and the drawer's header names the driver. */
    private fun assertShowsListAndProfile(activity: ActivityMain) {
        // The list is found by its fragment tag, so the check also pins the tag that other tests
        // look it up by.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("Delivery List") is FragmentDeliveryList)
        assertEquals("Dana Driver", activity.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0).findViewById<TextView>(R.id.profile_name).text)
    }

    @Test
    fun backClosesDrawerThenNeedsSecondPressWithinTwoSeconds() {
        // The toolbar's navigation icon opens the drawer.
        main.findViewById<MaterialToolbar>(R.id.toolbar).navigationIconView().performClick()
        slide()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.onBackPressedDispatcher.onBackPressed()
        slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // First back closed the drawer; this one only warns and arms the two-second window.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.double_back_message), ShadowToast.getTextOfLatestToast())
        // 2.1 seconds is past the window, so the next press counts as a first press again and the
        // one after it, with no delay, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun cancelledTransitionStillShowsListAndProfile() {
        val other = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        val transition = other.window.sharedElementEnterTransition
        // Starting and then cancelling the transition through reflection checks that list and
        // profile still show when the transition does not end normally.
        ReflectionHelpers.callInstanceMethod<Any>(transition, "start")
        ReflectionHelpers.callInstanceMethod<Any>(transition, "cancel")
        shadowOf(Looper.getMainLooper()).idle()
        assertShowsListAndProfile(other)
    }

    private fun signOutDialog(): AlertDialog {
        // The logout menu item shows a confirmation tagged "Dialog Simple" instead of signing out
        // at once.
        navigation.menu.performIdentifierAction(R.id.logout, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialog(main, "Dialog Simple")!!.dialog as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.sign_out_message)))
        return dialog
    }

    @Test
    fun signOutYesClearsSessionAndOpensLogin() {
        signOutDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Signing out leaves the token key holding an empty string, so the read returns "" and not
        // the null default.
        assertEquals("", preferences().getString(app.getString(R.string.session_token), null))
        follow(main, ActivityLogin::class.java)
    }

    @Test
    fun recreatedScreenClosesSignOutDialogAndShowsListAndProfile() {
        signOutDialog()
        // The open sign-out dialog must not survive recreation, while list and profile are
        // rebuilt.
        val recreated = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog(recreated, "Dialog Simple"))
        assertShowsListAndProfile(recreated)
    }

    @Test
    fun signOutNoKeepsDriverIn() {
        signOutDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).nextStartedActivity)
        // The 36-character token is still in place after declining.
        assertEquals(36, preferences().getString(app.getString(R.string.session_token), "")!!.length)
    }

    @Test
    fun expiredSessionSendsDriverToLoginWithoutAsking() {
        // With the server reset, scanning triggers an expired answer, which goes straight to login
        // without the sign-out dialog.
        server.reset()
        scan(main, "DO-1001\n")
        follow(main, ActivityLogin::class.java)
        assertNull(dialog(main, "Dialog Simple"))
    }

    @Test
    fun hardwareScannerSendsTrimmedTextOnEnterAndStartsAfresh() {
        // Leading spaces are dropped and the newline ends the input; the second scan must replace
        // the number rather than add to it.
        scan(main, "  DO-1001\n")
        await("the document") { main.findViewById<TextView>(R.id.delivery_no).text.isNotEmpty() }
        assertEquals("DO-1001", main.findViewById<TextView>(R.id.delivery_no).text)
        scan(main, "DO-1002\n")
        await("the second document") { main.findViewById<TextView>(R.id.delivery_no).text == "DO-1002" }
    }

    /** Plays the frames of the drawer's slide, which Robolectric doesn't draw. */
    private fun slide() = repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        drawer.computeScroll()
    }

    /**
     * The navigation icon is the toolbar's ImageButton child; first throws if there is none.
     */
    private fun MaterialToolbar.navigationIconView() =
        (0 until childCount).map { getChildAt(it) }.first { it is android.widget.ImageButton }
}

/** Types [text] into [activity] as a hardware scanner does, key by key, holding SHIFT for capitals. */
fun scan(activity: android.app.Activity, text: String) {
    // The virtual keyboard map turns the characters into down and up key events, with meta state
    // for capitals.
    val map = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD)
    map.getEvents(text.toCharArray()).forEach {
        val shifted = it.isShiftPressed
        // For an event whose meta state has SHIFT, an explicit SHIFT down goes before its down
        // event and a SHIFT up after its up event, so the activity sees the modifier held around
        // the key.
        if (shifted && it.action == KeyEvent.ACTION_DOWN) activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT))
        activity.dispatchKeyEvent(it)
        if (shifted && it.action == KeyEvent.ACTION_UP) activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT))
    }
}
