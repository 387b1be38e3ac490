/*
 * Manages the chat connection for the driver and publishes the dispatcher chat, the order chats
 * and a just-unarchived chat as StateFlows. A connect first makes sure a chat token is current,
 * fetching one from the server when needed, then collects server settings, whose collector
 * triggers doConnect to initialise the chat SDK. Every disconnect path goes through
 * dropConnection, which cancels the running jobs, swaps in a new coroutine scope and removes the
 * channel handler. The chat lists are read from the SDK in updateChatsInfo, and order chats fall
 * back on names and order ids that the server returned in getOrCreateOrderGroupChat.
 */
package ru.zalnotia.gr.driver.managers

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.GroupChannelHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.InitParams
import com.sendbird.uikit.SendbirdUIKit
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.SendbirdChannelAdditionalData
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.UpdateChatDataResult
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.SortChatsUseCase
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.LoadingState

/**
 * Keeps the chat connection and publishes the dispatcher chat and the order chats of the driver.
 * The chat stays connected while the chat tab (or a chat opened from an order) needs it, or for the
 * time given to [connectWithTimerAndUpdateMessageCount].
 */
class SendbirdChatManager(
    val userInfoRepository: UserInfoRepository,
    val context: Context,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val remoteDataSource: RemoteDataSource,
    private val ordersRepository: OrdersRepository,
    private val sortChatsUseCase: SortChatsUseCase,
) {

    /**
     * One chat row. unreadCount is the channel's unread count, or the server's count (0 when
     * absent) when built by getOrCreateOrderGroupChat; the two flags stay null when there is no
     * last message.
     */
    data class ChatInfo(
        val url: String,
        val name: String,
        val orderId: String?,
        val lastMessage: BaseMessage?,
        val unreadCount: Int,
        val lastMessageIsMine: Boolean? = null,
        val lastMessageIsRead: Boolean? = null,
    )

    /**
     * The dispatcher chat in the same shape; lastMessageIsRead is true once no member still has
     * the last message unread.
     */
    data class DispatcherChatInfo(
        val url: String,
        val lastMessage: BaseMessage?,
        val unreadMessagesCount: Int,
        val lastMessageIsMine: Boolean?,
        val lastMessageIsRead: Boolean?,
    )

    /** The dispatcher chat is archived (or not opened yet): the driver may start it again. */
    class ArchiveChat : Exception("Dispatcher chat is archived")

    /**
     * Jobs of the current connection. Replaced on every disconnect, so cancelling it drops them.
     */
    internal var scope = newScope()
        private set

    /**
     * Read by doConnect and never written in this class, so it must be set before doConnect runs.
     */
    var applicationId: String = ""

    /**
     * Internal, so other code in the module may set it; within this class it is only set false, in
     * dropConnection, and unArchiveDispatcherChat waits for it to turn true.
     */
    internal val _connectionState = MutableStateFlow(false)
    val connectionState: StateFlow<Boolean> = _connectionState

    /** The same flow as [connectionState]. */
    val isConnected: StateFlow<Boolean>
        get() = connectionState

    /**
     * Starts as Loading. An ArchiveChat error marks the chat as archived or absent, and
     * startConnect leaves that error in place while resetting any other.
     */
    internal val _dispatcherChat = MutableStateFlow<LoadingState<DispatcherChatInfo>>(LoadingState.Loading)
    val dispatcherChat: StateFlow<LoadingState<DispatcherChatInfo>> = _dispatcherChat

    /**
     * Every group channel of the user except the dispatcher one, sorted by sortChatsUseCase.
     */
    private val _ordersChats = MutableStateFlow<LoadingState<List<ChatInfo>>>(LoadingState.Loading)
    val ordersChats: StateFlow<LoadingState<List<ChatInfo>>> = _ordersChats

    /**
     * Non-null from a finished unArchiveDispatcherChat until doneChatArchived or logout clears it.
     */
    private val _unArchiveChat = MutableStateFlow<ChatInfo?>(null)
    val unArchiveChat: StateFlow<ChatInfo?> = _unArchiveChat

    // Names and order ids the server gave for order chats, for channels that carry none.
    private val orderChatsFromApi = ConcurrentHashMap<String, ChatInfo>()

    /**
     * Only connect() sets it true; it is read from the timer coroutine, which is why it is
     * volatile.
     */
    @Volatile
    private var stayConnected = false
    /**
     * At most one timer runs: starting a new one cancels the previous one.
     */
    private var timerJob: Job? = null
    /**
     * While this job is active, startConnect does not start another.
     */
    private var connectJob: Job? = null

    /**
     * SupervisorJob, so one failing child does not cancel its siblings.
     */
    private fun newScope() = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Unlike the timed connect, this connection is held until a disconnect call clears
     * stayConnected.
     */
    fun connect() {
        stayConnected = true
        startConnect()
    }

    /**
     * Connects so unread counts come in, and disconnects after [milliseconds] unless the chat is
     * wanted by then.
     */
    fun connectWithTimerAndUpdateMessageCount(milliseconds: Long) {
        startConnect()
        timerJob?.cancel()
        // The timer runs in scope, so any disconnect, which cancels scope, also cancels it.
        // Example: a 30000 ms timer followed by connect() within 30 s ends with stayConnected true
        // and leaves the chat connected.
        timerJob = scope.launch {
            delay(milliseconds)
            if (!stayConnected) doDisconnect()
        }
    }

    fun disconnectCauseLeaveChatTab() {
        stayConnected = false
        // A running timer disconnects when it ends.
        if (timerJob?.isActive != true) doDisconnect()
    }

    /**
     * When already connected, only the chat lists are refreshed.
     */
    private fun startConnect() {
        if (_connectionState.value) {
            updateChatsInfo()
            return
        }
        // A connect already underway is left to finish.
        if (connectJob?.isActive == true) return
        (_dispatcherChat.value as? LoadingState.Error)?.takeIf { it.error !is ArchiveChat }?.let {
            // A failed dispatcher chat goes back to Loading for the new attempt, but an
            // ArchiveChat error stays.
            _dispatcherChat.value = LoadingState.Loading
        }
        // The collector cancels this scope once settings with a chat app id have started doConnect.
        val settingsScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        // connectJob lives in settingsScope, not in scope, so cancelling scope alone leaves it
        // running; dropConnection cancels it directly.
        connectJob = settingsScope.launch {
            // Settings are collected only with a usable token; on failure refreshChatToken has
            // already published the dispatcher chat error.
            if (refreshChatToken()) {
                getSettingsUseCase.getServerSettings().collect(ConnectSettingsCollector(settingsScope, this@SendbirdChatManager))
            }
        }
    }

    /** A missing or expired chat token is reissued by the server; a 403 there means the chat is archived. */
    private suspend fun refreshChatToken(): Boolean {
        val expiresAt = userInfoRepository.getDispatcherChatTokenExpiresAt()
        // The stored token is reused only if an expiry was saved and it is still in the future; a
        // token without a saved expiry is fetched again.
        if (userInfoRepository.dispatcherChatToken != null && expiresAt?.isAfter(LocalDateTime.now()) == true) {
            return true
        }
        // Fields missing from a successful reply leave the stored values untouched.
        return when (val result = remoteDataSource.getChatData()) {
            is UpdateChatDataResult.Success -> {
                result.chatToken?.let { userInfoRepository.saveDispatcherChatToken(it) }
                result.chatTokenExpiresAt?.let {
                    // The server gives epoch milliseconds; they are stored as local time in the
                    // device zone, the same clock the LocalDateTime.now() check above uses.
                    userInfoRepository.saveDispatcherChatTokenExpiresAt(
                        LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault())
                    )
                }
                result.chatUserId?.let { userInfoRepository.saveChatUserId(it) }
                result.chatNickname?.let { userInfoRepository.saveChatUserNickname(it) }
                true
            }

            is UpdateChatDataResult.Error -> {
                // A 403 becomes ArchiveChat; any other code keeps the server message, or a fixed
                // text when there is none.
                _dispatcherChat.value = LoadingState.Error(
                    if (result.errorCode == 403) ArchiveChat() else Exception(result.errorMsg ?: "Chat token error")
                )
                false
            }
        }
    }

    internal fun doConnect() {
        // The third InitParams argument turns on the SDK's local caching; the init result goes to
        // DoConnectInitResultHandler, which is given this manager.
        SendbirdChat.init(InitParams(applicationId, context, true), DoConnectInitResultHandler(this))
    }

    /**
     * Cancels the connect job and every job in scope, including the timer, then installs a fresh
     * scope so later launches still run.
     */
    private fun dropConnection() {
        connectJob?.cancel()
        scope.cancel()
        scope = newScope()
        // Removed by the same id setListenerForChannels adds it with.
        SendbirdChat.removeChannelHandler(CHANNEL_HANDLER_ID)
        _connectionState.value = false
    }

    private fun doDisconnect() {
        dropConnection()
        // Disconnects through the UIKit only; cached SDK data is kept.
        SendbirdUIKit.disconnect(DoDisconnectHandler)
    }

    fun fullDisconnect() {
        stayConnected = false
        dropConnection()
        SendbirdChat.disconnect(FullDisconnectChatDisconnectHandler)
        SendbirdUIKit.disconnect(FullDisconnectUIKitDisconnectHandler)
        // Unlike doDisconnect, this also disconnects the chat SDK itself and clears its cached
        // data.
        SendbirdChat.clearCachedData(context, FullDisconnectCompletionHandler)
    }

    /**
     * Ends the chat of the driver logging out. The ids are read by the caller before the repository
     * is cleared.
     */
    suspend fun logOutClearData(chatUserId: String, accessToken: String) = withContext(Dispatchers.Main) {
        Log.d("SendbirdChatManager", "log out chat user $chatUserId")
        stayConnected = false
        dropConnection()
        // The published chats go back to Loading, so none of this driver's chats stay visible.
        _dispatcherChat.value = LoadingState.Loading
        _ordersChats.value = LoadingState.Loading
        _unArchiveChat.value = null
        orderChatsFromApi.clear()
        // The chat SDK is disconnected only if its current user is the one logging out; the UIKit
        // disconnect below always runs.
        if (SendbirdChat.currentUser?.userId == chatUserId) SendbirdChat.disconnect(ClearSendBirdDataChatDisconnectHandler)
        SendbirdUIKit.disconnect(ClearSendBirdDataUIKitDisconnectHandler)
    }

    /** Reads the dispatcher chat and the order chats from the chat service; needs a connection. */
    fun updateChatsInfo() {
        // Without a connected chat user nothing is read and nothing is published.
        val me = SendbirdChat.currentUser?.userId ?: return
        val dispatcherUrl = userInfoRepository.dispatcherChatUrl
        if (dispatcherUrl != null) {
            // A chat stored as archived is published as ArchiveChat without asking the SDK.
            if (userInfoRepository.getChatArchived()) {
                _dispatcherChat.value = LoadingState.Error(ArchiveChat())
            } else {
                GroupChannel.getChannel(dispatcherUrl) { channel, e ->
                    _dispatcherChat.value = if (channel != null) {
                        val last = channel.lastMessage
                        LoadingState.Success(
                            DispatcherChatInfo(
                                channel.url, last, channel.unreadMessageCount,
                                last?.let { it.sender?.userId == me }, last?.let { channel.getUnreadMemberCount(it) == 0 },
                            )
                        )
                    } else {
                        LoadingState.Error(e ?: Exception("No dispatcher chat"))
                    }
                }
            }
        }
        // Only the first page of the user's group channels is requested; no further pages are
        // read.
        GroupChannel.createMyGroupChannelListQuery().next { channels, e ->
            _ordersChats.value = if (channels != null) {
                // The dispatcher channel is dropped so it shows up only in dispatcherChat; with no
                // dispatcher url the filter keeps every channel.
                LoadingState.Success(sortChatsUseCase(channels.filter { it.url != dispatcherUrl }.map { it.toChatInfo(me) }))
            } else {
                LoadingState.Error(e ?: Exception("No chats"))
            }
        }
    }

    /**
     * An empty channel name falls back to the server's name, then to an empty string; the order id
     * comes from the channel's data JSON first, then from the server record.
     */
    private fun GroupChannel.toChatInfo(me: String): ChatInfo {
        val fromApi = orderChatsFromApi[url]
        val last = lastMessage
        return ChatInfo(
            url = url,
            name = name.ifEmpty { fromApi?.name.orEmpty() },
            orderId = orderIdOf(data) ?: fromApi?.orderId,
            lastMessage = last,
            unreadCount = unreadMessageCount,
            lastMessageIsMine = last?.let { it.sender?.userId == me },
            lastMessageIsRead = last?.let { getUnreadMemberCount(it) == 0 },
        )
    }

    /**
     * Blank or malformed data yields null instead of throwing.
     */
    private fun orderIdOf(data: String?): String? = try {
        data?.takeIf { it.isNotBlank() }?.let { Gson().fromJson(it, SendbirdChannelAdditionalData::class.java)?.orderId }
    } catch (e: Exception) {
        null
    }

    /** New messages and read receipts refresh the chats. */
    fun setListenerForChannels() {
        // Each event rereads both the dispatcher chat and the whole order list.
        SendbirdChat.addChannelHandler(CHANNEL_HANDLER_ID, object : GroupChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) = updateChatsInfo()
            override fun onReadStatusUpdated(channel: GroupChannel) = updateChatsInfo()
        })
    }

    /**
     * Stores the server's archived flag and chat url, then publishes or rereads the dispatcher
     * chat.
     */
    suspend fun updateDispatcherChatFromApi() {
        try {
            val status = remoteDataSource.getOrCreateDispatcherChat()
            val archived = status.archived == true
            userInfoRepository.saveChatArchived(archived)
            status.chatUrl?.let { userInfoRepository.saveDispatcherChatUrl(it) }
            // Archived or without a url, the chat is published as ArchiveChat; otherwise the lists
            // are reread, which does nothing without a connection.
            if (archived || status.chatUrl == null) _dispatcherChat.value = LoadingState.Error(ArchiveChat()) else updateChatsInfo()
        } catch (e: RemoteDataSource.ChatArchiveException) {
            // The archived flag is saved so that updateChatsInfo keeps publishing ArchiveChat.
            userInfoRepository.saveChatArchived(true)
            _dispatcherChat.value = LoadingState.Error(ArchiveChat())
        } catch (e: RemoteDataSource.ApiError) {
            // No dispatcher chat yet: the driver starts one like an archived one.
            Crashlytics.recordException(e)
            _dispatcherChat.value = LoadingState.Error(ArchiveChat())
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            // Any other failure is published as is; the next startConnect turns it back into
            // Loading.
            _dispatcherChat.value = LoadingState.Error(e)
        }
    }

    suspend fun trySendMarkActive() {
        // The result is discarded, and nothing here catches its errors.
        remoteDataSource.getChatMarkActive()
    }

    /**
     * Starts the dispatcher chat again; [unArchiveChat] gives it once connected. It connects only
     * after the server has started the chat, as the chat token is refused while it is archived.
     */
    fun unArchiveDispatcherChat() {
        _dispatcherChat.value = LoadingState.Loading
        // Runs in scope, so a disconnect before it ends cancels it.
        scope.launch {
            try {
                val status = remoteDataSource.postOrCreateDispatcherChat()
                val url = status.chatUrl ?: throw Exception("No dispatcher chat url")
                userInfoRepository.saveDispatcherChatUrl(url)
                userInfoRepository.saveChatArchived(status.archived == true)
                // connect() sets stayConnected, so this chat is held until a disconnect call.
                connect()
                // Suspends until the connection state turns true, with no timeout; only
                // cancellation of scope ends the wait otherwise.
                _connectionState.first { it }
                updateChatsInfo()
                // Named after the stored dispatcher chat name, with no order id, no last message
                // and zero unread.
                _unArchiveChat.value = ChatInfo(url, userInfoRepository.getDispatcherChatName(), null, null, 0)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                _dispatcherChat.value = LoadingState.Error(e)
            }
        }
    }

    /** The unarchived chat has been opened. */
    fun doneChatArchived() {
        _unArchiveChat.value = null
    }

    /** The order's chat as the server gives it (made on first use). */
    suspend fun getOrCreateOrderGroupChat(order: Order): LoadingState<ChatInfo> = try {
        val response = remoteDataSource.getOrCreateChatForOrder(order.id)
        // The order id from the response data wins over the requested order's id; a missing unread
        // count becomes 0.
        val chat = ChatInfo(
            response.channelUrl, response.name, orderIdOf(response.data) ?: order.id, null,
            response.unreadMessageCount ?: 0,
        )
        // Kept so toChatInfo can fill the name and order id when the channel lacks them; logout
        // clears it.
        orderChatsFromApi[chat.url] = chat
        LoadingState.Success(chat)
    } catch (e: Exception) {
        Crashlytics.recordException(e)
        LoadingState.Error(e)
    }

    /** The same as [getOrCreateOrderGroupChat]. */
    suspend fun getOrderChatInfo(order: Order): LoadingState<ChatInfo> = getOrCreateOrderGroupChat(order)

    companion object {
        // The single id under which the channel handler is added and removed.
        private const val CHANNEL_HANDLER_ID = "SendbirdChatManager"
    }
}
