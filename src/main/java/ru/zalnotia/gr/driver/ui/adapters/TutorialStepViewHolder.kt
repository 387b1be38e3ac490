/*
 * Shows one tutorial step in a list row: title and text come from string resources, the start
 * button's visibility follows the step and its clicks go to the adapter's listener, and the video
 * loops from an app resource. A placeholder covers the video until playback begins, and a
 * coroutine on the main thread hides it shortly after. That coroutine's job is kept in a field, so
 * a rebind cancels any pending hide before the placeholder is shown again.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.ItemTutorialBinding
import ru.zalnotia.gr.driver.domain.entities.TutorialStep
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.setVisibility

class TutorialStepViewHolder(view: View, private val listener: TutorialStepsAdapter.Listener) : RecyclerView.ViewHolder(view) {
    internal val binding = ItemTutorialBinding.bind(view)

    private val res: Resources = itemView.context.resources

    private var hidePlaceholderJob: Job? = null

    fun bind(step: TutorialStep) {
        with(binding) {
            title.text = res.getString(step.title)
            text.text = res.getString(step.text)
            start.setVisibility(step.startButtonIsVisible)
            start.setOnClickListener {
                listener.onStartButtonClick()
            }

            // Cancel first so that a hide scheduled for the previous step cannot remove the
            // placeholder just shown for this step.
            hidePlaceholderJob?.cancel()
            videoPlaceholder.makeVisible()
            videoView.setVideoURI(getVideoUri(step.video))
            videoView.setOnPreparedListener {
                videoView.start()
                // Hide the placeholder shortly after playback has started
                hidePlaceholderJob?.cancel()
                hidePlaceholderJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(200)
                    // A failure to hide is recorded to Crashlytics instead of being thrown from
                    // the coroutine.
                    try {
                        videoPlaceholder.makeGone()
                    } catch (e: Exception) {
                        Crashlytics.recordException(e)
                    }
                }

            }
            // Loop the video
            videoView.setOnCompletionListener {
                videoView.start()
            }
        }
    }

    private fun getVideoUri(videoRes: Int): Uri {
        return Uri.parse("android.resource://${itemView.context.packageName}/${videoRes}")
    }
}
