/*
 * Shows a calendar date picker dialog that starts on the date given to setInitDay, or on today,
 * and blocks dates after the current moment. When OK is pressed, it hands the chosen date to the
 * action from setOnOkClickAction. Setters must run before the view is created, because
 * onViewCreated reads initDay and resets selectedDate there.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import java.time.LocalDate
import java.util.Calendar

import ru.zalnotia.gr.driver.databinding.DialogDateCalendarPickerBinding

class DateCalendarPickerDialog : DialogFragment() {

    private var _binding: DialogDateCalendarPickerBinding? = null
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
        _binding = DialogDateCalendarPickerBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Seeds selectedDate, so pressing OK without touching the picker returns the initial day.
        selectedDate = initDay ?: LocalDate.now()

        // DatePicker months are 0-based while LocalDate months are 1-based, hence the -1 here and
        // the +1 in the listener; for example, March is 2 in the picker.
        binding.datePicker.init(
            selectedDate.year,
            selectedDate.monthValue - 1,
            selectedDate.dayOfMonth
        ) { _, year, month, day ->
            selectedDate = LocalDate.of(year, month + 1, day)
        }

        // Uses the current time as the latest selectable date, so future days cannot be picked.
        binding.datePicker.maxDate = Calendar.getInstance().timeInMillis

        binding.ok.setOnClickListener {
            okAction?.invoke(selectedDate)
            dismiss()
        }
    }

    fun setInitDay(initDay: LocalDate): DateCalendarPickerDialog {
        this.initDay = initDay
        return this
    }

    fun setOnOkClickAction(action: (LocalDate) -> Unit): DateCalendarPickerDialog {
        okAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
