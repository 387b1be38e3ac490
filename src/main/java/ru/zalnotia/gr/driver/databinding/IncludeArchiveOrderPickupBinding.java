/*
 * Wraps the pickup section of an archived order layout, giving callers typed references to its
 * views in place of repeated ID lookups. A caller gets an instance from inflate, which builds the
 * include_archive_order_pickup layout and passes the new root to bind, or calls bind directly on a
 * view tree that already exists. bind checks each required child in a fixed order and either
 * returns a binding holding every reference or throws for the first one that is absent, so a
 * returned binding never holds a null field. The fields are final and are set once in the private
 * constructor, which only bind calls.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class IncludeArchiveOrderPickupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that is not drawn, yet bind treats it as required like
   * the visible views, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier addressEndBarrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView pickupAddress;

  @NonNull
  public final ImageView pickupIcon;

  @NonNull
  public final TextView pickupLabel;

  /**
   * Unlike the other fields, this is not searched for among the descendants but is the root
   * itself, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout pickupLayout;

  @NonNull
  public final TextView pickupName;

  @NonNull
  public final TextView time;

  /**
   * Stores the views exactly as bind found them; it is private so that a binding can only exist
   * after every lookup has succeeded.
   */
  private IncludeArchiveOrderPickupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier addressEndBarrier, @NonNull Barrier barrier1,
      @NonNull ConstraintLayout buttonsLayout, @NonNull ImageView contact, @NonNull TextView date,
      @NonNull TextView notes, @NonNull TextView pickupAddress, @NonNull ImageView pickupIcon,
      @NonNull TextView pickupLabel, @NonNull ConstraintLayout pickupLayout,
      @NonNull TextView pickupName, @NonNull TextView time) {
    this.rootView = rootView;
    this.addressEndBarrier = addressEndBarrier;
    this.barrier1 = barrier1;
    this.buttonsLayout = buttonsLayout;
    this.contact = contact;
    this.date = date;
    this.notes = notes;
    this.pickupAddress = pickupAddress;
    this.pickupIcon = pickupIcon;
    this.pickupLabel = pickupLabel;
    this.pickupLayout = pickupLayout;
    this.pickupName = pickupName;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static IncludeArchiveOrderPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed with false, so the inflater can derive layout params from it without
   * adding the view; the view is added afterward only when attachToParent is true, and in that
   * case parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static IncludeArchiveOrderPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_archive_order_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected IDs, including one inflated elsewhere.
   */
  @NonNull
  public static IncludeArchiveOrderPickupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and reports its ID.
    int id;
    // id always holds the ID of the last lookup tried, so after a break it names the view that was
    // missing; because lookups run in the order below, a layout missing both date and notes
    // reports only date.
    missingId: {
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

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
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

      // The cast runs between the pickupLabel and pickupName lookups, so a root that is not a
      // ConstraintLayout fails here with ClassCastException before pickupName and time are
      // checked.
      ConstraintLayout pickupLayout = (ConstraintLayout) rootView;

      id = R.id.pickupName;
      TextView pickupName = ViewBindings.findChildViewById(rootView, id);
      if (pickupName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new IncludeArchiveOrderPickupBinding((ConstraintLayout) rootView, addressEndBarrier,
          barrier1, buttonsLayout, contact, date, notes, pickupAddress, pickupIcon, pickupLabel,
          pickupLayout, pickupName, time);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
