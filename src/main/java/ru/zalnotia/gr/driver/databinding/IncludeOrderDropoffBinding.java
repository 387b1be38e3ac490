/*
 * Holds typed references to the views of the include_order_dropoff layout, all taken from one root
 * ConstraintLayout. Either inflate method builds the view tree from
 * R.layout.include_order_dropoff, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by ID in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that ID. Only when every lookup succeeds does it call
 * the private constructor. The resulting object never changes: each view field is final and set
 * once, and the root is exposed both through getRoot and as dropoffLayout.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.DriverPayCustomView;
import ru.zalnotia.gr.driver.ui.customview.OrderAdditionalInfoCustomView;
import ru.zalnotia.gr.driver.ui.customview.TotalAmountCustomView;
import ru.zalnotia.gr.driver.ui.customview.slidetoact.SlideToActView;

/**
 * View binding for the include_order_dropoff layout.
 * It provides type-safe access to views declared in that layout.
 */
public final class IncludeOrderDropoffBinding implements ViewBinding {
    /**
     * The inflated root; bind passes this same object a second time as dropoffLayout, so both
     * references point to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout actionsLayout;

    @NonNull
    public final RecyclerView actionsRecyclerView;

    @NonNull
    public final Barrier addressEndBarrier;

    @NonNull
    public final Barrier barrier1;

    @NonNull
    public final ConstraintLayout buttonsLayout;

    @NonNull
    public final OrderAdditionalInfoCustomView checkCustomersAge;

    @NonNull
    public final SlideToActView completeDropoff;

    @NonNull
    public final ProgressBar completeDropoffInProgress;

    @NonNull
    public final ImageView contact;

    @NonNull
    public final OrderAdditionalInfoCustomView contactlessDelivery;

    @NonNull
    public final Barrier contactlessDeliveryBarrier;

    @NonNull
    public final TextView date;

    @NonNull
    public final DriverPayCustomView driverPay;

    @NonNull
    public final TextView dropoffAddress;

    @NonNull
    public final ImageView dropoffIcon;

    @NonNull
    public final TextView dropoffLabel;

    /**
     * Not found by an ID search: bind casts the root itself into this field, so it is the same
     * instance that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout dropoffLayout;

    @NonNull
    public final TextView dropoffName;

    @NonNull
    public final View horizontalLineActions;

    @NonNull
    public final ImageView navigate;

    @NonNull
    public final TextView notes;

    @NonNull
    public final OrderAdditionalInfoCustomView returnOrderLabel;

    @NonNull
    public final View separateLineOrderInfo;

    @NonNull
    public final TextView time;

    @NonNull
    public final TotalAmountCustomView totalAmount;

    /**
     * Private so that instances come only from bind, which has already rejected every null view;
     * the constructor just stores its arguments.
     */
    private IncludeOrderDropoffBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout actionsLayout, @NonNull RecyclerView actionsRecyclerView,
            @NonNull Barrier addressEndBarrier, @NonNull Barrier barrier1,
            @NonNull ConstraintLayout buttonsLayout,
            @NonNull OrderAdditionalInfoCustomView checkCustomersAge,
            @NonNull SlideToActView completeDropoff,
            @NonNull ProgressBar completeDropoffInProgress, @NonNull ImageView contact,
            @NonNull OrderAdditionalInfoCustomView contactlessDelivery,
            @NonNull Barrier contactlessDeliveryBarrier, @NonNull TextView date,
            @NonNull DriverPayCustomView driverPay, @NonNull TextView dropoffAddress,
            @NonNull ImageView dropoffIcon, @NonNull TextView dropoffLabel,
            @NonNull ConstraintLayout dropoffLayout, @NonNull TextView dropoffName,
            @NonNull View horizontalLineActions, @NonNull ImageView navigate, @NonNull TextView notes,
            @NonNull OrderAdditionalInfoCustomView returnOrderLabel,
            @NonNull View separateLineOrderInfo, @NonNull TextView time,
            @NonNull TotalAmountCustomView totalAmount) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.actionsRecyclerView = actionsRecyclerView;
        this.addressEndBarrier = addressEndBarrier;
        this.barrier1 = barrier1;
        this.buttonsLayout = buttonsLayout;
        this.checkCustomersAge = checkCustomersAge;
        this.completeDropoff = completeDropoff;
        this.completeDropoffInProgress = completeDropoffInProgress;
        this.contact = contact;
        this.contactlessDelivery = contactlessDelivery;
        this.contactlessDeliveryBarrier = contactlessDeliveryBarrier;
        this.date = date;
        this.driverPay = driverPay;
        this.dropoffAddress = dropoffAddress;
        this.dropoffIcon = dropoffIcon;
        this.dropoffLabel = dropoffLabel;
        this.dropoffLayout = dropoffLayout;
        this.dropoffName = dropoffName;
        this.horizontalLineActions = horizontalLineActions;
        this.navigate = navigate;
        this.notes = notes;
        this.returnOrderLabel = returnOrderLabel;
        this.separateLineOrderInfo = separateLineOrderInfo;
        this.time = time;
        this.totalAmount = totalAmount;
    }

    /**
     * Satisfies ViewBinding by returning the ConstraintLayout that bind received, unchanged.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, which is the same as calling the three-argument form with null and
     * false; without a parent the inflater builds no LayoutParams for the root from its layout
     * attributes, and nothing is attached.
     */
    @NonNull
    public static IncludeOrderDropoffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
     * non-null, because it is dereferenced to add the root.
     */
    @NonNull
    public static IncludeOrderDropoffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing parent to the inflater while passing false for attachToRoot lets it build
        // LayoutParams that suit parent without adding the view. The return value is then the
        // inflated root itself, not parent, which is what bind needs.
        View root = inflater.inflate(R.layout.include_order_dropoff, parent, false);
        // The add happens here rather than inside the inflater, so root stays the layout's own
        // root whether or not it is attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding from a tree that is already inflated. rootView must be a ConstraintLayout,
     * or the casts below throw ClassCastException. Every listed child must exist under it; if one
     * is missing the method throws instead of returning a partial binding.
     */
    @NonNull
    public static IncludeOrderDropoffBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID first, so a missing view can be reported by name.
        int id;
        // Labeled block: any failed lookup breaks out with id still holding the ID that failed.
        // That skips the return and reaches the error code after the block. For example, if every
        // view before notes is found but notes is absent, id equals R.id.notes when the block
        // exits.
        missingId: {
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when no view has the ID. The result is assigned straight to the declared type, so a
            // view of another class fails with ClassCastException at the assignment.
            id = R.id.actionsLayout;
            ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.actionsRecyclerView;
            RecyclerView actionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (actionsRecyclerView == null) {
                break missingId;
            }

            id = R.id.addressEndBarrier;
            Barrier addressEndBarrier = ViewBindings.findChildViewById(rootView, id);
            if (addressEndBarrier == null) {
                break missingId;
            }

            id = R.id.barrier1;
            Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.checkCustomersAge;
            OrderAdditionalInfoCustomView checkCustomersAge = ViewBindings.findChildViewById(rootView, id);
            if (checkCustomersAge == null) {
                break missingId;
            }

            id = R.id.completeDropoff;
            SlideToActView completeDropoff = ViewBindings.findChildViewById(rootView, id);
            if (completeDropoff == null) {
                break missingId;
            }

            id = R.id.completeDropoffInProgress;
            ProgressBar completeDropoffInProgress = ViewBindings.findChildViewById(rootView, id);
            if (completeDropoffInProgress == null) {
                break missingId;
            }

            id = R.id.contact;
            ImageView contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.contactlessDelivery;
            OrderAdditionalInfoCustomView contactlessDelivery = ViewBindings.findChildViewById(rootView, id);
            if (contactlessDelivery == null) {
                break missingId;
            }

            id = R.id.contactlessDeliveryBarrier;
            Barrier contactlessDeliveryBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contactlessDeliveryBarrier == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.driverPay;
            DriverPayCustomView driverPay = ViewBindings.findChildViewById(rootView, id);
            if (driverPay == null) {
                break missingId;
            }

            id = R.id.dropoffAddress;
            TextView dropoffAddress = ViewBindings.findChildViewById(rootView, id);
            if (dropoffAddress == null) {
                break missingId;
            }

            id = R.id.dropoffIcon;
            ImageView dropoffIcon = ViewBindings.findChildViewById(rootView, id);
            if (dropoffIcon == null) {
                break missingId;
            }

            id = R.id.dropoffLabel;
            TextView dropoffLabel = ViewBindings.findChildViewById(rootView, id);
            if (dropoffLabel == null) {
                break missingId;
            }

            // No lookup and no null check: the root itself is used here, so this step cannot end
            // the block and id keeps the previous value.
            ConstraintLayout dropoffLayout = (ConstraintLayout) rootView;

            id = R.id.dropoffName;
            TextView dropoffName = ViewBindings.findChildViewById(rootView, id);
            if (dropoffName == null) {
                break missingId;
            }

            id = R.id.horizontalLineActions;
            View horizontalLineActions = ViewBindings.findChildViewById(rootView, id);
            if (horizontalLineActions == null) {
                break missingId;
            }

            id = R.id.navigate;
            ImageView navigate = ViewBindings.findChildViewById(rootView, id);
            if (navigate == null) {
                break missingId;
            }

            id = R.id.notes;
            TextView notes = ViewBindings.findChildViewById(rootView, id);
            if (notes == null) {
                break missingId;
            }

            id = R.id.returnOrderLabel;
            OrderAdditionalInfoCustomView returnOrderLabel = ViewBindings.findChildViewById(rootView, id);
            if (returnOrderLabel == null) {
                break missingId;
            }

            id = R.id.separateLineOrderInfo;
            View separateLineOrderInfo = ViewBindings.findChildViewById(rootView, id);
            if (separateLineOrderInfo == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.totalAmount;
            TotalAmountCustomView totalAmount = ViewBindings.findChildViewById(rootView, id);
            if (totalAmount == null) {
                break missingId;
            }

            // Reached only when all lookups have succeeded. The argument order must match the
            // constructor's parameters: many of them share a type (several TextView, ImageView and
            // Barrier views), so a swap would still compile and silently bind the wrong view.
            return new IncludeOrderDropoffBinding((ConstraintLayout) rootView, actionsLayout,
                    actionsRecyclerView, addressEndBarrier, barrier1, buttonsLayout,
                    checkCustomersAge, completeDropoff, completeDropoffInProgress, contact,
                    contactlessDelivery, contactlessDeliveryBarrier, date, driverPay, dropoffAddress,
                    dropoffIcon, dropoffLabel, dropoffLayout, dropoffName, horizontalLineActions,
                    navigate, notes, returnOrderLabel, separateLineOrderInfo, time, totalAmount);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, such as a name
        // ending in id/notes. That way the message names the view rather than showing a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException whose message reads Missing required
        // view with ID: followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
