/*
 * Runs the sign-in screen, where the user enters a username, a password and a company picked from
 * a locally stored list. Once all three are filled in, it posts them to the login endpoint on the
 * IO dispatcher, with the password hashed as MD5. If the server answers YES, a second request
 * fetches the profile using the returned user id and session token. The profile is saved as a User
 * file and the token as a preference, then ActivityMain opens with the logo as a shared element.
 * Each request's coroutine writes its result into local variables, which the completion handler
 * reads back on the UI thread.
 */
package com.priretor.driverapp.activities

import android.app.ActivityOptions
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.ActivityLoginBinding
import com.priretor.driverapp.handlers.HandlerApi
import com.priretor.driverapp.profiles.User
import com.priretor.driverapp.views.MaterialDropdown
import com.priretor.driverapp.views.MaterialEditText
import com.priretor.driverapp.views.ShimmerImageView
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ActivityLogin : BaseActivity() {
	private lateinit var appLogo: ShimmerImageView
	private lateinit var titleText: TextView
	private lateinit var loginCardView: MaterialCardView
	private lateinit var usernameText: MaterialEditText
	private lateinit var passwordText: MaterialEditText
	private lateinit var signInButton: Button
	private lateinit var companyDropdown: MaterialDropdown

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding = ActivityLoginBinding.inflate(layoutInflater)
		setContentView(binding.root)

		appLogo = findViewById(R.id.app_logo)
		titleText = findViewById(R.id.title)
		loginCardView = findViewById(R.id.login_card)
		usernameText = findViewById(R.id.username)
		passwordText = findViewById(R.id.password)
		signInButton = findViewById(R.id.sign_in_button)
		companyDropdown = findViewById(R.id.company)
		// The company choices come from the file "companies", read as a list of strings.
		companyDropdown.setDropdownList(handlerFiles.readFileList("companies", String::class.java))

		// Returning true consumes the Next action after moving focus to the password field, while
		// returning false leaves any other action to default handling.
		usernameText.setOnEditorActionListener { _, actionId, _ ->
			return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_NEXT) {
				passwordText.focus()
				true
			} else {
				false
			}
		}

		// Done on the password field moves focus to the company dropdown instead of submitting the
		// form.
		passwordText.setOnEditorActionListener { _, actionId, _ ->
			return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
				companyDropdown.focus()
				true
			} else {
				false
			}
		}

		signInButton.setOnClickListener { view ->
			view.rootView.clearFocus()
			login()
		}
		addTransitionListener()
	}

	private fun addTransitionListener() {
		// The title and card fade in as the shared-element entry starts.
		window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
			override fun onTransitionStart(transition: Transition) {
				titleText.fadeIn()
				loginCardView.fadeIn()
			}

			override fun onTransitionEnd(transition: Transition) {
				// The listener removes itself on end or cancel, so it only reacts to this one
				// entry transition.
				transition.removeListener(this)
			}

			override fun onTransitionCancel(transition: Transition) {
				transition.removeListener(this)
			}

			override fun onTransitionPause(transition: Transition) {
			}

			override fun onTransitionResume(transition: Transition) {
			}
		})
	}

	private fun login() {
		// Every check runs instead of stopping at the first failure, so an empty username and an
		// empty company both show their errors together and no request is sent.
		var hasInput = true
		if (usernameText.text.isEmpty()) {
			usernameText.error = getString(R.string.empty_username_error)
			hasInput = false
		}

		if (passwordText.text.isEmpty()) {
			passwordText.error = getString(R.string.empty_password_error)
			hasInput = false
		}

		if (companyDropdown.text.isEmpty()) {
			companyDropdown.error = getString(R.string.empty_company_error)
			hasInput = false
		}

		if (hasInput) requestLogin()
	}

	/**
	 * Because fillAfter is set, the view stays at full opacity after the 300 ms fade ends.
	 */
	fun View.fadeIn(durationMillis: Long = 300L) {
		val animation = AlphaAnimation(0f, 1f).apply {
			duration = durationMillis
			fillAfter = true
		}
		startAnimation(animation)
	}

	private fun requestLogin() {
		// Disabling the button stops a second submission while the request is still running.
		signInButton.isEnabled = false
		loading(true)
		val postData = JSONObject()
		postData.put("username", usernameText.text)
		postData.put("password", handlerUtilities.md5(passwordText.text))
		postData.put("company", companyDropdown.text)
		// If the coroutine ends without assigning these, RESULT_ERROR and empty content are what
		// the handler sees.
		var result = HandlerApi.RESULT_ERROR
		var content = ""

		lifecycleScope.launch(Dispatchers.IO) {
			val res = handlerApi.httpPost("login.php", postData)
			result = res.first
			content = res.second
		}.invokeOnCompletion {
			runOnUiThread { // back to main thread
				when (result) {
					HandlerApi.RESULT_NO_NETWORK, HandlerApi.RESULT_EXPIRED, HandlerApi.RESULT_ERROR -> {
						handlerAlert.setToast(content)
						signInButton.isEnabled = true
						loading(false)
					}
					HandlerApi.RESULT_SUCCESS -> {
						// RESULT_SUCCESS only covers the transport, and the "login" object's
						// status still decides the outcome; anything other than "YES" shows the
						// server message and re-enables the button.
						val responseJSON = JSONObject(content).getJSONObject("login")
						val status = responseJSON.getString("status")
						val message = responseJSON.getString("message")

						if (status == "YES") {
							val userId = responseJSON.getString("user_id")
							val sessionToken = responseJSON.getString("session_token")
							// The button stays disabled and loading stays on until the profile
							// request has finished.
							retrieveProfile(userId, sessionToken, message)
						} else {
							handlerAlert.setToast(message)
							signInButton.isEnabled = true
							loading(false)
						}
					}
					else -> {}
				}
			}
		}
	}

	/**
	 * msg is the message from the login response, and it is shown only when the profile fetch
	 * succeeds, because on failure the toast shows content instead.
	 */
	private fun retrieveProfile(userId: String, sessionToken: String, msg: String) {
		val postData = JSONObject()
		postData.put("user_id", userId)
		postData.put("session_token", sessionToken)
		postData.put("company", companyDropdown.text)
		var result = HandlerApi.RESULT_ERROR
		var content = ""

		lifecycleScope.launch(Dispatchers.IO) {
			val res = handlerApi.httpPost("profile.php", postData)
			result = res.first
			content = res.second
		}.invokeOnCompletion {
			runOnUiThread {
				var message = msg
				when (result) {
					HandlerApi.RESULT_NO_NETWORK, HandlerApi.RESULT_EXPIRED, HandlerApi.RESULT_ERROR -> message = content
					HandlerApi.RESULT_SUCCESS -> {
						val responseJSON = JSONObject(content).getJSONObject("profile")
						val user = User()
						user.id = userId
						user.name = responseJSON.getString("full_name")
						user.code = responseJSON.getString("sales_person_code")
						user.email = responseJSON.getString("email")
						user.company = companyDropdown.text
						user.imageString = responseJSON.getString("image")
						user.defaultBranchCode = responseJSON.getString("default_branch_code")
						user.defaultWarehouseCode = responseJSON.getString("default_warehouse_code")
						val permissionJSONArray = responseJSON.getJSONArray("permissions")
						user.permissions.addAll(handlerApi.convertJSONArrayToArrayList(permissionJSONArray))
						// The user is stored under the file name given by R.string.user, and the
						// session token goes to preferences under R.string.session_token.
						handlerFiles.writeFile(getString(R.string.user), user)
						writeToPreference(getString(R.string.session_token), sessionToken)
					}
					else -> {}
				}
				// The toast and the UI reset run for every result, and navigation happens only
				// after a successful profile fetch.
				handlerAlert.setToast(message)
				signInButton.isEnabled = true
				loading(false)

				if (result == HandlerApi.RESULT_SUCCESS) {
					val bundle = ActivityOptions.makeSceneTransitionAnimation(
						this,
						appLogo,
						getString(R.string.logo_shared_element_name)
					).toBundle()
					navigateToClass(ActivityMain::class.java, bundle)
				}
			}
		}
	}
}
