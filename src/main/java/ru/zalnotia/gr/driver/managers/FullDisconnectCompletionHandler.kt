/*
 * Completion callback that ignores its result, including any exception passed to it.
 */
package ru.zalnotia.gr.driver.managers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler

internal object FullDisconnectCompletionHandler : CompletionHandler {
    override fun onResult(e: SendbirdException?) {}
}
