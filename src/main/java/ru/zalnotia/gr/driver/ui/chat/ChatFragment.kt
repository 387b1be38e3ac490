/*
 * Shows the chat list screen: a card for the dispatcher chat, a searchable list of order chats,
 * and loading and error states for each. The fragment observes streams from ChatViewModel in
 * onViewCreated, renders them into the view binding, and sends user actions back to the view model
 * (openOrder, unArchiveDispatcherChat, chatConnection). Clicking an order chat starts
 * OrdersChatsActivity for a result. A returned order id goes to viewModel.openOrder, and the
 * fragment then navigates when openOrderEvent fires. The binding exists only between onCreateView
 * and onDestroyView, and refresh runs on view creation, on every resume and from refresh().
 */
package ru.zalnotia.gr.driver.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.sendbird.android.message.SendingStatus
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentChatBinding
import ru.zalnotia.gr.driver.domain.usecases.GetDispatcherChatDateTimeUseCase
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.ui.adapters.VerticalSpacesItemDecoration
import ru.zalnotia.gr.driver.ui.chat.dispatcherchat.DispatcherChatActivity
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity
import ru.zalnotia.gr.driver.ui.dialogs.ErrorConfirmDialogFragment
import ru.zalnotia.gr.driver.utils.LoadingState
import ru.zalnotia.gr.driver.utils.bind
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.setVisibility

@AndroidEntryPoint
class ChatFragment : Hilt_ChatFragment() {
    private val viewModel: ChatViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is destroyed.
     */
    private var _binding: FragmentChatBinding? = null

    /**
     * Throws if read outside the view lifecycle, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding: FragmentChatBinding
        get() = _binding!!

    /**
     * Registered while the fragment is being constructed because registerForActivityResult must be
     * called before the fragment reaches the CREATED state.
     */
    var chatActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result that carries an order id opens the order. A cancelled result or
            // missing data does nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->
                    OrdersChatsActivity.getOpenOrderDetailsForId(intent)?.let { orderId ->
                        viewModel.openOrder(orderId)
                    }
                }
            }
        }

    private val ordersChatsAdapter = ChatsAdapter(object : ChatsAdapter.Listener {
        override fun onItemClick(chat: SendbirdChatManager.ChatInfo) {
            // A chat without an orderId is passed as an empty string.
            chatActivityResultLauncher.launch(
                OrdersChatsActivity.getNewIntent(
                    requireContext(),
                    chat.url,
                    chat.name,
                    chat.orderId ?: ""
                )
            )
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.refresh()
        observeNotNull(viewModel.dispatcherChat) {
            if (it.lastMessage != null) {
                binding.dispatcherChatLayout.lastMessage.text = it.lastMessage!!.message
                binding.dispatcherChatLayout.time.text =
                    GetDispatcherChatDateTimeUseCase(it.lastMessage!!.createdAt)
            } else {
                binding.dispatcherChatLayout.lastMessage.text =
                    resources.getString(R.string.tap_here_to_start_a_chat_with_dispatcher)
            }
            // The count text is always written, and the next check decides whether it is shown.
            binding.dispatcherChatLayout.messagesCount.text = it.unreadMessagesCount.toString()

            if (it.unreadMessagesCount > 0)
                binding.dispatcherChatLayout.messagesCount.makeVisible()
            else
                binding.dispatcherChatLayout.messagesCount.makeGone()

            // The status icon appears only when there are no unread messages and the last message
            // is mine. The `== true` checks treat null as false. Example: unread 0, mine true,
            // read false, status PENDING gives the pending icon. Any status other than SUCCEEDED
            // or PENDING gives the error icon.
            if (it.unreadMessagesCount > 0)
                binding.dispatcherChatLayout.deliveredStatusImage.makeGone()
            else if (it.lastMessageIsMine == true) {
                binding.dispatcherChatLayout.deliveredStatusImage.makeVisible()
                binding.dispatcherChatLayout.deliveredStatusImage.setImageResource(
                    if (it.lastMessageIsRead == true)
                        R.drawable.message_is_read
                    else if (it.lastMessage?.sendingStatus == SendingStatus.SUCCEEDED)
                        R.drawable.message_is_delivered
                    else if (it.lastMessage?.sendingStatus == SendingStatus.PENDING)
                        R.drawable.message_is_pending
                    else
                        R.drawable.message_sending_error

                )
            } else
                binding.dispatcherChatLayout.deliveredStatusImage.makeGone()

            // `it` here is the chat info, not the clicked view
            binding.dispatcherChatLayout.root.setOnClickListener { _ ->
                startActivity(DispatcherChatActivity.getNewIntent(requireContext(), it.url))
            }
        }

        observe(viewModel.noSearchResultsStatus) {
            // The message is formatted with the text held in the status, so the user sees what was
            // searched for.
            binding.noSearchResultsLayout.setVisibility(it.isVisible)
            binding.noSearchResults.text =
                resources.getString(R.string.there_is_no_search_results, it.text)
        }

        binding.ordersChats.adapter = ordersChatsAdapter
        // The spacing comes from a dimension resource and is truncated to whole pixels.
        binding.ordersChats.addItemDecoration(
            VerticalSpacesItemDecoration(
                resources.getDimension(R.dimen.item_spacing).toInt()
            )
        )

        observe(viewModel.ordersChats) {
            ordersChatsAdapter.submitList(it)
        }

        // Two-way binds the search field to filterText in the view model.
        binding.search.bind(viewModel.filterText)
        binding.chatIsDisabledLayout.bindVisibility(viewModel.chatIsDisabledIsVisible)
        binding.startChatButton.setOnClickListener {
            viewModel.unArchiveDispatcherChat()
        }

        observeEvent(viewModel.openOrderEvent) {
            // openOrderEvent carries an object with an id, while openHistoryOrderEvent below
            // passes its value straight to the action.
            val direction = MainGraphDirections.actionGlobalOrderFragment(it.id)
            findNavController().navigate(direction)
        }

        observeEvent(viewModel.openHistoryOrderEvent) {
            val direction = MainGraphDirections.actionGlobalArchiveOrderFragment(it)
            findNavController().navigate(direction)
        }

        observeEvent(viewModel.errorOpenOrderEvent) {
            Snackbar.make(
                binding.root,
                resources.getString(R.string.something_went_wrong),
                Snackbar.LENGTH_SHORT
            ).show()
        }

        // A null payload is ignored. doneChatArchived is called before the dispatcher chat opens,
        // so the view model can reset its state.
        observeEvent(viewModel.unArchiveChat) {
            it?.let {
                viewModel.doneChatArchived()
                startActivity(DispatcherChatActivity.getNewIntent(requireContext(), it.url))
            }
        }

        // Loading hides the card and the start button and shows the spinner. Success shows the
        // card. An error hides both and then splits: an archived chat shows the start button, and
        // any other error disconnects and shows a retry dialog.
        observeNotNull(viewModel.dispatcherChatState) {
            when (it) {
                is LoadingState.Error -> {
                    binding.dispatcherChatProgressBar.makeGone()
                    binding.dispatcherChatLayout.root.makeGone()
                    if (it.error is SendbirdChatManager.ArchiveChat) {
                        binding.startChatButton.makeVisible()
                    } else {
                        // Retrying from the dialog dismisses every child dialog and calls
                        // chatConnection, which pairs with this disconnect.
                        viewModel.chatDisconnection()
                        ErrorConfirmDialogFragment()
                            .setTitle(resources.getString(R.string.error))
                            .setText(it.error.message ?: "Unknown error")
                            .setRightButtonClickAction {
                                closeAllDialogs()
                                viewModel.chatConnection()
                            }
                            .show(childFragmentManager, "error")
                    }
                }
                LoadingState.Loading -> {
                    binding.startChatButton.makeGone()
                    binding.dispatcherChatLayout.root.makeGone()
                    binding.dispatcherChatProgressBar.makeVisible()
                }
                is LoadingState.Success -> {
                    binding.dispatcherChatProgressBar.makeGone()
                    binding.startChatButton.makeGone()
                    binding.dispatcherChatLayout.root.makeVisible()
                }
            }
        }
        // Any state other than Success, errors included, keeps the list hidden and the spinner
        // showing.
        observeNotNull(viewModel.otherChatsIsLoading) {
            if (it is LoadingState.Success) {
                binding.ordersChats.makeVisible()
                binding.otherChatsProgressBar.makeGone()
            } else {
                binding.ordersChats.makeGone()
                binding.otherChatsProgressBar.makeVisible()
            }
        }
    }

    /**
     * Returns true to report that the refresh request was handled.
     */
    override fun refresh(): Boolean {
        viewModel.refresh()
        return true
    }

    /**
     * On the first display this runs after onViewCreated, so refresh is called twice then.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that survives view recreation. Detaching it here stops
        // the old RecyclerView from being kept alive through it.
        binding.ordersChats.adapter = null
        _binding = null
    }

    /**
     * Dismisses every DialogFragment held by the child fragment manager, including the error
     * dialog shown above.
     */
    internal fun closeAllDialogs() {
        childFragmentManager.fragments.forEach {
            if (it is DialogFragment) {
                (it).dismiss()
            }
        }
    }

}
