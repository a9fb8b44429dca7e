/*
 * Shared base for the app's activities. onCreate builds the helper handlers, a main-thread
 * Handler, the fragment manager and the private preference store, then registers a back-press
 * callback. Subclasses move on with navigateToClass, which starts the target and calls the
 * overridden finish. For splash, login and main screens that finish only sets a flag, and onStop
 * finishes them once the next screen covers them. logout clears the session token after the user
 * confirms, or goes straight to login when the session expired.
 */
package com.priretor.driverapp.activities

import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.priretor.driverapp.R
import com.priretor.driverapp.dialogs.DialogWarning
import com.priretor.driverapp.handlers.HandlerAlert
import com.priretor.driverapp.handlers.HandlerApi
import com.priretor.driverapp.handlers.HandlerFiles
import com.priretor.driverapp.handlers.HandlerPermission
import com.priretor.driverapp.handlers.HandlerUtilities
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
open class BaseActivity : AppCompatActivity() {
    lateinit var handlerAlert: HandlerAlert
    lateinit var handlerApi: HandlerApi
    lateinit var handlerFiles: HandlerFiles
    lateinit var handlerPermission: HandlerPermission
    lateinit var handlerUtilities: HandlerUtilities
    lateinit var handler: Handler
    lateinit var fm: FragmentManager
    private lateinit var sharedPreference: SharedPreferences
    lateinit var backPressedCallback: OnBackPressedCallback
    var shouldFinish: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        this.handlerAlert = HandlerAlert(this, this)
        this.handlerApi = HandlerApi(this)
        this.handlerFiles = HandlerFiles(this,this)
        this.handlerPermission = HandlerPermission(this)
        this.handlerUtilities = HandlerUtilities(this)
        this.handler = Handler(Looper.getMainLooper())
        this.fm = supportFragmentManager
        this.sharedPreference = getSharedPreferences(getString(R.string.shared_preference), Context.MODE_PRIVATE)
        // Called after the handlers are set, because it re-creates saved fragments, which read them.
        super.onCreate(savedInstanceState)
        // Splash and login call the superclass finish directly, so back closes them at once
        // instead of waiting for onStop.
        this.backPressedCallback = handleOnBackPressed {
            if (this is ActivitySplash || this is ActivityLogin) {
                super@BaseActivity.finish()
            }
            else {
                // Disabling first lets the re-dispatched press reach the next callback or the
                // default action. If it stayed enabled, this same callback would receive the press
                // again.
                backPressedCallback.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun writeToPreference(key: String, value: String) {
        val edit = this.sharedPreference.edit()
        edit.putString(key, value)
        edit.apply()
    }

    /**
     * A missing key returns an empty string, so callers cannot tell an unset key from one that was
     * cleared, as logout does with the session token.
     */
    fun getFromPreference(key: String): String {
        return this.sharedPreference.getString(key, "").toString()
    }

    fun logout(isExpired: Boolean = false, appLogo: View? = null) {
        // Stays null when no logo view is given, and the activity then starts without the
        // shared-element transition.
        val options = appLogo?.let {
            ActivityOptions.makeSceneTransitionAnimation(this, appLogo, getString(R.string.logo_shared_element_name)).toBundle()
        }
        // An expired session skips the confirmation dialog and leaves the stored token as it is.
        if (isExpired) {
            navigateToClass(ActivityLogin::class.java, options)
        }
        else {
            val message = getString(R.string.sign_out_message)
            val posButton = getString(R.string.yes) to DialogInterface.OnClickListener { dialog, _ ->
                val sessionToken = getString(R.string.session_token)
                writeToPreference(sessionToken, "")
                dialog.dismiss()
                navigateToClass(ActivityLogin::class.java, options)
            }
            val negButton = getString(R.string.no) to null
            val dialog = DialogWarning(message, posButton, negButton)
            dialog.show(fm, "Dialog Simple")
        }
    }

    fun <T> navigateToClass(clazz: Class<T>, bundle: Bundle? = null) {
        val intent = Intent(this, clazz)
        startActivity(intent, bundle)
        // This is the overridden finish, so splash, login and main screens only set shouldFinish
        // here.
        finish()
    }

    fun handleOnBackPressed(callback: () -> Unit): OnBackPressedCallback {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { callback() }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        return onBackPressedCallback
    }

    // These activities only finish once they are stopped, see onStop
    override fun finish() {
        if (this is ActivitySplash || this is ActivityLogin || this is ActivityMain) shouldFinish = true
        else super.finish()
    }

    fun loading(isLoading: Boolean) {
        val progressFrame = findViewById<FrameLayout>(R.id.progress_frame)
        // Layouts without a progress_frame view get null here, and the call then does nothing.
        progressFrame?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun <T: Serializable?> getSerializable(name: String, clazz: Class<T>): T {
        // From API 33 the typed overload is used, and a missing extra throws at the !! operator.
        // Older versions cast without a check, so a missing extra comes back as null.
        return if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(name, clazz)!!
        else intent.getSerializableExtra(name) as T
    }

    override fun onStop() {
        super.onStop()
        // Drops everything posted to the shared main-thread handler, so delayed work queued before
        // the stop does not run while the screen is hidden.
        handler.removeCallbacksAndMessages(null)
        if (shouldFinish) super.finish()
    }
}
