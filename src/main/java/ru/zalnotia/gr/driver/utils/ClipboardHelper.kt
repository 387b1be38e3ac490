/*
 * Copies a string to the system clipboard as a plain-text clip with a fixed label, doing nothing
 * if the clipboard service is unavailable.
 */
package ru.zalnotia.gr.driver.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {

    fun copyTextToClipboard(context: Context, text: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        val clip = ClipData.newPlainText("Cartwheel", text)
        clipboard.setPrimaryClip(clip)
    }
}
