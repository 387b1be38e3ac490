/*
 * Collects the 23 child views of the new map bottom sheet include into final typed fields, so
 * calling code can fill labels, payment views and claim controls without its own ID lookups.
 * inflate builds include_new_map_bottom_sheet and passes the root to bind, and bind may also be
 * called on a tree inflated elsewhere. bind searches for the children one at a time in
 * alphabetical field order. It stops at the first absent ID and throws with that ID's resource
 * name, so every field of a returned binding is non-null. The fields are assigned once in the
 * private constructor, and the root is exposed only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.DriverPayCustomView;
import ru.zalnotia.gr.driver.ui.customview.TotalAmountCustomView;
import ru.zalnotia.gr.driver.ui.customview.slidetoact.SlideToActView;

public final class IncludeNewMapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView catering;

  /**
   * Typed as SlideToActView, so the view under this ID must be that class or a subclass; any other
   * view type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SlideToActView claimOrder;

  @NonNull
  public final ConstraintLayout claimOrderLayout;

  @NonNull
  public final ProgressBar claimProgressBar;

  @NonNull
  public final ImageView decline;

  /**
   * Typed as plain View, so any widget under this ID is accepted and only its presence is checked;
   * horizontalLine is handled the same way.
   */
  @NonNull
  public final View devider;

  /**
   * Declared with a custom view type; as with claimOrder, the layout must use this class under
   * this ID, and totalPayment has the same requirement.
   */
  @NonNull
  public final DriverPayCustomView driverPayment;

  @NonNull
  public final ImageView dropoffIcon;

  @NonNull
  public final TextView dropoffName;

  @NonNull
  public final TextView dropoffTimeLabel;

  @NonNull
  public final TextView future;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView notReadyLabel;

  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final TextView pickupTimeLabel;

  @NonNull
  public final TextView readyLabel;

  @NonNull
  public final TextView recommended;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  /**
   * A Barrier is a ConstraintLayout helper that is not drawn, yet bind still treats it as
   * required, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier timeLabelsBarrier;

  @NonNull
  public final ImageView topLine;

  @NonNull
  public final TotalAmountCustomView totalPayment;

  /**
   * Parameters arrive in the same order in which bind resolves them; the constructor is private,
   * so no binding can exist without all 23 views.
   */
  private IncludeNewMapBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull TextView catering, @NonNull SlideToActView claimOrder,
      @NonNull ConstraintLayout claimOrderLayout, @NonNull ProgressBar claimProgressBar,
      @NonNull ImageView decline, @NonNull View devider, @NonNull DriverPayCustomView driverPayment,
      @NonNull ImageView dropoffIcon, @NonNull TextView dropoffName,
      @NonNull TextView dropoffTimeLabel, @NonNull TextView future, @NonNull View horizontalLine,
      @NonNull TextView notReadyLabel, @NonNull ConstraintLayout paymentLayout,
      @NonNull TextView pickupTimeLabel, @NonNull TextView readyLabel,
      @NonNull TextView recommended, @NonNull TextView time1, @NonNull TextView time2,
      @NonNull Barrier timeLabelsBarrier, @NonNull ImageView topLine,
      @NonNull TotalAmountCustomView totalPayment) {
    this.rootView = rootView;
    this.address = address;
    this.catering = catering;
    this.claimOrder = claimOrder;
    this.claimOrderLayout = claimOrderLayout;
    this.claimProgressBar = claimProgressBar;
    this.decline = decline;
    this.devider = devider;
    this.driverPayment = driverPayment;
    this.dropoffIcon = dropoffIcon;
    this.dropoffName = dropoffName;
    this.dropoffTimeLabel = dropoffTimeLabel;
    this.future = future;
    this.horizontalLine = horizontalLine;
    this.notReadyLabel = notReadyLabel;
    this.paymentLayout = paymentLayout;
    this.pickupTimeLabel = pickupTimeLabel;
    this.readyLabel = readyLabel;
    this.recommended = recommended;
    this.time1 = time1;
    this.time2 = time2;
    this.timeLabelsBarrier = timeLabelsBarrier;
    this.topLine = topLine;
    this.totalPayment = totalPayment;
  }

  /**
   * The returned object is the ConstraintLayout given to bind, so callers add or remove the whole
   * sheet through it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no layout params for the root, so the caller supplies
   * them when it attaches getRoot().
   */
  @NonNull
  public static IncludeNewMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNewMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only supplies layout params; the view is added below
    // only for a true flag, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.include_new_map_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNewMapBottomSheetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and reports its ID.
    int id;
    // id always holds the lookup in progress; if claimProgressBar is missing, id stays at that
    // value, and decline through totalPayment are never searched.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.catering;
      TextView catering = ViewBindings.findChildViewById(rootView, id);
      if (catering == null) {
        break missingId;
      }

      id = R.id.claimOrder;
      SlideToActView claimOrder = ViewBindings.findChildViewById(rootView, id);
      if (claimOrder == null) {
        break missingId;
      }

      id = R.id.claimOrderLayout;
      ConstraintLayout claimOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (claimOrderLayout == null) {
        break missingId;
      }

      id = R.id.claimProgressBar;
      ProgressBar claimProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (claimProgressBar == null) {
        break missingId;
      }

      id = R.id.decline;
      ImageView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.devider;
      // Found as a plain View, so this lookup succeeds whatever class the layout uses for this ID.
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.driverPayment;
      // The assignment to DriverPayCustomView throws ClassCastException if the view with this ID
      // is of an unrelated class.
      DriverPayCustomView driverPayment = ViewBindings.findChildViewById(rootView, id);
      if (driverPayment == null) {
        break missingId;
      }

      id = R.id.dropoffIcon;
      ImageView dropoffIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropoffIcon == null) {
        break missingId;
      }

      id = R.id.dropoffName;
      TextView dropoffName = ViewBindings.findChildViewById(rootView, id);
      if (dropoffName == null) {
        break missingId;
      }

      id = R.id.dropoffTimeLabel;
      TextView dropoffTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dropoffTimeLabel == null) {
        break missingId;
      }

      id = R.id.future;
      TextView future = ViewBindings.findChildViewById(rootView, id);
      if (future == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.notReadyLabel;
      TextView notReadyLabel = ViewBindings.findChildViewById(rootView, id);
      if (notReadyLabel == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      ConstraintLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.pickupTimeLabel;
      TextView pickupTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeLabel == null) {
        break missingId;
      }

      id = R.id.readyLabel;
      TextView readyLabel = ViewBindings.findChildViewById(rootView, id);
      if (readyLabel == null) {
        break missingId;
      }

      id = R.id.recommended;
      TextView recommended = ViewBindings.findChildViewById(rootView, id);
      if (recommended == null) {
        break missingId;
      }

      id = R.id.time1;
      TextView time1 = ViewBindings.findChildViewById(rootView, id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time2;
      TextView time2 = ViewBindings.findChildViewById(rootView, id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.timeLabelsBarrier;
      Barrier timeLabelsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timeLabelsBarrier == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.totalPayment;
      TotalAmountCustomView totalPayment = ViewBindings.findChildViewById(rootView, id);
      if (totalPayment == null) {
        break missingId;
      }

      // This is reached after all 23 lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new IncludeNewMapBottomSheetBinding((ConstraintLayout) rootView, address, catering,
          claimOrder, claimOrderLayout, claimProgressBar, decline, devider, driverPayment,
          dropoffIcon, dropoffName, dropoffTimeLabel, future, horizontalLine, notReadyLabel,
          paymentLayout, pickupTimeLabel, readyLabel, recommended, time1, time2, timeLabelsBarrier,
          topLine, totalPayment);
    }
    // Runs only after a break and converts the last attempted ID into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
