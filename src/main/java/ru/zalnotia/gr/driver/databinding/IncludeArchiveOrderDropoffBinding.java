/*
 * Binds an order dropoff section, exposing its address, name, date, time, notes, pay and total
 * widgets, the contact image, two additional-info views, the actions list and two layout barriers.
 * inflate creates include_archive_order_dropoff and passes its root to bind, which resolves
 * nineteen children by id, stops at the first absent one and reports it by name. One field,
 * dropoffLayout, is not looked up at all but taken from the root itself, so it and getRoot return
 * the same object. The bound views are set once and never replaced.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class IncludeArchiveOrderDropoffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final RecyclerView actionsRecyclerView;

  /**
   * Barriers are ConstraintLayout helpers placed relative to other views; they are bound like
   * ordinary children and make bind fail in the same way if absent.
   */
  @NonNull
  public final Barrier addressEndBarrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  /**
   * checkCustomersAge and contactlessDelivery share the OrderAdditionalInfoCustomView type, so
   * only the id they were found under tells them apart.
   */
  @NonNull
  public final OrderAdditionalInfoCustomView checkCustomersAge;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final OrderAdditionalInfoCustomView contactlessDelivery;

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
   * Always the same object as rootView: bind fills it from the root instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout dropoffLayout;

  @NonNull
  public final TextView dropoffName;

  /**
   * Typed only as View, so callers get just the View methods, such as visibility and background.
   */
  @NonNull
  public final View horizontalLineActions;

  @NonNull
  public final TextView notes;

  @NonNull
  public final View separateLineOrderInfo;

  @NonNull
  public final TextView time;

  @NonNull
  public final TotalAmountCustomView totalAmount;

  /**
   * bind passes the root twice, once as rootView and once as dropoffLayout, so both fields refer
   * to the same ConstraintLayout.
   */
  private IncludeArchiveOrderDropoffBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsLayout, @NonNull RecyclerView actionsRecyclerView,
      @NonNull Barrier addressEndBarrier, @NonNull Barrier barrier1,
      @NonNull ConstraintLayout buttonsLayout,
      @NonNull OrderAdditionalInfoCustomView checkCustomersAge, @NonNull ImageView contact,
      @NonNull OrderAdditionalInfoCustomView contactlessDelivery, @NonNull TextView date,
      @NonNull DriverPayCustomView driverPay, @NonNull TextView dropoffAddress,
      @NonNull ImageView dropoffIcon, @NonNull TextView dropoffLabel,
      @NonNull ConstraintLayout dropoffLayout, @NonNull TextView dropoffName,
      @NonNull View horizontalLineActions, @NonNull TextView notes,
      @NonNull View separateLineOrderInfo, @NonNull TextView time,
      @NonNull TotalAmountCustomView totalAmount) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.actionsRecyclerView = actionsRecyclerView;
    this.addressEndBarrier = addressEndBarrier;
    this.barrier1 = barrier1;
    this.buttonsLayout = buttonsLayout;
    this.checkCustomersAge = checkCustomersAge;
    this.contact = contact;
    this.contactlessDelivery = contactlessDelivery;
    this.date = date;
    this.driverPay = driverPay;
    this.dropoffAddress = dropoffAddress;
    this.dropoffIcon = dropoffIcon;
    this.dropoffLabel = dropoffLabel;
    this.dropoffLayout = dropoffLayout;
    this.dropoffName = dropoffName;
    this.horizontalLineActions = horizontalLineActions;
    this.notes = notes;
    this.separateLineOrderInfo = separateLineOrderInfo;
    this.time = time;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeArchiveOrderDropoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeArchiveOrderDropoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning this layout's own root for bind.
    View root = inflater.inflate(R.layout.include_archive_order_dropoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeArchiveOrderDropoffBinding bind(@NonNull View rootView) {
    int id;
    // Nineteen lookups run in field order, and the first null breaks out with id left on that
    // view; for example, if contact and notes were both absent, the message names contact, because
    // it is checked seventh.
    missingId: {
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
      // The result is assigned straight to the custom type, so a view of another class under this
      // id fails with ClassCastException, not with the missing-id error.
      OrderAdditionalInfoCustomView checkCustomersAge = ViewBindings.findChildViewById(rootView, id);
      if (checkCustomersAge == null) {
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

      // Taken from the root rather than searched for; findChildViewById looks only at the root's
      // descendants, so it could not return the root itself.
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

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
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

      // rootView and dropoffLayout come from casts of the same root; a root of another type would
      // already have failed at the earlier cast, after the first thirteen lookups had passed.
      return new IncludeArchiveOrderDropoffBinding((ConstraintLayout) rootView, actionsLayout,
          actionsRecyclerView, addressEndBarrier, barrier1, buttonsLayout, checkCustomersAge,
          contact, contactlessDelivery, date, driverPay, dropoffAddress, dropoffIcon, dropoffLabel,
          dropoffLayout, dropoffName, horizontalLineActions, notes, separateLineOrderInfo, time,
          totalAmount);
    }
    // getResourceName gives the package:type/entry form of the id, so the exception text names the
    // view, for example ending in id/time when the time lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
