/*
 * Turns a marker's minutes until drop-off into map presentation: a stacking z-index and short or
 * full time labels. Every function is a stateless helper. The label builders read strings, plurals
 * and colours from the passed Context and return SpannableStringBuilders with bold and coloured
 * spans. Thresholds of ±60 minutes decide between a short relative time and a full date, and
 * negative values mean late.
 */
package ru.zalnotia.gr.driver.domain.usecases

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import kotlin.math.abs
import kotlin.math.sign
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel

object GetMarkersOnMapInfoUseCase {

    /**
     * Sums three parts so that status dominates, lateness comes next and timing orders markers
     * within those: UNASSIGNED or ASSIGNED 50, ACCEPTED 30, other or null 10; +10 when late;
     * timing is 9 at zero, 8/t when ahead and 8-8/|t| when late. E.g. ASSIGNED with t=4 gives
     * 2+50+0=52; ACCEPTED with t=-2 gives 4+30+10=44.
     */
    fun getZIndex(dropoffTimeLeft: Long, orderStatus: OrderStatus?): Float {
        val zIndexOrderStatus  : Float = when (orderStatus){
            OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED -> 50f
            OrderStatus.ACCEPTED -> 30f
            else -> 10f
        }
        // Late timing lies in [0, 8), so with this +10 any late marker (10 to under 18) sits above
        // any on-time one of the same status (at most 9).
        val zIndexOrderLate : Float = if (dropoffTimeLeft < 0L) 10f else 0f
        val zIndexOrderTiming : Float = when {
            dropoffTimeLeft == 0L -> 9f
            // Float division: nearer deadlines give larger values, e.g. t=1 gives 8 and t=16 gives
            // 0.5.
            dropoffTimeLeft >= 1L -> 8f / (dropoffTimeLeft)
            else -> 8f - (8f / abs(dropoffTimeLeft))
        }


        return zIndexOrderTiming + zIndexOrderStatus + zIndexOrderLate
    }

    /**
     * A signed amount together with the unit label drawn beside it on a marker.
     */
    data class MarkerMapTime(val time: Long, val unit: String)

    //возвращает время только в пределах часа, иначе null.
    fun getSimpleTime(dropoffTimeLeft: Long, context: Context): MarkerMapTime? {
        /**
         * Only [-60, 60) passes, so 60 yields null while -60 has absolute value 60 and goes
         * through the hour branch as (-1, hours plural).
         */
        if (dropoffTimeLeft < -60L || dropoffTimeLeft >= 60L) return null
        var finalTime: MarkerMapTime? = null
        val dropoffTimeLeftAbs = abs(dropoffTimeLeft)
        val sign = dropoffTimeLeft.sign
        if (dropoffTimeLeftAbs < 60){
            // Sign is restored after working on the absolute value, e.g. -10 gives (-10, min) and
            // 45 gives (45, min).
            finalTime = MarkerMapTime(dropoffTimeLeftAbs*sign, "min")
        } else if (dropoffTimeLeftAbs in 60L..1439L){
            val hours = dropoffTimeLeftAbs/60*sign
            // The plural form is chosen from the absolute hour count because the stored value
            // carries the sign.
            val hoursString: String = context.resources.getQuantityString(R.plurals.hours, abs(hours).toInt())

            finalTime = MarkerMapTime(hours, hoursString)
        } else{
            val days = dropoffTimeLeftAbs/60/24*sign
            val daysString: String = context.resources.getQuantityString(R.plurals.days, days.toInt())
            finalTime = MarkerMapTime(days, daysString)
        }
        return finalTime
    }

    /**
     * A drop-off more than an hour ahead or late gets both times; exactly ±60 returns false, while
     * 61 or -61 returns true.
     */
    fun needShowBothPickupAndDropoffTime(dropoff: NewMapViewModel.Dropoff): Boolean {
        return dropoff.time < -60L || dropoff.time > 60L
    }

    /**
     * The whole text is bold and coloured because the builder starts empty, so both spans run from
     * 0 to the end; it turns red only once more than an hour late.
     */
    fun getFullPickupTime (dropoff: NewMapViewModel.Dropoff, context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val colorId = if (dropoff.time < -60L) R.color.red else R.color.text_main
        val colorTextStatus = context.resources.getColor(colorId, context.theme)
        val colorTextStatusSpan = ForegroundColorSpan(colorTextStatus)

        val finalStart = builder.length
        val finalStartBold = builder.length
        val textStatus = StyleSpan(Typeface.BOLD)


        // Uses the order's dateAsDate; getFullDropoffTime below is identical except that it shows
        // completeDateAsDate.
        builder.append(GetTextForUIUseCase.getDateAndTime(context, dropoff.order.dateAsDate))

        // SPAN_INCLUSIVE_EXCLUSIVE lets text later inserted at the start join the span, but not
        // text appended at the end.
        builder.setSpan(textStatus, finalStartBold, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(colorTextStatusSpan, finalStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return builder
    }

    fun getFullDropoffTime (dropoff: NewMapViewModel.Dropoff, context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        val colorId = if (dropoff.time < -60L) R.color.red else R.color.text_main
        val colorTextStatus = context.resources.getColor(colorId, context.theme)
        val colorTextStatusSpan = ForegroundColorSpan(colorTextStatus)

        val finalStart = builder.length
        val finalStartBold = builder.length
        val textStatus = StyleSpan(Typeface.BOLD)


        builder.append(GetTextForUIUseCase.getDateAndTime(context, dropoff.order.completeDateAsDate))

        builder.setSpan(textStatus, finalStartBold, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(colorTextStatusSpan, finalStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return builder
    }
    /**
     * Builds the single label shown when only one time fits: late, time left or a plain date. The
     * duration text is formatted from |time| first. Under 60 it is minutes. From 60 to 1440 it is
     * hours and minutes: 125 gives hours=2, min=5, and 1440 stays here as 24 and 0. Above 1440 it
     * is days and hours: 1500 gives days=1, hours=1.
     */
    fun getFullTimeIfNeedToShowOnlyOneTime(dropoff: NewMapViewModel.Dropoff, context: Context): SpannableStringBuilder {
        val resources = context.resources
        val builder = SpannableStringBuilder()

        val timeForBold =  abs(dropoff.time)


        val finalTimeText = when {
            timeForBold < 60 ->  "$timeForBold min"

            timeForBold in 60..1440 ->  {
                val hours = timeForBold/60
                val hoursString: String = resources.getQuantityString(R.plurals.hours, hours.toInt())
                val min = timeForBold - hours*60
                "$hours $hoursString $min min"
            }

            else -> {
                val days = timeForBold/60/24
                val daysString: String = resources.getQuantityString(R.plurals.days, days.toInt())
                val hours = (timeForBold-days*24*60)/60
                val hoursString: String = resources.getQuantityString(R.plurals.hours, hours.toInt())
                "$days $daysString $hours $hoursString"
            }
        }

        when {
            // Negative time shows the red late label, then the duration in bold red; e.g. -75
            // reads late, then 1, the hours plural and 15 min.
            dropoff.time < 0 -> {
                val textLate = resources.getString(R.string.late)
                val colorTextLate = resources.getColor(R.color.red, context.theme)
                val colorTextLateSpan = ForegroundColorSpan(colorTextLate)

                val finalStartNormal = builder.length
                builder.append(textLate)
                builder.setSpan(colorTextLateSpan, finalStartNormal, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val textStatus = resources.getColor(R.color.red, context.theme)
                val finalStart = builder.length
                val finalStartBold = builder.length
                val textStatusSpan = ForegroundColorSpan(textStatus)
                val textStatusBold = StyleSpan(Typeface.BOLD)

                // The leading space separates the duration from the label; each span starts at the
                // builder length taken before its own append, so it covers only that piece.
                val finalTime = " $finalTimeText"
                builder.append(finalTime)
                builder.setSpan(textStatusBold, finalStartBold, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(textStatusSpan, finalStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // Under an hour left shows the time-left label in the main colour, then the bold
            // duration.
            dropoff.time in 0..59 -> {

                val textSoon = resources.getString(R.string.time_left)
                val colorTextSoon = resources.getColor(R.color.text_main, context.theme)
                val colorTextSoonSpan = ForegroundColorSpan(colorTextSoon)

                val finalStartNormal = builder.length
                builder.append(textSoon)
                builder.setSpan(colorTextSoonSpan, finalStartNormal, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val textStatus = resources.getColor(R.color.text_main, context.theme)
                val finalStart = builder.length
                val finalStartBold = builder.length
                val textStatusSpan = ForegroundColorSpan(textStatus)
                val textStatusBold = StyleSpan(Typeface.BOLD)

                val finalTime = " $finalTimeText"
                builder.append(finalTime)
                builder.setSpan(textStatusBold, finalStartBold, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(textStatusSpan, finalStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            else -> {
                // Sixty minutes or more ahead shows only the order's dateAsDate, bold in the main
                // colour.
                val textStatus = resources.getColor(R.color.text_main, context.theme)
                val finalStart = builder.length
                val finalStartBold = builder.length
                val textStatusSpan = ForegroundColorSpan(textStatus)
                val textStatusBold = StyleSpan(Typeface.BOLD)


                builder.append(GetTextForUIUseCase.getDateAndTime(context, dropoff.order.dateAsDate))

                builder.setSpan(textStatusBold, finalStartBold, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(textStatusSpan, finalStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
