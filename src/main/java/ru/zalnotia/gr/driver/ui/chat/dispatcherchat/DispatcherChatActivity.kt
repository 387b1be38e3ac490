/*
 * Hosts the Sendbird UIKit channel screen for one channel whose URL arrives in the intent built by
 * getNewIntent. onCreate inflates the layout, builds a ChannelFragment without its header, adds it
 * only on first creation, makes the back button finish the activity and calls the view model's
 * trySendMarkActive. onDestroy asks the view model to update chat info.
 */
package ru.zalnotia.gr.driver.ui.chat.dispatcherchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.sendbird.uikit.fragments.ChannelFragment
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ActivityDispatcherChatBinding

@AndroidEntryPoint
class DispatcherChatActivity : Hilt_DispatcherChatActivity() {

    companion object {
        private const val CHANNEL_URL_EXTRAS = "channelUrl"
        fun getNewIntent(context: Context, channelUrl : String): Intent {
            return Intent(
                context,
                DispatcherChatActivity::class.java
            ).apply {
                putExtra(CHANNEL_URL_EXTRAS, channelUrl)
            }
        }
    }

    private lateinit var binding: ActivityDispatcherChatBinding
    val viewModel by viewModels<DispatcherChatViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDispatcherChatBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // A missing extra falls back to an empty URL rather than failing, and the fragment is
        // still built with it.
        val channelUrl = intent.extras?.getString(CHANNEL_URL_EXTRAS) ?: ""

        val fragment = ChannelFragment.Builder(
            channelUrl
        )
            .withArguments(intent.extras ?: Bundle())
            .setUseHeader(false)
            .setUseHeaderRightButton(false)
            .build()

        // After recreation, the fragment manager restores the earlier fragment itself, so adding
        // it again would stack a second copy. In that case the fragment just built goes unused.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainerView, fragment)
                .commit()
        }

        binding.back.setOnClickListener {
            finish()
        }
        viewModel.trySendMarkActive()
    }

    override fun onDestroy() {
        // This runs on every destruction, configuration changes included, and before
        // super.onDestroy.
        viewModel.updateChatsInfo()
        super.onDestroy()
    }
}
