// Stand-in for the chat UI kit (not the real library): one channel's messages in a plain list built in
// code, with an input and a send button. Views carry tags for a run: "channel_messages" (the list),
// "channel_input", "channel_send". The channel is marked read while the screen shows it.
package com.sendbird.uikit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sendbird.android.ChatStore
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.GroupChannelHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus

/**
 * Builds its screen in code as a header text, a scrolling column of plain text rows and an input
 * bar, unlike the UI kit's fragment, which uses header, message-list and input components; every
 * message or read event clears the column and rebuilds it from ChatStore, tagging your own
 * messages as pending, failed, sent or read.
 */
class ChannelFragment : Fragment() {
    private val url get() = requireArguments().getString(KEY_CHANNEL_URL).orEmpty()
    private var channel: GroupChannel? = null
    private var error: String? = null
    private var header: TextView? = null
    private var list: LinearLayout? = null
    private var input: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        if (requireArguments().getBoolean(KEY_USE_HEADER, true)) header = TextView(ctx).also { root.addView(it) }
        list = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; tag = "channel_messages" }
        root.addView(ScrollView(ctx).apply { addView(list) }, LinearLayout.LayoutParams(-1, 0, 1f))
        val bar = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        input = EditText(ctx).apply { tag = "channel_input"; hint = "Message" }
        bar.addView(input, LinearLayout.LayoutParams(0, -2, 1f))
        bar.addView(Button(ctx).apply { tag = "channel_send"; text = "Send"; setOnClickListener { send() } })
        root.addView(bar)
        return root
    }

    override fun onResume() {
        super.onResume()
        SendbirdChat.addChannelHandler(handlerId, object : GroupChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                if (channel.url == url) this@ChannelFragment.channel?.markAsRead(null)
                show()
            }

            override fun onReadStatusUpdated(channel: GroupChannel) = show()
        })
        GroupChannel.getChannel(url) { ch, e ->
            channel = ch
            error = e?.message
            ch?.markAsRead(null)
            header?.text = ch?.name
            show()
        }
    }

    override fun onPause() {
        SendbirdChat.removeChannelHandler(handlerId)
        super.onPause()
    }

    override fun onDestroyView() {
        header = null
        list = null
        input = null
        super.onDestroyView()
    }

    private val handlerId get() = "ChannelFragment$url"

    private fun send() {
        val text = input?.text?.toString()?.trim().orEmpty()
        val ch = channel ?: return
        if (text.isEmpty()) return
        input?.setText("")
        ch.sendUserMessage(text) { _, _ -> show() }
    }

    private fun show() {
        val list = list ?: return
        val ch = channel
        val me = SendbirdChat.currentUser?.userId
        list.removeAllViews()
        error?.let { list.addView(TextView(requireContext()).apply { text = it }) }
        ChatStore.messages(url).forEach { m ->
            val state = when {
                m.sender?.userId != me -> ""
                m.sendingStatus != SendingStatus.SUCCEEDED -> " (${m.sendingStatus.name.lowercase()})"
                ch?.getUnreadMemberCount(m) == 0 -> " (read)"
                else -> " (sent)"
            }
            list.addView(TextView(requireContext()).apply { text = "${m.sender?.nickname}: ${m.message}$state" })
        }
    }

    class Builder(private val channelUrl: String) {
        private val args = Bundle()

        fun withArguments(args: Bundle) = apply { this.args.putAll(args) }

        fun setUseHeader(useHeader: Boolean) = apply { args.putBoolean(KEY_USE_HEADER, useHeader) }

        /** The stand-in header has no right button; the choice is kept with the arguments. */
        fun setUseHeaderRightButton(use: Boolean) = apply { args.putBoolean(KEY_USE_HEADER_RIGHT_BUTTON, use) }

        fun build() = ChannelFragment().apply {
            arguments = Bundle(args).apply { putString(KEY_CHANNEL_URL, channelUrl) }
        }
    }

    companion object {
        private const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"
        private const val KEY_USE_HEADER = "KEY_USE_HEADER"
        private const val KEY_USE_HEADER_RIGHT_BUTTON = "KEY_USE_HEADER_RIGHT_BUTTON"
    }
}
