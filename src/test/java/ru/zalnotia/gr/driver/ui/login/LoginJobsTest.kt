/*
 * Tests login and password recovery against server.state: a successful login, empty-field checks,
 * an unknown company, a wrong password, falling back to the server list, and the reset-code and
 * new-password screens. logIn asserts the company field is hidden, then types and taps login on
 * the current fragment, and loginMessage reads its error text; both act on whatever fragment is
 * current, so they are used only while the login screen shows. Server data is changed between
 * attempts within one test, and afterwards drivers, sessions and the stored user are read back to
 * check what each step did.
 */
package ru.zalnotia.gr.driver.ui.login

import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

class LoginJobsTest : AppTest() {

    /** The app is built for one company (WhiteLabelParamsUseCase): its field stays hidden. */
    private fun MainActivity.logIn(username: String, password: String) = currentFragment()!!.run {
        assertFalse(shows(R.id.company))
        type(R.id.username, username); type(R.id.password, password)
        click(R.id.login)
    }

    private fun MainActivity.loginMessage() = currentFragment()!!.text(R.id.loginErrorMessage)

    @Test
    fun logInFromTheStartOpensNewOrders() {
        val activity = launch().get()
        activity.logIn("driver1", "secret1")
        waitUntil { activity.destination() == R.id.newOrdersFragment }
        val driver = server.state.drivers.getValue("driver1")
        // Exactly one server session exists for driver1, and it equals the key the app stored.
        assertEquals(listOf(users.sessionKey), server.state.sessionsOf("driver1"))
        assertTrue(users.isLoggedIn())
        // The stored server URL and tenant id are compared as one pair.
        assertEquals(server.companyUrl to "demoeats", users.serverUrl to users.tenantId)
        assertEquals(driver.chatId, users.chatUserId)
        // The user agent the server recorded carries the app version and the device's Android
        // release, manufacturer and model.
        assertEquals("Driver/1.6.46 (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})", driver.userAgent)
        assertTrue(server.state.edit { requests.any { it.host == "server-info.example" } })
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        until { (list.adapter?.itemCount ?: 0) > 0 } // on a loaded host a lost first fetch waits for the 60 s refresh
    }

    @Test
    fun loginRulesEmptyFieldsUnknownCompanyWrongPasswordServerListFallback() {
        val activity = launch().get()
        // A blank username is rejected first; with a username filled in, the empty password is
        // reported next.
        activity.logIn(" ", "")
        assertEquals(app.getString(R.string.username_field_is_empty), activity.loginMessage())
        activity.logIn("driver1", "")
        assertEquals(app.getString(R.string.password_field_is_empty), activity.loginMessage())

        // neither the lookup nor the server list knows the company
        val company = server.state.companies.single()
        // Renaming the company leaves it unmatched; the name is set back to Sample Eats for the
        // later attempts.
        server.state.edit { company.name = "Other Eats" }
        activity.logIn("driver1", "secret1")
        waitUntil { activity.loginMessage() == app.getString(R.string.invalid_company) }
        // The server list host was queried as the fallback.
        assertTrue(server.state.edit { requests.any { it.host == "server-list.example" } })
        server.state.edit { company.name = "Sample Eats" }

        activity.logIn("driver1", "wrong")
        waitUntil { activity.loginMessage() == app.getString(R.string.invalid_username_or_password) }
        assertFalse(users.isLoggedIn())
        // A failed login leaves no session on the server and keeps the app on the login screen.
        assertTrue(server.state.sessionsOf("driver1").isEmpty())
        assertEquals(R.id.loginFragment, activity.destination())

        // the lookup service fails: the company is found in the server list
        server.state.failNext("/", code = 503, host = "server-info.example")
        activity.logIn("driver1", "secret1")
        waitUntil { activity.destination() == R.id.newOrdersFragment }
        assertEquals("demoeats", users.tenantId)
    }

    @Test
    fun resetPasswordThenNewPasswordThenLogIn() {
        val activity = launch().get()
        activity.currentFragment()!!.click(R.id.forgotPassword)
        assertEquals(R.id.resetPasswordFragment, activity.destination())
        activity.currentFragment()!!.run {
            type(R.id.username, "driver1")
            click(R.id.resetPassword)
        }
        waitUntil { activity.destination() == R.id.newPasswordCreationFragment }
        val driver = server.state.drivers.getValue("driver1")
        // The recovery code is read from the server's driver record; checkNotNull fails the test
        // if the reset set none.
        val code = checkNotNull(driver.recoveryCode)

        activity.currentFragment()!!.run {
            type(R.id.newPassword, "fresh2"); type(R.id.repeatPassword, "fresh2"); type(R.id.verificationCode, code)
            click(R.id.next)
        }
        waitUntil { activity.shown<InfoDialogFragment>() != null }
        val info = activity.shown<InfoDialogFragment>()!!
        assertEquals(app.getString(R.string.password_changed_successfully), info.text(R.id.text))
        // The server now stores the new password.
        assertEquals("fresh2", driver.password)
        info.click(R.id.ok)
        assertEquals(R.id.loginFragment, activity.destination())

        // the username stays filled in
        activity.currentFragment()!!.run {
            assertEquals("driver1", text(R.id.username))
            type(R.id.password, "fresh2"); click(R.id.login)
        }
        waitUntil { activity.destination() == R.id.newOrdersFragment }
        // This login leaves exactly one session for driver1.
        assertEquals(1, server.state.sessionsOf("driver1").size)
    }

    @Test
    fun resetAndNewPasswordErrors() {
        // Clearing the phone before launch sets up the phone error met on the second reset
        // attempt.
        server.state.edit { drivers.getValue("driver1").phone = null }
        val activity = launch().get()
        activity.currentFragment()!!.click(R.id.forgotPassword)
        val reset = activity.currentFragment()!!
        reset.type(R.id.username, "nobody")
        reset.click(R.id.resetPassword)
        // The unknown username appears inside the label's message.
        waitUntil { reset.text(R.id.resetPasswordLabel) == app.getString(R.string.driver_not_found, "nobody") }

        // the stand-in answers 403 for a driver without a phone number
        reset.type(R.id.username, "driver1")
        reset.click(R.id.resetPassword)
        // The error dialog belongs to the reset fragment, so it is looked up in that fragment's
        // childFragmentManager.
        waitUntil { reset.childFragmentManager.fragments.any { it is ErrorDialogFragment } }
        val error = reset.childFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().single()
        assertEquals(app.getString(R.string.there_is_an_issue_with_your_phone_number_on_file_please_contact_your_admin), error.text(R.id.text))
        assertEquals(R.id.resetPasswordFragment, activity.destination())
        error.click(R.id.ok)

        server.state.edit { drivers.getValue("driver1").phone = "+15035550142" }
        // With a phone number restored, the same username now reaches the new-password screen.
        reset.click(R.id.resetPassword)
        waitUntil { activity.destination() == R.id.newPasswordCreationFragment }
        val code = server.state.drivers.getValue("driver1").recoveryCode!!
        val create = activity.currentFragment()!!
        create.type(R.id.newPassword, "fresh2"); create.type(R.id.repeatPassword, "fresh3"); create.type(R.id.verificationCode, code)
        create.click(R.id.next)
        // fresh2 and fresh3 differ, so the mismatch is reported even though the code is right.
        waitUntil { create.text(R.id.status) == app.getString(R.string.password_and_repeat_password_dont_match) }

        // Chooses a code sure to differ from the real one: 000000, or 000001 when the real code is
        // 000000.
        create.type(R.id.repeatPassword, "fresh2"); create.type(R.id.verificationCode, "000000".takeUnless { it == code } ?: "000001")
        create.click(R.id.next)
        waitUntil { create.text(R.id.status) == app.getString(R.string.wrong_verification_code) }
        // Neither failed attempt changed the password, which is still secret1, and no success
        // dialog appeared.
        assertEquals("secret1", server.state.drivers.getValue("driver1").password)
        assertNull(activity.shown<InfoDialogFragment>())
    }
}
