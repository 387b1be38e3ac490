// Stand-in for Firebase Crashlytics (its SDK reaches Google's servers at start): keeps what the app reports in process.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var userId: String? = null
        private set
    val customKeys = mutableMapOf<String, Any>()
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()

    fun setUserId(id: String) {
        userId = id
    }

    fun setCustomKey(key: String, value: Any) {
        customKeys[key] = value
    }

    fun log(message: String) {
        logs += message
    }

    fun recordException(throwable: Throwable) {
        exceptions += throwable
    }

    fun sendUnsentReports() {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
