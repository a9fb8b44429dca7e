package com.priretor.driverapp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.priretor.driverapp.profiles.User
import java.io.File
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.api.ApiServer

/**
 * Base of the tests: the API stand-in on its port with fresh data, and the host's parts that
 * Robolectric doesn't play by itself (the user's answers, the shared-element transition's end).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: ApiServer by lazy { ApiServer(File("stubs/api/data.json")).start() }
        val allPermissions = arrayOf(
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.INTERNET,
            Manifest.permission.VIBRATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetServer() = server.reset()

    fun grant(vararg permissions: String = allPermissions) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Runs the main looper until [done] holds, letting the app's background requests finish. */
    fun await(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Signs [username] in at the server as the app does and stores the session the way the app stores it. */
    fun signedIn(username: String = "driver", password: String = "secret123", company: String = "Northwind Freight"): User {
        val handlerApi = com.priretor.driverapp.handlers.HandlerApi(app)
        val login = org.json.JSONObject(handlerApi.httpPost("login.php", org.json.JSONObject()
            .put("username", username).put("password", md5(password)).put("company", company)).second).getJSONObject("login")
        val user = User(id = login.getString("user_id"), name = "Dana Driver", email = "dana@northwind.example", company = company,
            permissions = arrayListOf("delivery", "scan"))
        File(app.filesDir, app.getString(R.string.user)).writeText(Gson().toJson(user))
        preferences().edit().putString(app.getString(R.string.session_token), login.getString("session_token")).commit()
        return user
    }

    fun md5(text: String) = com.priretor.driverapp.handlers.HandlerUtilities(app).md5(text)

    fun preferences() = app.getSharedPreferences(app.getString(R.string.shared_preference), Context.MODE_PRIVATE)

    /** Starts the activity that [from] starts next, once it has, as the system would. */
    fun <T : Activity> follow(from: Activity, clazz: Class<T>): T {
        await("${from.javaClass.simpleName} to start another screen") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        if (intent.component?.className != clazz.name) throw AssertionError("started ${intent.component?.className}, not ${clazz.name}")
        return Robolectric.buildActivity(clazz, intent).setup().get()
    }

    /** Plays the end of the logo's shared-element transition, which Robolectric never runs. */
    fun endTransition(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition
        ReflectionHelpers.callInstanceMethod<Any>(transition, "start")
        ReflectionHelpers.callInstanceMethod<Any>(transition, "end")
    }

    fun dialog(activity: FragmentActivity, tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** The texts a person sees on [view]: visible text views and field hints. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString(), view.hint?.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
