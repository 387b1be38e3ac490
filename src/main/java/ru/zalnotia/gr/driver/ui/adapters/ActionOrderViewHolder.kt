/*
 * Fills one action row with its title, icon, required marker and loading spinner, plus a
 * background and icon tint. The tint pair is chosen from theme attributes by the action's state.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemActionBinding
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.utils.setBackgroundTintFromAttributeColor
import ru.zalnotia.gr.driver.utils.setImageTintFromAttributeColor

class ActionOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemActionBinding.bind(view)
    private val context = itemView.context
    private val res = context.resources

    fun bind(action: Action, tryClosedButNotAllRequiredDone: Boolean) {
        binding.title.text = action.getTitle(context)
        binding.icon.setImageResource(action.icon)
        binding.required.visibility = if (action.isRequired && !action.isDone) View.VISIBLE else View.GONE
        // The pair is picked in priority order. A done action gets primary colours. Otherwise,
        // after a failed close attempt, a required action gets error colours. Otherwise an
        // age-check action gets error colours if its check failed. Everything else gets the
        // default colours.
        val (colorBackground, colorTint) =
            if (action.isDone) {
                R.attr.colorPrimary to R.attr.colorOnPrimary
            } else {
                when {
                    // This branch comes before the age-check one. So a required VerifyAgeAction
                    // that is not done, with the flag true and ageCheckFailure false, still gets
                    // error colours.
                    tryClosedButNotAllRequiredDone && action.isRequired -> R.attr.colorError to R.attr.colorOnError

                    action is Action.VerifyAgeAction -> {
                        if (action.ageCheckFailure) {
                            R.attr.colorError to R.attr.colorOnError
                        } else {
                            R.attr.colorDefaultBackground to R.attr.colorOnDefaultBackground
                        }
                    }

                    else -> R.attr.colorDefaultBackground to R.attr.colorOnDefaultBackground
                }
            }
        // The pair holds theme attribute ids (R.attr), not colour values.
        binding.mainLayout.setBackgroundTintFromAttributeColor(colorBackground)
        binding.icon.setImageTintFromAttributeColor(colorTint)
        binding.progressBar.visibility = if (action.isLoading) View.VISIBLE else View.GONE
    }
}
