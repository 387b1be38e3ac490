/*
 * Tests the chat tab of MainActivity and the dispatcher and order chat screens it opens, with
 * ChatStore and SendbirdChat serving as the chat backend next to server.state. resetChat runs
 * before every test, so channels, handlers and a connected user from one test cannot carry into
 * the next. Tests seed channels and messages in ChatStore first; openChatTab then logs in and
 * launches, and rows are read only after that. Chat activities are built with Robolectric from the
 * intent the tab started, and when one finishes its result is handed back to MainActivity by hand.
 */
package ru.zalnotia.gr.driver.ui.chat

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sendbird.android.ChatStore
import com.sendbird.android.SendbirdChat
import com.sendbird.android.message.SendingStatus
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.ui.chat.dispatcherchat.DispatcherChatActivity
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

class ChatTest : AppTest() {
    /**
     * Chat user id of the logged-in driver, used as a channel member and as the sender of the
     * driver's messages.
     */
    private val me = "driver-driver1"
    /**
     * URL of the driver's dispatcher channel; it also forms one of the handler ids removed in
     * resetChat.
     */
    private val dispatcherUrl = "dispatcher_demoeats_driver1"
    private lateinit var activity: MainActivity
    private val root get() = activity.currentFragment()!!.requireView()
    private fun view(id: Int): View = root.findViewById(id)
    private val row get() = view(R.id.dispatcherChatLayout)
    private val orderChats get() = view(R.id.ordersChats) as RecyclerView

    /** The chat stand-in lives in this process: each test starts with no channels and no connected user. */
    @Before
    fun resetChat() {
        ChatStore.clear()
        // These ids must match the ones the app registers, otherwise a handler from an earlier
        // test would stay registered.
        listOf("SendbirdChatManager", "ChannelFragment$dispatcherUrl").forEach { SendbirdChat.removeChannelHandler(it) }
        SendbirdChat.disconnect(null)
        idle()
    }

    /** The backend's order chat for [orderId], with the dispatcher as a member, and a first message. */
    private fun orderChat(orderId: String, number: String, text: String, from: String = "dispatcher") {
        val url = "order_demoeats_$orderId"
        // The channel data carries the orderId as JSON, and me and dispatcher are passed as its
        // two members.
        ChatStore.putChannel(url, "Order #$number", """{"orderId":"$orderId"}""", me, "dispatcher")
        ChatStore.addMessage(url, from, text)
    }

    private fun openChatTab() {
        loggedIn()
        activity = launch().get()
        activity.tab(R.id.chatFragment)
        // The tab ends up in one of three states, the dispatcher row, a start button or the
        // disabled panel, and this check accepts whichever appears.
        until { row.isShown || view(R.id.startChatButton).isShown || view(R.id.chatIsDisabledLayout).isShown }
    }

    /**
     * Formats a timestamp as the row shows it: 12-hour clock with AM or PM in the device's zone,
     * for example 3:05 PM.
     */
    private fun hhmm(epochMs: Long) = DateTimeFormatter.ofPattern("h:mm a").format(Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault()))
    /**
     * Gives the resource id the delivery tick was created from, or null while the tick is hidden,
     * so tests can tell no tick, delivered and read apart.
     */
    private fun tick(item: View) = item.findViewById<ImageView>(R.id.deliveredStatusImage).takeIf { it.isShown }?.let { shadowOf(it.drawable).createdFromResId }
    private fun screen(chat: android.app.Activity) = chat.window.decorView
    private fun send(chat: android.app.Activity, text: String) {
        // The chat screens' input field and send button are found by tag rather than by id.
        screen(chat).findViewWithTag<EditText>("channel_input").setText(text)
        screen(chat).findViewWithTag<View>("channel_send").performClick()
        idle()
    }

    @Test
    fun chatTabListsTheDispatcherChatAndSearchableOrderChats() {
        ChatStore.putChannel(dispatcherUrl, "Dispatcher", null, me, "dispatcher")
        // The returned message is kept so its createdAt can be matched against the time on the
        // row.
        val last = ChatStore.addMessage(dispatcherUrl, "dispatcher", "Please call the office", "Dispatch")
        orderChat("ord-1003", "1003", "Customer asks for extra napkins")
        orderChat("ord-1004", "1004", "I am at the door", from = me)
        openChatTab()
        until { "Please call the office" in row.texts() && orderChats.childCount == 2 }
        // The dispatcher row shows name, time, last message and an unread count of 1; a message to
        // the driver carries no tick.
        assertEquals(listOf("Dispatcher", hhmm(last.createdAt), "Please call the office", "1"), row.texts())
        assertEquals(null, tick(row))
        // newest first: the driver's own message, delivered, not read yet
        val (first, second) = (0..1).map { orderChats.getChildAt(it) }
        assertEquals("Order #1004", first.texts().first())
        assertEquals(R.drawable.message_is_delivered, tick(first))
        // The other chat's last message came from the dispatcher, so its row shows an unread count
        // of 1 instead of a tick.
        assertEquals(listOf("Order #1003", hhmm(ChatStore.messages("order_demoeats_ord-1003").last().createdAt), "Customer asks for extra napkins", "1"), second.texts())
        // The badge reads 1 although both the dispatcher row and Order #1003 each show one unread
        // message.
        assertEquals(1, activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.chatFragment)?.number)
        activity.window.decorView.clickText("Got it")
        snapshot(activity.window.decorView, "chat.png")
        val search = view(R.id.search) as EditText
        // Searching by order number narrows the list to the one matching chat.
        search.setText("1003")
        until { orderChats.childCount == 1 && orderChats.texts().first() == "Order #1003" }
        // A term no chat title contains empties the list and shows the no-results panel quoting
        // the term.
        search.setText("2024")
        until { view(R.id.noSearchResultsLayout).isShown }
        assertEquals(listOf("No results for \"2024\""), view(R.id.noSearchResultsLayout).texts())
        assertTrue(server.state.edit { requests.any { "rest/chat/channel/dispatcher" in it.path } })
    }

    @Test
    fun archivedDispatcherChatStartsAgain() {
        // With the dispatcher channel archived on the server, the tab offers Start chat instead of
        // the row.
        server.state.edit { channels.getValue(dispatcherUrl).archived = true }
        openChatTab()
        until { view(R.id.startChatButton).isShown }
        assertFalse(row.isShown)
        root.clickText("Start chat")
        val chat = nextStarted(activity) { it.component != null }
        assertEquals(DispatcherChatActivity::class.java.name, chat.component!!.className)
        assertEquals(dispatcherUrl, chat.getStringExtra("channelUrl"))
        // Starting the chat clears the archived flag on the server, after which the row returns
        // and the button hides.
        assertFalse(server.state.edit { channels.getValue(dispatcherUrl).archived })
        until { row.isShown && !view(R.id.startChatButton).isShown }
    }

    @Test
    fun chatDisabledByTheServerShowsThePanel() {
        // Turns chat off in the demoeats company settings before launch.
        server.state.edit { settingsOf("demoeats")!!.addProperty("chatAppEnabled", false) }
        openChatTab()
        until { view(R.id.chatIsDisabledLayout).isShown }
        assertEquals(listOf("Chat is disabled", "Chat is not available for your company."), view(R.id.chatIsDisabledLayout).texts())
    }

    @Test
    fun dispatcherChatSendsAndReceivesMessages() {
        ChatStore.putChannel(dispatcherUrl, "Dispatcher", null, me, "dispatcher")
        ChatStore.addMessage(dispatcherUrl, "dispatcher", "Please call the office", "Dispatch")
        openChatTab()
        // The unread count 1 in the row shows the seeded message has loaded.
        until { "1" in row.texts() }
        row.performClick()
        // Robolectric does not launch started activities by itself, so the chat activity is built
        // and set up from the intent the row click started.
        val controller = Robolectric.buildActivity(DispatcherChatActivity::class.java, nextStarted(activity) { it.component != null }).setup()
        val messages = screen(controller.get()).findViewWithTag<View>("channel_messages")
        until { messages.texts() == listOf("Dispatch: Please call the office") }
        // a message that comes while the chat is open is shown and read
        ChatStore.addMessage(dispatcherUrl, "dispatcher", "Thanks, talk soon")
        until { messages.texts().last() == "Dispatch: Thanks, talk soon" }
        // Read state is checked in ChatStore itself, for the driver's user id, not only on screen.
        assertEquals(0, ChatStore.unreadMessageCount(dispatcherUrl, me))
        send(controller.get(), "Calling now")
        // The driver's own message shows the driver's display name and a (sent) suffix.
        until { messages.texts().last() == "Alex R.: Calling now (sent)" }
        ChatStore.messages(dispatcherUrl).last().let {
            // The store holds it as sent by me with status SUCCEEDED.
            assertEquals(Triple(me, "Calling now", SendingStatus.SUCCEEDED), Triple(it.sender?.userId, it.message, it.sendingStatus))
        }
        // Sending also reaches the server, which sets the channel's lastActiveAt.
        until { server.state.edit { channels.getValue(dispatcherUrl).lastActiveAt != null } }
        controller.get().findViewById<View>(R.id.back).performClick()
        // The controller runs pause, stop and destroy in that order before the tab is checked
        // again.
        controller.pause().stop().destroy()
        // back on the tab: my message, delivered, then read by the dispatcher
        until { "Calling now" in row.texts() && tick(row) == R.drawable.message_is_delivered }
        // No unread counter, since the last message is the driver's own.
        assertFalse(row.findViewById<View>(R.id.messagesCount).isShown)
        // Marking the channel read for the dispatcher must switch the tick on the driver's message
        // to the read icon.
        ChatStore.markRead(dispatcherUrl, "dispatcher")
        until { tick(row) == R.drawable.message_is_read }
        // a dispatcher's message while the chat screen is closed raises the unread count
        ChatStore.addMessage(dispatcherUrl, "dispatcher", "One more thing")
        // The row's last two texts become the new message and an unread count of 1.
        until { row.texts().takeLast(2) == listOf("One more thing", "1") }
        assertEquals(1, activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.chatFragment)?.number)
    }

    @Test
    fun orderChatDetailsOpenTheCurrentOrderOrTheArchiveOrder() {
        orderChat("ord-1003", "1003", "Customer asks for extra napkins")
        orderChat("ord-0990", "990", "Thanks for the delivery")
        openChatTab()
        until { orderChats.childCount == 2 }
        fun openAndDetails(name: String) {
            (0 until orderChats.childCount).map { orderChats.getChildAt(it) }.first { it.texts().first() == name }.performClick()
            val request = nextStarted(activity) { it.component != null }
            val chat = Robolectric.buildActivity(OrdersChatsActivity::class.java, request).setup().get()
            assertEquals(name, screen(chat).texts().first())
            val messages = screen(chat).findViewWithTag<View>("channel_messages")
            until { messages.texts().isNotEmpty() }
            send(chat, "Got it")
            until { messages.texts().last() == "Alex R.: Got it (sent)" }
            screen(chat).clickText("Details")
            // Details finishes the chat activity; its result code and intent are then passed to
            // MainActivity for the request that opened it, as Robolectric does not carry results
            // between activities.
            until { chat.isFinishing }
            shadowOf(activity).receiveResult(request, shadowOf(chat).resultCode, shadowOf(chat).resultIntent)
        }
        openAndDetails("Order #1003")
        // Order 1003 leads to the order screen, while order 990 below leads to the archive order
        // screen.
        until { activity.destination() == R.id.orderFragment }
        assertEquals("Got it", ChatStore.messages("order_demoeats_ord-1003").last().message)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the order screen must return to the chat tab with both chats listed again.
        until { activity.currentFragment() is ChatFragment && orderChats.childCount == 2 }
        openAndDetails("Order #990")
        until { activity.destination() == R.id.archiveOrderFragment && "Order #990" in root.texts() }
    }
}
