/*
 * Gives typed, final references to the views of the include_order_pickup layout, rooted in a
 * ConstraintLayout. The inflate overloads create the tree from R.layout.include_order_pickup and
 * may add it to a parent, then delegate to bind. bind resolves each child by ID one after another
 * and aborts at the first failure with a NullPointerException carrying that ID's resource name. A
 * binding object therefore exists only when every required view was found. The root doubles as
 * pickupLayout, so that field and getRoot share one instance.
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
import ru.zalnotia.gr.driver.ui.customview.TotalAmountCustomView;
import ru.zalnotia.gr.driver.ui.customview.slidetoact.SlideToActView;

/**
 * View binding for the include_order_pickup layout.
 * It provides type-safe access to views declared in that layout.
 */
public final class IncludeOrderPickupBinding implements ViewBinding {
    /**
     * The root passed to bind; it is also stored in pickupLayout, so the two fields refer to the
     * same view.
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
    public final TextView cateringLabel;

    @NonNull
    public final SlideToActView completePickup;

    @NonNull
    public final ProgressBar completePickupInProgress;

    @NonNull
    public final ImageView contact;

    @NonNull
    public final TextView date;

    @NonNull
    public final DriverPayCustomView driverPay;

    @NonNull
    public final View horizontalLineActions;

    @NonNull
    public final ImageView navigate;

    @NonNull
    public final TextView notReadyLabel;

    @NonNull
    public final TextView notes;

    @NonNull
    public final ConstraintLayout paymentLayout;

    @NonNull
    public final TextView pickupAddress;

    @NonNull
    public final ImageView pickupIcon;

    @NonNull
    public final TextView pickupLabel;

    /**
     * Filled by casting the root in bind rather than by searching for an ID, so it is identical to
     * the object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout pickupLayout;

    @NonNull
    public final TextView pickupName;

    @NonNull
    public final TextView readyLabel;

    @NonNull
    public final View separateLinePayment;

    @NonNull
    public final TextView time;

    @NonNull
    public final TotalAmountCustomView totalAmount;

    /**
     * Only bind calls this, after checking that each view is non-null; the constructor copies the
     * references and does nothing else.
     */
    private IncludeOrderPickupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout actionsLayout, @NonNull RecyclerView actionsRecyclerView,
            @NonNull Barrier addressEndBarrier, @NonNull Barrier barrier1,
            @NonNull ConstraintLayout buttonsLayout, @NonNull TextView cateringLabel,
            @NonNull SlideToActView completePickup, @NonNull ProgressBar completePickupInProgress,
            @NonNull ImageView contact, @NonNull TextView date, @NonNull DriverPayCustomView driverPay,
            @NonNull View horizontalLineActions, @NonNull ImageView navigate,
            @NonNull TextView notReadyLabel, @NonNull TextView notes,
            @NonNull ConstraintLayout paymentLayout, @NonNull TextView pickupAddress,
            @NonNull ImageView pickupIcon, @NonNull TextView pickupLabel,
            @NonNull ConstraintLayout pickupLayout, @NonNull TextView pickupName,
            @NonNull TextView readyLabel, @NonNull View separateLinePayment,
            @NonNull TextView time, @NonNull TotalAmountCustomView totalAmount) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.actionsRecyclerView = actionsRecyclerView;
        this.addressEndBarrier = addressEndBarrier;
        this.barrier1 = barrier1;
        this.buttonsLayout = buttonsLayout;
        this.cateringLabel = cateringLabel;
        this.completePickup = completePickup;
        this.completePickupInProgress = completePickupInProgress;
        this.contact = contact;
        this.date = date;
        this.driverPay = driverPay;
        this.horizontalLineActions = horizontalLineActions;
        this.navigate = navigate;
        this.notReadyLabel = notReadyLabel;
        this.notes = notes;
        this.paymentLayout = paymentLayout;
        this.pickupAddress = pickupAddress;
        this.pickupIcon = pickupIcon;
        this.pickupLabel = pickupLabel;
        this.pickupLayout = pickupLayout;
        this.pickupName = pickupName;
        this.readyLabel = readyLabel;
        this.separateLinePayment = separateLinePayment;
        this.time = time;
        this.totalAmount = totalAmount;
    }

    /**
     * Implements ViewBinding by handing back the ConstraintLayout that bind was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent and no attachment; the root gets no
     * LayoutParams derived from a container.
     */
    @NonNull
    public static IncludeOrderPickupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one call. If attachToParent is true, parent must not be null, since
     * the root is added to it directly.
     */
    @NonNull
    public static IncludeOrderPickupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root's LayoutParams
        // for parent while still returning the inflated root. bind requires that root rather than
        // the parent.
        View root = inflater.inflate(R.layout.include_order_pickup, parent, false);
        // Attaching manually after inflation keeps root pointing at the layout's own top view in
        // both branches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates the binding from a tree inflated elsewhere. The argument must be a ConstraintLayout,
     * because it is cast to one for pickupLayout and for the constructor. Every view looked up
     * below is required.
     */
    @NonNull
    public static IncludeOrderPickupBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID first, so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block, leaving id set to the ID that was not
        // found. The method then skips the return and falls through to the throw. For example, if
        // readyLabel is absent, id is R.id.readyLabel and the message ends in id/readyLabel.
        missingId: {
            // The ID is stored in id before each search, so that id is correct at whichever lookup
            // fails. findChildViewById looks only among descendants of rootView and yields null if
            // none match. A match of the wrong class throws ClassCastException on assignment.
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

            id = R.id.cateringLabel;
            TextView cateringLabel = ViewBindings.findChildViewById(rootView, id);
            if (cateringLabel == null) {
                break missingId;
            }

            id = R.id.completePickup;
            SlideToActView completePickup = ViewBindings.findChildViewById(rootView, id);
            if (completePickup == null) {
                break missingId;
            }

            id = R.id.completePickupInProgress;
            ProgressBar completePickupInProgress = ViewBindings.findChildViewById(rootView, id);
            if (completePickupInProgress == null) {
                break missingId;
            }

            id = R.id.contact;
            ImageView contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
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

            id = R.id.notReadyLabel;
            TextView notReadyLabel = ViewBindings.findChildViewById(rootView, id);
            if (notReadyLabel == null) {
                break missingId;
            }

            id = R.id.notes;
            TextView notes = ViewBindings.findChildViewById(rootView, id);
            if (notes == null) {
                break missingId;
            }

            id = R.id.paymentLayout;
            ConstraintLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
            if (paymentLayout == null) {
                break missingId;
            }

            id = R.id.pickupAddress;
            TextView pickupAddress = ViewBindings.findChildViewById(rootView, id);
            if (pickupAddress == null) {
                break missingId;
            }

            id = R.id.pickupIcon;
            ImageView pickupIcon = ViewBindings.findChildViewById(rootView, id);
            if (pickupIcon == null) {
                break missingId;
            }

            id = R.id.pickupLabel;
            TextView pickupLabel = ViewBindings.findChildViewById(rootView, id);
            if (pickupLabel == null) {
                break missingId;
            }

            // The root is used directly with no search, so this line can never trigger the break
            // and leaves id unchanged.
            ConstraintLayout pickupLayout = (ConstraintLayout) rootView;

            id = R.id.pickupName;
            TextView pickupName = ViewBindings.findChildViewById(rootView, id);
            if (pickupName == null) {
                break missingId;
            }

            id = R.id.readyLabel;
            TextView readyLabel = ViewBindings.findChildViewById(rootView, id);
            if (readyLabel == null) {
                break missingId;
            }

            id = R.id.separateLinePayment;
            View separateLinePayment = ViewBindings.findChildViewById(rootView, id);
            if (separateLinePayment == null) {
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

            // Executed only after every lookup succeeded. Arguments are positional and many share
            // a type, such as TextView, ImageView and ConstraintLayout, so their order must follow
            // the constructor exactly or views end up in the wrong fields without a compile error.
            return new IncludeOrderPickupBinding((ConstraintLayout) rootView, actionsLayout,
                    actionsRecyclerView, addressEndBarrier, barrier1, buttonsLayout, cateringLabel,
                    completePickup, completePickupInProgress, contact, date, driverPay,
                    horizontalLineActions, navigate, notReadyLabel, notes, paymentLayout,
                    pickupAddress, pickupIcon, pickupLabel, pickupLayout, pickupName, readyLabel,
                    separateLinePayment, time, totalAmount);
        }
        // Converts the failing numeric ID into its package:type/entry resource name for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException whose message starts with Missing
        // required view with ID: and ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
