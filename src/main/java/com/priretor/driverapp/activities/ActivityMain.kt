/*
 * Runs the main screen. A navigation drawer swaps fragments into a container, a header shows the
 * stored user, and hardware key input is captured as scanner text. Startup is gated: the drawer,
 * the header and the first fragment wait until the shared element enter transition ends or is
 * cancelled, or they start at once on re-creation. A drawer pick closes the drawer and switches
 * fragments 350 ms later, while logout puts the previous check mark back. Every key event other
 * than back is consumed, and on Enter the collected characters go to the delivery list.
 */
package com.priretor.driverapp.activities

import android.os.Bundle
import android.transition.Transition
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.ActivityMainBinding
import com.priretor.driverapp.fragments.BaseFragment
import com.priretor.driverapp.fragments.FragmentDeliveryList
import com.priretor.driverapp.profiles.User
import com.priretor.driverapp.views.ShimmerImageView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView

class ActivityMain : BaseActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var headerView: View
    private lateinit var appLogo: ShimmerImageView
    private lateinit var user: User
    /**
     * Set only by switchFragment. It is read only to decide whether scanned text can be routed to
     * the delivery list.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Starts at 0, so the first switchFragment(R.id.delivery_list) is not skipped. It also tells
     * logout which item to re-check.
     */
    private var previousCheckedItemId = 0
    /**
     * Stays false until showStart runs, so the navigation icon does nothing while the transition
     * is still playing.
     */
    private var isReady = false
    private var doubleBack = false
    /**
     * Collects characters across separate key events and is reset after each Enter.
     */
    private var scannedText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar
        drawerLayout = binding.drawerLayout
        navigationView = binding.navigationView
        headerView = navigationView.getHeaderView(0)
        appLogo = binding.appLogo
        setSupportActionBar(toolbar)
        // Loaded here because initHeader reads name and email from it later.
        user = handlerFiles.readFile(getString(R.string.user), User::class.java)
        toolbar.setNavigationOnClickListener {
            if (isReady) {
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        navigationView.setNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.logout) {
                // Returning true below marks the tapped item as checked. Posting lets that happen
                // first, and then the previous item's check is restored, so logout never stays
                // highlighted.
                handler.post {
                    navigationView.setCheckedItem(previousCheckedItemId)
                }
                logout(appLogo = appLogo)
            } else {
                drawerLayout.closeDrawer(GravityCompat.START)
                // The switch runs 350 ms later, after the drawer has begun to close.
                handler.postDelayed({
                    switchFragment(item.itemId)
                }, 350)
            }
            true
        }

        handleOnBackPressed {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                // A second back press within 2000 ms closes the activity at once, as finish() here
                // only defers until onStop. The first press only shows a toast and arms the flag.
                if (doubleBack) finishAffinity() else {
                    doubleBack = true
                    handlerAlert.setToast(getString(R.string.double_back_message))
                    handler.postDelayed({ doubleBack = false }, 2000)
                }
            }
        }

        addTransitionListener()
        // A re-created screen gets no enter transition, so it starts as the transition's end does.
        if (savedInstanceState != null) showStart()
    }

    // Opens the first fragment, fills the header, allows the drawer and starts the logo's shimmer.
    private fun showStart() {
        switchFragment(R.id.delivery_list)
        isReady = true
        initHeader()
        appLogo.startAnimation()
    }

    private fun addTransitionListener() {
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            // The first fragment, the header and drawer access all wait for the shared element
            // transition to end or be cancelled.
            override fun onTransitionEnd(transition: Transition) {
                // Removing the listener means showStart runs once for this transition, even if
                // both end and cancel fire.
                transition.removeListener(this)
                showStart()
            }

            override fun onTransitionCancel(transition: Transition) {
                onTransitionEnd(transition)
            }

            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }

    private fun initHeader() {
        val profileName = headerView.findViewById<TextView>(R.id.profile_name)
        val profileEmail = headerView.findViewById<TextView>(R.id.profile_email)
        profileName.text = user.name
        profileEmail.text = user.email
    }

    private fun switchFragment(itemId: Int) {
        // Picking the item already shown does nothing. After re-creation the value is back at 0,
        // so the delivery list is added again.
        if (itemId == previousCheckedItemId) return
        loading(true)
        var tag = ""
        // Any id without its own branch gets a plain BaseFragment and no tag.
        val fragment = when (itemId) {
            R.id.delivery_list -> {
                tag = FragmentDeliveryList.TAG
                FragmentDeliveryList()
            }

            else -> BaseFragment()
        }
        fm.beginTransaction().apply {
            replace(R.id.fragment_container, fragment, tag)
            addToBackStack(null)
            commit()
        }
        // The tag string also becomes the toolbar title.
        toolbar.title = tag
        previousCheckedItemId = itemId
        currentFragment = fragment
        navigationView.setCheckedItem(itemId)
        // The options menu is rebuilt for the fragment that was just put in.
        invalidateOptionsMenu()
    }

    // Collects key input from the hardware scanner until Enter, then hands the text to the delivery list
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back is left out here so it reaches super and the back handling set up in onCreate.
        if (event != null && event.keyCode != KeyEvent.KEYCODE_BACK) {
            // Only key-down events count, so each key is added once. Shift presses are skipped,
            // and unicodeChar applies the event's meta state. For example, a scanner sending A, B,
            // C and Enter gives "ABC\n", which trim turns into "ABC".
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode != KeyEvent.KEYCODE_SHIFT_LEFT && event.keyCode != KeyEvent.KEYCODE_SHIFT_RIGHT) {
                val c = event.unicodeChar.toChar()
                scannedText += c
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    scannedText = scannedText.trim()
                    if (currentFragment is FragmentDeliveryList) {
                        (currentFragment as FragmentDeliveryList).registerInfrared(scannedText)
                    }
                    scannedText = ""
                }
            }
            // True is returned for every non-back event, including key-ups and shifts, so views
            // never receive scanner keys.
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
