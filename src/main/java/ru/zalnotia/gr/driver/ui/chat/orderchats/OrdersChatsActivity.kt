/*
 * Hosts a Sendbird channel fragment for one chat and, when that chat has an order id, lets the
 * user return to the caller with that id as the activity result. Callers build the launch intent
 * with getNewIntent and read the returned id with getOpenOrderDetailsForId, both keyed by the
 * private extras constants. The details button calls the view model, and its one-shot event sets
 * RESULT_OK and finishes the screen. The progress bar follows the view model's loading flag.
 * Creating the screen marks the chat active, and destroying it asks for a chat info update.
 */
package ru.zalnotia.gr.driver.ui.chat.orderchats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.sendbird.uikit.fragments.ChannelFragment
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.ActivityOrdersChatsBinding
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible

@AndroidEntryPoint
class OrdersChatsActivity : Hilt_OrdersChatsActivity() {

    private lateinit var binding: ActivityOrdersChatsBinding

    val viewModel: OrderChatsViewModel by viewModels()

    companion object {
        private const val CHANNEL_URL_EXTRAS = "channelUrl"
        private const val CHANNEL_NAME_EXTRAS = "channelName"
        private const val ORDER_ID_EXTRAS = "orderId"
        private const val NEED_OPEN_ORDER_DETAILS_EXTRAS = "needOpenOrderDetails"

        // orderId may be null, and onCreate then hides the details button.
        fun getNewIntent(
            context: Context,
            channelUrl: String,
            channelName: String,
            orderId: String?,
        ): Intent {
            return Intent(context, OrdersChatsActivity::class.java).apply {
                putExtra(CHANNEL_URL_EXTRAS, channelUrl)
                putExtra(CHANNEL_NAME_EXTRAS, channelName)
                putExtra(ORDER_ID_EXTRAS, orderId)
            }
        }

        fun getOpenOrderDetailsForId(resultIntent: Intent): String? {
            // Returns null when the intent has no extras or no value under that key.
            return resultIntent.extras?.getString(NEED_OPEN_ORDER_DETAILS_EXTRAS, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrdersChatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing URL becomes an empty string.
        val channelUrl = intent.extras?.getString(CHANNEL_URL_EXTRAS).orEmpty()
        val fragmentChannel =
            ChannelFragment.Builder(channelUrl)
                .withArguments(intent.extras ?: Bundle())
                .setUseHeader(false)
                .setUseHeaderRightButton(false)
                .build()
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainerView, fragmentChannel)
                .commit()
        }
        try {
            val channelName = intent.extras?.getString(CHANNEL_NAME_EXTRAS)
            binding.title.text = channelName
        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }
        try {
            val orderId = intent.extras?.getString(ORDER_ID_EXTRAS)
            // The button shows only when an order id was supplied, and its listener captures that
            // id.
            if (orderId != null) {
                binding.details.makeVisible()
                binding.details.setOnClickListener { _ ->
                    viewModel.onDetailsClick(orderId)
                }
            } else {
                binding.details.makeGone()
            }
        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }
        binding.back.setOnClickListener { _ ->
            finish()
        }
        // Each id received becomes the RESULT_OK extra under the key that getOpenOrderDetailsForId
        // reads, and then the screen closes.
        observeEvent(
            viewModel.returnActivityResultWithOrderIdEvent,
        ) { orderId ->
            val resultIntent = Intent().apply {
                putExtra(NEED_OPEN_ORDER_DETAILS_EXTRAS, orderId)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        bindVisibility(binding.progressBar, viewModel.isLoading)
        // Runs on every creation, including after a configuration change.
        viewModel.trySendMarkActive()
    }

    override fun onDestroy() {
        // Runs on every destroy, including recreation after a configuration change, not only when
        // the user leaves.
        viewModel.updateChatsInfo()
        super.onDestroy()
    }
}
