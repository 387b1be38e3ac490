/*
 * Shows a date picker dialog with OK and Cancel buttons that starts on the day given to
 * setInitDay, or on today. The user's choice is tracked in selectedDate and passed to the OK
 * action. Cancel only dismisses, so the action never runs for it. Unlike the calendar variant, no
 * upper date limit is set.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import java.time.LocalDate

import ru.zalnotia.gr.driver.databinding.DialogDatePickerBinding

class DatePickerWithButtonsDialog : DialogFragment() {

    private var _binding: DialogDatePickerBinding? = null
    private val binding
        get() = _binding!!

    private var initDay: LocalDate? = null
    private var selectedDate: LocalDate = LocalDate.now()

    private var okAction: ((LocalDate) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDatePickerBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Also seeds selectedDate, so pressing OK without changing the picker yields this initial
        // day.
        val day = initDay ?: LocalDate.now()
        selectedDate = day
        // The month is shifted from LocalDate's 1..12 to the picker's 0..11 here and back again in
        // the listener.
        binding.datePicker.init(
            day.year,
            day.monthValue - 1,
            day.dayOfMonth
        ) { _, year, month, day ->
            selectedDate = LocalDate.of(year, month + 1, day)
        }
        binding.cancel.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener {
            okAction?.invoke(selectedDate)
            dismiss()
        }
    }

    fun setInitDay(initDay: LocalDate): DatePickerWithButtonsDialog {
        this.initDay = initDay
        return this
    }

    fun setOnOkClickAction(action: (LocalDate) -> Unit): DatePickerWithButtonsDialog {
        okAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
