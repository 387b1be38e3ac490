/*
 * Builds display strings for order screens: distance with its unit, pickup and dropoff titles, and
 * date and time labels. Date labels use the localized today or tomorrow string when those checks
 * match, and otherwise a US-locale short month and day. Times use the 12-hour h:mm a pattern. The
 * pickup title shortens the customer name and long order numbers through a private helper.
 */
package ru.zalnotia.gr.driver.domain.usecases

import android.content.Context

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.data.DistanceUnit
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.round

object GetTextForUIUseCase {

    private const val miToKmConvertRate = 1.60934

    /**
     * Holds the shown number and whether it was shortened, so the title can choose its separator.
     */
    private data class OrderNumberInfo(val stringNumber: String, val isAbbreviated: Boolean)

    fun getDistanceText(order: Order) = "${(if (order.distanceUnit == DistanceUnit.MILE) order.distance
    else order.distance * miToKmConvertRate).round(1)} ${order.distanceUnit?.value}"

    fun getDateAndTime(context: Context, dateTime: LocalDateTime): String {
        val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
        val time = dateTime.format(formatter)

        // The today and tomorrow checks come before the fallback, which joins the short month, the
        // day and the time with " / ".
        return if (dateTime.isToday()) "${context.resources.getString(R.string.today)} $time"
        else if (dateTime.isTomorrow()) "${context.resources.getString(R.string.tomorrow)} $time"
        else "${dateTime.month.getDisplayName(TextStyle.SHORT, Locale.US)} ${dateTime.dayOfMonth} / $time"
    }

    fun getDate(context: Context, dateTime: LocalDateTime): String {
        return if (dateTime.isToday()) "${context.resources.getString(R.string.today)}"
        else if (dateTime.isTomorrow()) "${context.resources.getString(R.string.tomorrow)}"
        else "${dateTime.month.getDisplayName(TextStyle.SHORT, Locale.US)} ${dateTime.dayOfMonth}"
    }

    fun getTime(context: Context, dateTime: LocalDateTime): String {
        val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
        return dateTime.format(formatter)
    }

    private fun Order.getAbbreviatedOrFullOrderNumber(): OrderNumberInfo {
        val fullNumber =  number ?: ""
        // Numbers longer than 8 characters keep only their last 5 after three asterisks, so
        // 1234567890 becomes ***67890. Shorter numbers pass unchanged, and a null number becomes
        // empty.
        val isAbbreviated = fullNumber.length > 8
        val stringNumber = if (isAbbreviated) "***" + fullNumber.substring(fullNumber.length - 5)
        else fullNumber
        return OrderNumberInfo(stringNumber, isAbbreviated)
    }

    fun getOrderOnPickupTitle(order: Order): String {
        // A null or blank name falls through to "Order <number>". Runs of whitespace collapse
        // before the split, so "Ann  Lee Smith" becomes "Ann L." and a one-word name stays whole.
        return order.customerName?.trim().orEmpty().takeIf { it.isNotEmpty() }
            ?.replace(Regex("[\\s]{2,}"), " ")?.split(" ")?.let { nameList ->
            val shortName = if (nameList.size > 1) "${nameList[0]} ${nameList[1][0]}." else nameList[0]
            val shortNumberInfo = order.getAbbreviatedOrFullOrderNumber()
            if (order.number != null) {
                // An abbreviated number follows the name after a space, and a full number follows
                // " / ".
                if (shortNumberInfo.isAbbreviated) "Order for $shortName ${shortNumberInfo.stringNumber}"
                else "Order for $shortName / ${shortNumberInfo.stringNumber}"
            } else {
                "Order for $shortName"
            }
        } ?: "Order ${order.number ?: ""}"
    }

    fun getOrderOnDropoffTitle(order: Order): String {
        return "Order ${order.number ?: ""}"
    }
}
