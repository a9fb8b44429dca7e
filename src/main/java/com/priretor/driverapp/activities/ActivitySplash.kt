/*
 * Runs the splash screen: it shows the logo for a fixed delay, then checks runtime permissions and
 * the saved session, and opens either the login or the main screen. While the delay runs, it
 * fetches the company list in the background if the device is online. When a session token exists
 * and the network is up, it refreshes the cached user profile from the server before moving on.
 * The isChecked flag, onStop and onRestart make sure the delayed check still runs if the user
 * leaves during the delay. The settings launcher repeats the permission check after the user
 * returns from the app's settings page.
 */
package com.priretor.driverapp.activities

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.ActivitySplashBinding
import com.priretor.driverapp.dialogs.DialogWarning
import com.priretor.driverapp.handlers.HandlerApi
import com.priretor.driverapp.profiles.User
import com.priretor.driverapp.views.ShimmerImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@SuppressLint("CustomSplashScreen")
class ActivitySplash : BaseActivity() {

    private lateinit var appLogo: ShimmerImageView
    private lateinit var settingLauncher: ActivityResultLauncher<Intent>
    /**
     * Becomes true the first time splashCheck runs and is never reset, so onRestart posts the
     * check again only while it is still pending.
     */
    private var isChecked = false
    // The permission and session check, run once after the splash delay.
    private val splashCheck = Runnable {
        isChecked = true
        if (handlerPermission.checkAllPermissions()) checkSession()
        else handlerPermission.requestAllPermissions()
    }

    companion object {
        /**
         * Delay in milliseconds, used both for the first post in onCreate and for the repost in
         * onRestart.
         */
        private const val SPLASH_TIME_OUT: Long = 2000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appLogo = binding.appLogo
        // This request is started and never awaited, so navigation can happen before the companies
        // file has been written.
        if (handlerApi.isNetworkConnected()) retrieveCompanyName()
        handler.postDelayed(splashCheck, SPLASH_TIME_OUT)
        // Registered during onCreate, before the activity starts, as the result API requires. The
        // callback ignores the result code and re-runs the permission check, so the user keeps
        // landing back in the settings flow until every permission is granted.
        settingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { if (handlerPermission.checkAllPermissions()) checkSession() else handlerPermission.requestAllPermissions() }
    }

    override fun onRestart() {
        super.onRestart()
        // onStop drops the pending check, so a splash left during its delay posts it again.
        if (!isChecked) handler.postDelayed(splashCheck, SPLASH_TIME_OUT)
    }

    override fun onStop() {
        super.onStop()
        // Closes the splash once it is hidden, but only when the shouldFinish flag inherited from
        // BaseActivity is set.
        if (shouldFinish) finish()
    }

    private fun checkSession() {
        val sessionToken = getFromPreference(getString(R.string.session_token))
        // The logo is the shared element in the transition, and the same options bundle goes to
        // whichever screen opens next.
        val bundle = ActivityOptions.makeSceneTransitionAnimation(
            this, appLogo, getString(R.string.logo_shared_element_name)
        ).toBundle()
        if (sessionToken.isEmpty()) {
            navigateToClass(ActivityLogin::class.java, bundle)
        } else {
            // When offline, the user goes straight to the main screen with the cached profile and
            // no server check.
            if (handlerApi.isNetworkConnected()) retrieveProfile(sessionToken, bundle)
            else navigateToClass(ActivityMain::class.java, bundle)
        }
    }

    private fun retrieveProfile(sessionToken: String, bundle: Bundle) {
        // The cached user provides the id and company for the request and later receives the
        // refreshed fields.
        val user = handlerFiles.readFile(getString(R.string.user), User::class.java)
        val postData = JSONObject()
        postData.put("user_id", user.id)
        postData.put("session_token", sessionToken)
        postData.put("company", user.company)
        // Stays RESULT_ERROR if the request never assigns a result, so that branch shows content
        // as it stands.
        var result: Int = HandlerApi.RESULT_ERROR
        var content = ""
        // The coroutine writes result and content on the IO dispatcher, and the completion handler
        // reads them back on the UI thread.
        lifecycleScope.launch(
            Dispatchers.IO
        ) {
            val res = handlerApi.httpPost("profile.php", postData)
            result = res.first
            content = res.second
        }.invokeOnCompletion {
            runOnUiThread {
                when (result) {
                    // On an error the app only shows a toast and stays on the splash screen
                    // without navigating.
                    HandlerApi.RESULT_ERROR -> handlerAlert.setToast(content)
                    HandlerApi.RESULT_EXPIRED -> {
                        handlerAlert.setToast(content)
                        navigateToClass(ActivityLogin::class.java, bundle)
                    }
                    HandlerApi.RESULT_SUCCESS -> {
                        // The org.json getters throw if a key is missing, and that would happen
                        // here on the UI thread.
                        val responseJSON = JSONObject(content).getJSONObject("profile")
                        user.name = responseJSON.getString("full_name")
                        user.email = responseJSON.getString("email")
                        user.code = responseJSON.getString("sales_person_code")
                        user.imageString = responseJSON.getString("image")
                        val permissionJSONArray = responseJSON.getJSONArray("permissions")
                        // Replaces the stored permissions with the server's current list.
                        user.permissions = handlerApi.convertJSONArrayToArrayList(permissionJSONArray)
                        // The updated user is saved before the main screen opens.
                        handlerFiles.writeFile(getString(R.string.user), user)
                        handlerAlert.setToast(getString(R.string.welcome_message, user.name))
                        navigateToClass(ActivityMain::class.java, bundle)
                    }
                    HandlerApi.RESULT_NO_NETWORK -> handlerAlert.setToast(content)
                }
            }
        }
    }

    private fun retrieveCompanyName() {
        var result: Int = HandlerApi.RESULT_ERROR
        var content = ""
        lifecycleScope.launch(
            Dispatchers.IO
        ) {
            val res = handlerApi.httpPost("company.php", JSONObject())
            result = res.first
            content = res.second
        }.invokeOnCompletion {
            runOnUiThread {
                when (result) {
                    HandlerApi.RESULT_ERROR, HandlerApi.RESULT_NO_NETWORK -> handlerAlert.setToast(content)
                    HandlerApi.RESULT_EXPIRED -> {
                        handlerAlert.setToast(content)
                        // Unlike the expiry case in retrieveProfile, this one navigates without a
                        // transition bundle.
                        navigateToClass(ActivityLogin::class.java)
                    }
                    HandlerApi.RESULT_SUCCESS -> {
                        val responseJSON = JSONObject(content).getJSONArray("company")
                        val companyList = handlerApi.convertJSONArrayToArrayList(responseJSON)
                        handlerFiles.writeFile("companies", companyList)
                    }
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied permission for request code 1 is enough to show the warning, and the
        // dialog's button opens the app's settings page.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED) && requestCode == 1) {
            val message = getString(R.string.permission_message)
            val positiveButton = getString(R.string.ok) to DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" URI points the settings intent at this app's own details page.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                settingLauncher.launch(intent)
            }
            val dialog = DialogWarning(message, positiveButton)
            dialog.show(fm, DialogWarning.TAG)
        } else if (requestCode == 1) {
            // Once everything is granted, the session check runs after a 500 ms delay.
            handler.postDelayed({ checkSession() }, 500)
        }
    }
}
