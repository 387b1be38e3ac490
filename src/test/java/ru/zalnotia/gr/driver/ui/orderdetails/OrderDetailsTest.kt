/*
 * Opens the details of order ord-1003 from the order-details tile on the pickup card and checks
 * its item rows. The tests check items one at a time and all at once, then confirm the whole
 * order. They also page through the items in a full view and open an item image in a dialog.
 * openDetails returns only once the list has bound exactly two rows, so later rows()[0] calls and
 * all/none checks work on bound views.
 */
package ru.zalnotia.gr.driver.ui.orderdetails

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.ui.dialogs.ImageFullViewDialogFragment
import ru.zalnotia.gr.driver.ui.order.OrderTest

class OrderDetailsTest : OrderTest() {

    private fun openDetails(): android.view.View {
        openOrder("ord-1003")
        tap(str(R.string.order_details), pickup = true)
        await { activity.shown<OrderDetailsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 2 }
        return activity.shown<OrderDetailsFragment>()!!.requireView()
    }

    private fun android.view.View.rows() = findViewById<RecyclerView>(R.id.recyclerView).children()

    @Test
    fun itemsAreCheckedOneAndAllThenTheOrderIsChecked() {
        val details = openDetails()
        assertTrue(details.texts().containsAll(listOf(str(R.string.order_and_number, "1003"), "Beef chow fun", "Pork dumplings (8)", "Chili oil on the side")))
        // The total reads 3 even though the list binds two rows, so this count is not the row
        // count.
        assertEquals("3", details.findViewById<TextView>(R.id.totalItemsCount).text.toString())
        // Item images arrive after the rows are bound, so the test waits until every row has a
        // drawable.
        await { details.rows().all { it.findViewById<ImageView>(R.id.itemImage).drawable != null } }
        val button = details.findViewById<TextView>(R.id.groupActionButton)
        assertEquals(str(R.string.check_all), button.text.toString())
        assertFalse(details.findViewById<android.view.View>(R.id.orderIsChecked).isShown)

        details.rows()[0].findViewById<CheckBox>(R.id.checkBox).performClick()
        // Once one box is checked, the group button offers to uncheck all, so the next press
        // clears every row.
        await { details.rows()[0].findViewById<CheckBox>(R.id.checkBox).isChecked && button.text.toString() == str(R.string.uncheck_all) }
        button.performClick()
        await { details.rows().none { it.findViewById<CheckBox>(R.id.checkBox).isChecked } && button.text.toString() == str(R.string.check_all) }
        button.performClick()
        await { details.rows().all { it.findViewById<CheckBox>(R.id.checkBox).isChecked } }
        // The order-checked control shows only after every item is checked. Pressing it closes the
        // details and marks the tile as done in the primary colour.
        await { details.findViewById<android.view.View>(R.id.orderIsChecked).isShown }
        details.findViewById<android.view.View>(R.id.orderIsChecked).performClick()
        await { activity.shown<OrderDetailsFragment>() == null }
        await { done(str(R.string.order_details), pickup = true) }
    }

    @Test
    fun fullViewPagesThroughItemsAndOpensTheImage() {
        val details = openDetails()
        details.rows()[0].findViewById<ImageView>(R.id.itemImage).performClick()
        await { activity.shown<OrderDetailsFullViewFragment>()?.view != null }
        val full = activity.shown<OrderDetailsFullViewFragment>()!!.requireView()
        val pager = full.findViewById<ViewPager2>(R.id.viewPager)
        await { pager.adapter?.itemCount == 2 && full.findViewById<android.view.View>(R.id.checkButton).isShown }
        full.findViewById<android.view.View>(R.id.checkButton).performClick()
        await { full.findViewById<android.view.View>(R.id.uncheckButton).isShown }

        // On page 1 the check button shows again, because that item has not been checked.
        pager.currentItem = 1
        await { full.findViewById<android.view.View>(R.id.checkButton).isShown }
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so the page view
        // comes from that RecyclerView's holder at position 1.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Pork dumplings (8)", page.findViewById<TextView>(R.id.title).text.toString())
        page.findViewById<android.view.View>(R.id.image).performClick()
        await { activity.shown<ImageFullViewDialogFragment>()?.view != null }
        // byId searches every window, which is how it reaches the close button inside the image
        // dialog's own window.
        byId(R.id.close).performClick()
        await { activity.shown<ImageFullViewDialogFragment>() == null }
    }
}
