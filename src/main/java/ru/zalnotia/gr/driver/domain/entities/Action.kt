/*
 * Models the actions that can be offered for an order as a closed set of immutable variants, each
 * giving a drawable icon, a fixed numeric id and a title read from string resources. Required,
 * done and loading flags are carried by each variant, so a changed state is a new copy made with
 * the data-class copy function. Some variants hold extra values that shape their title or carry
 * input, such as notes, a customer name, a photo count or a pickup flag.
 */
package ru.zalnotia.gr.driver.domain.entities

import android.content.Context
import androidx.annotation.DrawableRes
import ru.zalnotia.gr.driver.R

/**
 * Every subclass overrides isRequired, isDone and isLoading, so reading them through an Action
 * reference returns the values given to the subclass constructor.
 */
sealed class Action(@DrawableRes val icon: Int, open val isRequired: Boolean, open val isDone: Boolean, open val isLoading:Boolean = false) {
    /**
     * Each variant returns a constant from 0 to 10 in declaration order, and no two variants share
     * a value, so the id tells variants apart without a type check.
     */
    abstract val id: Int

    /**
     * A Context is needed because titles come from string resources, so the text follows the app's
     * current locale.
     */
    abstract fun getTitle(context: Context) : String

    data class OrderDetailsAction(override val isRequired: Boolean = false, override val isDone: Boolean = false, override val isLoading:Boolean = false) : Action(
        R.drawable.ic_order_details, isRequired, isDone
    ) {
        override val id: Int
            get() = 0

        override fun getTitle(context: Context) = context.getString(R.string.order_details)
    }

    data class AddNotesAction(override val isRequired: Boolean = false, override val isDone: Boolean = false, override val isLoading:Boolean = false, val currentNotes: String? = null) : Action(
        R.drawable.ic_add_notes, isRequired, isDone
    ) {
        override val id: Int
            get() = 1

        override fun getTitle(context: Context) = context.getString(R.string.Add_Notes)
    }

    data class CustomerName(override val isRequired: Boolean = false, override val isDone: Boolean = false, override val isLoading:Boolean = false, val currentCustomerName: String? = null) : Action(
        R.drawable.ic_customer_name, isRequired, isDone
    ) {
        override val id: Int
            get() = 2

        override fun getTitle(context: Context) = context.getString(R.string.customer_name)
    }

    /**
     * alreadyLoadedCount and isAtPickup have no defaults, so every construction must supply both.
     */
    data class UploadPictureAction(val isAtPickup: Boolean, override val isRequired: Boolean = false, override val isDone : Boolean = false, override val isLoading:Boolean = false, val alreadyLoadedCount: Int) :
        Action(R.drawable.ic_camera, isRequired, isDone) {
        override val id: Int
            get() = 3

        override fun getTitle(context: Context): String {
            // With alreadyLoadedCount 3 the title is the uploaded_count string formatted with 3; a
            // count of 0 or below falls back to the plain upload_pic title.
            return if (alreadyLoadedCount > 0) {
                context.getString(R.string.uploaded_count, alreadyLoadedCount)
            } else {
                context.getString(R.string.upload_pic)
            }
        }
    }

    data class VerifyAgeAction(override val isRequired: Boolean = false, override val isDone: Boolean = false, override val isLoading:Boolean = false, val ageCheckFailure: Boolean = false) : Action(
        R.drawable.ic_verify_age, isRequired, isDone
    ) {
        override val id: Int
            get() = 4

        override fun getTitle(context: Context) = context.getString(R.string.verify_age)
    }

    /**
     * This variant, along with BarcodeAction, SignatureAction and CustomSelectionForPickupAction,
     * defaults isRequired to true; all the other variants default it to false.
     */
    data class PhotoIDAction(override val isRequired: Boolean = true, override val isDone: Boolean = false, override val isLoading:Boolean = false) : Action(
        R.drawable.ic_photo_of_id, isRequired, isDone
    ) {
        override val id: Int
            get() = 5

        override fun getTitle(context: Context) = context.getString(R.string.photo_of_id)
    }

    data class BarcodeAction(val isAtPickup: Boolean, override val isRequired: Boolean = true, override val isDone: Boolean = false, override val isLoading:Boolean = false) : Action(
        R.drawable.ic_barcode, isRequired, isDone
    ) {

        override val id: Int
            get() = 6

        override fun getTitle(context: Context) = context.getString(R.string.barcode)
    }

    data class SignatureAction(override val isRequired: Boolean = true, override val isDone : Boolean = false, override val isLoading:Boolean = false) :
        Action(R.drawable.ic_signature, isRequired, isDone) {
        override val id: Int
            get() = 7

        override fun getTitle(context: Context) = context.getString(R.string.signature)
    }

    data class CustomSelectionForPickupAction(val info: Restaurant.CustomSelectionForPickup, override val isRequired: Boolean = true, override val isDone : Boolean = false, override val isLoading:Boolean = false) :
        Action(R.drawable.ic_custom_selection_for_pickup, isRequired, isDone) {
        override val id: Int
            get() = 8

        override fun getTitle(context: Context) = context.getString(R.string.addl_details)
    }

    data class AddTipAction(override val isRequired: Boolean = false, override val isDone: Boolean = false, override val isLoading: Boolean = false) : Action(R.drawable.add_tip_action_icon, isRequired, isDone) {
        override val id: Int
            get() = 9

        override fun getTitle(context: Context): String = context.getString(R.string.Add_Tip)
    }

    /**
     * This variant uses the same icon and title as SignatureAction but has its own id and defaults
     * to not required, so only the id or the type separates the two.
     */
    data class TipAndSignatureAction(override val isRequired: Boolean = false, override val isDone: Boolean = false, override val isLoading: Boolean = false) : Action(R.drawable.ic_signature, isRequired, isDone) {
        override val id: Int
            get() = 10

        override fun getTitle(context: Context): String = context.getString(R.string.signature)
    }
}
