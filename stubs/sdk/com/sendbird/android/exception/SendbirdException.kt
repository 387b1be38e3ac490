// Stand-in for the chat SDK (not the real library): the SDK's error type.
package com.sendbird.android.exception

class SendbirdException(message: String?, val code: Int = 0) : Exception(message)
