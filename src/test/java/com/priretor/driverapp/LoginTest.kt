/*
 * Covers the login form: a companies file written before each test fills the company dropdown, and
 * signIn fills username, password and a company chosen by adapter index before pressing sign in.
 * The tests check the stored user and session after success, the server's refusal message with the
 * form left usable, and the per-field errors on an empty form.
 */
package com.priretor.driverapp

import android.widget.AutoCompleteTextView
import com.google.gson.Gson
import com.priretor.driverapp.activities.ActivityLogin
import com.priretor.driverapp.activities.ActivityMain
import com.priretor.driverapp.profiles.User
import com.priretor.driverapp.views.MaterialDropdown
import com.priretor.driverapp.views.MaterialEditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    private lateinit var login: ActivityLogin

    @Before
    fun openLogin() {
        // Written before the activity is built, so the dropdown can show these two names.
        File(app.filesDir, "companies").writeText("[\"Northwind Freight\",\"Southgate Logistics\"]")
        login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
    }

    /**
     * Username and password are both MaterialEditText views, looked up by id on each call.
     */
    private fun field(id: Int) = login.findViewById<MaterialEditText>(id)
    private val company get() = login.findViewById<MaterialDropdown>(R.id.company)

    private fun signIn(username: String, password: String, companyIndex: Int) {
        field(R.id.username).text = username
        field(R.id.password).text = password
        val picker = company.findViewById<AutoCompleteTextView>(R.id.auto_complete_text_view)
        // The text is taken from the adapter's own item, so it matches a listed company exactly.
        picker.setText(picker.adapter.getItem(companyIndex).toString(), false)
        login.findViewById<android.view.View>(R.id.sign_in_button).performClick()
    }

    @Test
    fun signInStoresUserAndSessionThenOpensMain() {
        signIn("driver", "secret123", 0)
        follow(login, ActivityMain::class.java)
        val user = Gson().fromJson(File(app.filesDir, app.getString(R.string.user)).readText(), User::class.java)
        assertEquals(listOf("7", "Dana Driver", "dana@northwind.example", "Northwind Freight"), listOf(user.id, user.name, user.email, user.company))
        // The token is checked by length, 36 characters, because its value differs on every
        // sign-in.
        assertEquals(36, preferences().getString(app.getString(R.string.session_token), "")!!.length)
    }

    @Test
    fun refusedCredentialsShowServerMessageAndKeepForm() {
        signIn("driver", "wrong", 0)
        await("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast())
        // After a refusal the button is enabled again and no other screen is started.
        assertTrue(login.findViewById<android.view.View>(R.id.sign_in_button).isEnabled)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun emptyFieldsShowTheirErrors() {
        login.findViewById<android.view.View>(R.id.sign_in_button).performClick()
        assertEquals(app.getString(R.string.empty_username_error), field(R.id.username).error)
        assertEquals(app.getString(R.string.empty_password_error), field(R.id.password).error)
        assertEquals(app.getString(R.string.empty_company_error), company.error)
        // The dropdown lists both companies from the file, in file order.
        assertEquals(listOf("Northwind Freight", "Southgate Logistics"), company.findViewById<AutoCompleteTextView>(R.id.auto_complete_text_view).adapter.let { a -> (0 until a.count).map { a.getItem(it) } })
    }
}
