/*
 * Shows a sheet where the driver picks a return reason and may add a comment, then passes both to
 * a callback and closes. The caller sets the callback through setOnConfirmAction. The confirm
 * button shows only while an option is checked, and a click on it maps the checked option to a
 * ReturnReason.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.declineorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.FragmentDeclineOrderBinding
import ru.zalnotia.gr.driver.domain.usecases.ReturnReason
import ru.zalnotia.gr.driver.utils.setVisibility

@AndroidEntryPoint
class DeclineOrderFragment : Hilt_DeclineOrderFragment() {

    private var _binding: FragmentDeclineOrderBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val binding get() = _binding!!

    /**
     * Kept only in memory, so after the system recreates the fragment this is null and confirming
     * just dismisses.
     */
    private var onConfirmAction: ((ReturnReason, String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_TransparentBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeclineOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // If the dialog is null or not a BottomSheetDialog, the cast throws; the error is only
        // recorded, and the sheet keeps its default state.
        try {
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A cleared group reports -1, so id > 0 shows confirm only while some option is checked.
        binding.reasonGroup.setOnCheckedChangeListener() { _, id -> binding.confirm.setVisibility(id > 0) }
        binding.confirm.setOnClickListener() {
            // The first checked option wins; if neither of the two is checked, error throws
            // IllegalStateException.
            val reason = when {
                binding.customerIsLessThan21YO.isChecked -> ReturnReason.CUSTOMER_IS_LESS_THAN_21_YO
                binding.destinationUnreachable.isChecked -> ReturnReason.DESTINATION_UNREACHABLE
                else -> error("Unknown return reason")
            }
            // The comment is passed as typed and may be empty.
            onConfirmAction?.invoke(reason, binding.comments.text.toString())
            dismiss()
        }

    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    fun setOnConfirmAction(onConfirmAction: (ReturnReason, String) -> Unit): DeclineOrderFragment {
        this.onConfirmAction = onConfirmAction
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
