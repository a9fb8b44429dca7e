/*
 * Tests the lower layers without screens: HandlerApi's result codes for success, an unknown path,
 * an expired session, an unreadable body and no network; HandlerFiles writing, reading, listing
 * and renaming under filesDir; the md5 helper's hex form; and DialogSimple's display and
 * dismissal. The unreadable-body case points HandlerApi at a local HTTP server by giving it a
 * context whose resources answer the server URL string with that server's address.
 */
package com.priretor.driverapp

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.priretor.driverapp.dialogs.DialogSimple
import com.priretor.driverapp.handlers.HandlerApi
import com.priretor.driverapp.handlers.HandlerFiles
import com.priretor.driverapp.profiles.User
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PlumbingTest : AppTest() {
    /**
     * A getter, so each use builds a fresh HandlerApi on the application context.
     */
    private val api get() = HandlerApi(app)

    @Test
    fun httpPostResultCodes() {
        val success = api.httpPost("company.php", JSONObject())
        assertEquals(HandlerApi.RESULT_SUCCESS, success.first)
        // The success body is the company list, two entries long.
        assertEquals(2, JSONObject(success.second).getJSONArray("company").length())
        // A path the server doesn't serve comes back as a connection error, not as success.
        assertEquals(HandlerApi.RESULT_ERROR to "Connection Error", api.httpPost("nothing.php", JSONObject()))
        // A stale token yields the expired code together with the server's message.
        val expired = api.httpPost("profile.php", JSONObject().put("user_id", "7").put("company", "Northwind Freight").put("session_token", "stale"))
        assertEquals(HandlerApi.RESULT_EXPIRED to "Your session has expired. Please sign in again.", expired)
    }

    @Test
    fun unreadableBodyIsReadError() {
        // Port 0 lets the system pick a free port, read back from the server's address.
        val garbage = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Status 200 with a body whose 8 bytes are not JSON, so the request succeeds but parsing
        // fails.
        garbage.createContext("/") { it.sendResponseHeaders(200, 8); it.responseBody.use { body -> body.write("not json".toByteArray()) } }
        garbage.start()
        try {
            val url = "http://127.0.0.1:${garbage.address.port}/"
            @Suppress("DEPRECATION")
            val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                // Only server_url is answered with the local address; every other string id falls
                // back to the app's resources.
                override fun getString(id: Int) = if (id == R.string.server_url) url else app.resources.getString(id)
            }
            // The wrapper returns the patched resources and delegates everything else to the app.
            val context = object : ContextWrapper(app) { override fun getResources() = resources }
            assertEquals(HandlerApi.RESULT_ERROR to "Read Data Error", HandlerApi(context).httpPost("company.php", JSONObject()))
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            garbage.stop(0)
        }
    }

    @Test
    fun noNetworkIsReportedWithoutCalling() {
        // With no active network, the no-network code and message come back before any request is
        // made.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals(HandlerApi.RESULT_NO_NETWORK to "No Network Detected", api.httpPost("company.php", JSONObject()))
    }

    @Test
    fun filesRoundTripUnderFilesDir() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val files = HandlerFiles(activity, activity)
        val user = User(id = "7", name = "Dana Driver", permissions = arrayListOf("delivery"))
        // Writing returns true on success, and the user reads back equal to what was written.
        assertTrue(files.writeFile("user", user))
        assertEquals(user, files.readFile("user", User::class.java))
        assertTrue(files.writeFile("lists/companies", arrayListOf("Northwind Freight")))
        assertEquals(listOf("Northwind Freight"), files.readFileList("lists/companies", String::class.java))
        // listFiles gives the names of the entries inside the directory, not their paths.
        assertEquals(listOf("companies"), files.listFiles("lists"))
        // A two-level nested name must also write and read back.
        assertTrue(files.writeFile("lists/north/companies", arrayListOf("Northwind Freight")))
        assertEquals(listOf("Northwind Freight"), files.readFileList("lists/north/companies", String::class.java))
        // Renaming into a missing directory fails and leaves the original file in place.
        assertFalse(files.renameFile("user", "missing/user"))
        assertTrue(files.checkFileExists("user"))
    }

    @Test
    fun missingFilesAndEmptyNames() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val files = HandlerFiles(activity, activity)
        // A missing file reads as null for a single object but as an empty list for a list.
        assertNull(files.readFile("missing", User::class.java))
        assertEquals(emptyList<String>(), files.readFileList("missing", String::class.java))
        // An empty name is refused for writing and never reported as existing.
        assertFalse(files.writeFile("", User()))
        assertFalse(files.checkFileExists(""))
    }

    @Test
    fun md5IsLowercaseHexPaddedToTwoDigits() {
        // The expected string is 32 lowercase hex characters, two per byte of the 16-byte digest,
        // so any byte below 16 must keep its leading zero to reach that length.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5(""))
    }

    @Test
    fun simpleDialogShowsMessageAndButtonsDismiss() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app's theme is applied before the dialog is built, so the appcompat AlertDialog
        // resolves its attributes from it.
        activity.setTheme(R.style.Theme_App_NoActionBar)
        // The positive button has a null action, yet pressing it must still dismiss the dialog.
        DialogSimple("Title", "Message", positiveButton = "OK" to null).show(activity.supportFragmentManager, DialogSimple.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialog(activity, DialogSimple.TAG)!!.dialog as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Title", "Message")))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
