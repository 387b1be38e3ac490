/*
 * Gives typed, non-null references to the views of the item_new_orders layout, so callers use
 * fields instead of id lookups. Both inflate overloads build the layout from resources and pass
 * its root to bind. bind looks up each of the 27 child views by id in a fixed order and stops at
 * the first one that is absent. Only when every lookup succeeds is the root cast to
 * ConstraintLayout and handed, with the children, to the private constructor. Every field is
 * final, so a binding points at the same view tree for its whole life.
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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing which
 * layout it came from.
 */
public final class ItemNewOrdersBinding implements ViewBinding {
  /**
   * Kept private; outside code gets it only through getRoot, typed as the ConstraintLayout that
   * bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor from a lookup in bind that was already
   * checked for null, so reading it never needs a null check.
   */
  @NonNull
  public final ImageView arrowBetweenPickupAndDropoff;

  @NonNull
  public final TextView catering;

  /**
   * Declared with the app's own slider type. In bind the found view is assigned to this type, so a
   * view of another class under the claimOrder id fails with ClassCastException rather than being
   * treated as missing.
   */
  @NonNull
  public final SlideToActView claimOrder;

  @NonNull
  public final ConstraintLayout claimOrderLayout;

  @NonNull
  public final ProgressBar claimProgressBar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView decline;

  @NonNull
  public final View devider;

  @NonNull
  public final TextView distance;

  @NonNull
  public final DriverPayCustomView driverPay;

  @NonNull
  public final TextView dropoffAddress;

  @NonNull
  public final ImageView dropoffIcon;

  @NonNull
  public final TextView dropoffName;

  @NonNull
  public final TextView future;

  @NonNull
  public final TextView notReadyLabel;

  /**
   * A ConstraintLayout Barrier is a View subclass, so bind finds and requires it like any other
   * child even though it draws nothing itself.
   */
  @NonNull
  public final Barrier paymentBarrier;

  @NonNull
  public final TextView pickupAddress;

  @NonNull
  public final Barrier pickupAndDropoffSeparateBarrier;

  @NonNull
  public final ConstraintLayout pickupAndDropoffSeparateLayout;

  @NonNull
  public final ImageView pickupIcon;

  @NonNull
  public final TextView pickupName;

  @NonNull
  public final TextView readyLabel;

  @NonNull
  public final TextView recommended;

  @NonNull
  public final View separateLine1;

  @NonNull
  public final View separateLine2;

  @NonNull
  public final TextView time;

  @NonNull
  public final TotalAmountCustomView totalAmount;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate. By then
   * every argument has been checked to be a non-null view from the same tree.
   */
  private ItemNewOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowBetweenPickupAndDropoff, @NonNull TextView catering,
      @NonNull SlideToActView claimOrder, @NonNull ConstraintLayout claimOrderLayout,
      @NonNull ProgressBar claimProgressBar, @NonNull TextView date, @NonNull ImageView decline,
      @NonNull View devider, @NonNull TextView distance, @NonNull DriverPayCustomView driverPay,
      @NonNull TextView dropoffAddress, @NonNull ImageView dropoffIcon,
      @NonNull TextView dropoffName, @NonNull TextView future, @NonNull TextView notReadyLabel,
      @NonNull Barrier paymentBarrier, @NonNull TextView pickupAddress,
      @NonNull Barrier pickupAndDropoffSeparateBarrier,
      @NonNull ConstraintLayout pickupAndDropoffSeparateLayout, @NonNull ImageView pickupIcon,
      @NonNull TextView pickupName, @NonNull TextView readyLabel, @NonNull TextView recommended,
      @NonNull View separateLine1, @NonNull View separateLine2, @NonNull TextView time,
      @NonNull TotalAmountCustomView totalAmount) {
    this.rootView = rootView;
    this.arrowBetweenPickupAndDropoff = arrowBetweenPickupAndDropoff;
    this.catering = catering;
    this.claimOrder = claimOrder;
    this.claimOrderLayout = claimOrderLayout;
    this.claimProgressBar = claimProgressBar;
    this.date = date;
    this.decline = decline;
    this.devider = devider;
    this.distance = distance;
    this.driverPay = driverPay;
    this.dropoffAddress = dropoffAddress;
    this.dropoffIcon = dropoffIcon;
    this.dropoffName = dropoffName;
    this.future = future;
    this.notReadyLabel = notReadyLabel;
    this.paymentBarrier = paymentBarrier;
    this.pickupAddress = pickupAddress;
    this.pickupAndDropoffSeparateBarrier = pickupAndDropoffSeparateBarrier;
    this.pickupAndDropoffSeparateLayout = pickupAndDropoffSeparateLayout;
    this.pickupIcon = pickupIcon;
    this.pickupName = pickupName;
    this.readyLabel = readyLabel;
    this.recommended = recommended;
    this.separateLine1 = separateLine1;
    this.separateLine2 = separateLine2;
    this.time = time;
    this.totalAmount = totalAmount;
  }

  /**
   * Returns the same root that was passed to bind or created by inflate. Callers attach or show
   * this view, never a fresh copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater makes no layout parameters for the root, so the container it
   * is later added to supplies its own defaults.
   */
  @NonNull
  public static ItemNewOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent must be given whenever attachToParent is true, because it is then used to add the
   * root.
   */
  @NonNull
  public static ItemNewOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's own root
    // rather than the parent. Passing the parent still lets the inflater build layout parameters
    // for the root from it.
    View root = inflater.inflate(R.layout.item_new_orders, parent, false);
    // Attaching happens before bind, so if a child is missing the root is already inside the
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child. A root that is not a
   * ConstraintLayout causes ClassCastException, but only after all children were found.
   */
  @NonNull
  public static ItemNewOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so when the block is left it still holds the id whose lookup
      // failed.
      id = R.id.arrowBetweenPickupAndDropoff;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when no view has the id. If the root is not a ViewGroup, every lookup returns null.
      ImageView arrowBetweenPickupAndDropoff = ViewBindings.findChildViewById(rootView, id);
      if (arrowBetweenPickupAndDropoff == null) {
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

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.decline;
      ImageView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.driverPay;
      // The same typed-assignment rule as claimOrder applies: the view under driverPay must be a
      // DriverPayCustomView.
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

      id = R.id.dropoffName;
      TextView dropoffName = ViewBindings.findChildViewById(rootView, id);
      if (dropoffName == null) {
        break missingId;
      }

      id = R.id.future;
      TextView future = ViewBindings.findChildViewById(rootView, id);
      if (future == null) {
        break missingId;
      }

      id = R.id.notReadyLabel;
      TextView notReadyLabel = ViewBindings.findChildViewById(rootView, id);
      if (notReadyLabel == null) {
        break missingId;
      }

      id = R.id.paymentBarrier;
      Barrier paymentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (paymentBarrier == null) {
        break missingId;
      }

      id = R.id.pickupAddress;
      TextView pickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddress == null) {
        break missingId;
      }

      id = R.id.pickupAndDropoffSeparateBarrier;
      Barrier pickupAndDropoffSeparateBarrier = ViewBindings.findChildViewById(rootView, id);
      if (pickupAndDropoffSeparateBarrier == null) {
        break missingId;
      }

      id = R.id.pickupAndDropoffSeparateLayout;
      ConstraintLayout pickupAndDropoffSeparateLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupAndDropoffSeparateLayout == null) {
        break missingId;
      }

      id = R.id.pickupIcon;
      ImageView pickupIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickupIcon == null) {
        break missingId;
      }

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

      id = R.id.recommended;
      TextView recommended = ViewBindings.findChildViewById(rootView, id);
      if (recommended == null) {
        break missingId;
      }

      id = R.id.separateLine1;
      View separateLine1 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine1 == null) {
        break missingId;
      }

      id = R.id.separateLine2;
      View separateLine2 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine2 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      // This is the last check in the fixed order; reaching the return below means all 27 lookups
      // succeeded.
      TotalAmountCustomView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // The root cast comes only after every lookup, so a wrong root type shows up as
      // ClassCastException, never as a missing-view error.
      return new ItemNewOrdersBinding((ConstraintLayout) rootView, arrowBetweenPickupAndDropoff,
          catering, claimOrder, claimOrderLayout, claimProgressBar, date, decline, devider,
          distance, driverPay, dropoffAddress, dropoffIcon, dropoffName, future, notReadyLabel,
          paymentBarrier, pickupAddress, pickupAndDropoffSeparateBarrier,
          pickupAndDropoffSeparateLayout, pickupIcon, pickupName, readyLabel, recommended,
          separateLine1, separateLine2, time, totalAmount);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "ru.zalnotia.gr.driver:id/catering" when the catering view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames one of these ids therefore fails here on the first bind, not
    // later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
