/*
 * Wraps the Firebase Crashlytics singleton in one object, so callers can set the user id, session
 * key, custom keys and logs, and record exceptions, without touching Firebase directly. The
 * instance is fetched once, when the object is first used. setNotLogin writes the same marker
 * string into both the user id and the sessionKey slot, and a later setSessionKey overwrites only
 * that slot.
 */
package ru.zalnotia.gr.driver.crashlitics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

object Crashlytics {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    private const val KEY_SESSION_KEY = "sessionKey"
    private const val NOT_LOGIN_STRING_VALUE = "!!not login!!"

    fun setUserName(company: String, userName: String) {
        // For example, user "driver1" at company "north" gives the id "driver1 (north)".
        crashlytics.setUserId("$userName ($company)")
    }

    fun setNotLogin() {
        crashlytics.setUserId(NOT_LOGIN_STRING_VALUE)
        crashlytics.setCustomKey(KEY_SESSION_KEY, NOT_LOGIN_STRING_VALUE)
    }

    fun recordException(exception: Exception) {
        crashlytics.recordException(exception)
    }

    fun log(message: String) {
        crashlytics.log(message)
    }

    fun setSessionKey(sessionKey: String) {
        crashlytics.setCustomKey(KEY_SESSION_KEY, sessionKey)
    }

    fun setCustomKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    fun setCustomKey(key: String, value: Boolean) {
        crashlytics.setCustomKey(key, value)
    }

    fun setCustomKey(key: String, value: Double) {
        crashlytics.setCustomKey(key, value)
    }

    fun setCustomKey(key: String, value: Float) {
        crashlytics.setCustomKey(key, value)
    }

    fun setCustomKey(key: String, value: Int) {
        crashlytics.setCustomKey(key, value)
    }

    // Arbitrary objects are stored as their JSON representation
    fun setCustomKey(key: String, value: Any) {
        try {
            // A new Gson is built on each call, and a serialization failure is reported as a
            // non-fatal exception rather than thrown to the caller.
            val gson = Gson()
            val jsonObject = gson.toJson(value)
            crashlytics.setCustomKey(key, jsonObject)
        } catch (e: Exception) {
            recordException(e)
        }
    }

    fun sendUnsentReports() {
        crashlytics.sendUnsentReports()
    }

}
