/*
 * Describes one order item; @Parcelize generates the Parcelable code, so instances can be passed
 * through Android Bundles and Intents.
 */
package ru.zalnotia.gr.driver.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderItem(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val description: String?,
    val quantity: Int?,
    val isChecked: Boolean,
) : Parcelable
