/*
 * Binds the notification settings layout, which holds three groups of title, description, switch
 * and containing layout views, plus a top bar, back button, title and two plain View fields.
 * inflate produces the view tree, bind finds all seventeen children by ID in field order, and the
 * private constructor stores them. Nothing is stored until every lookup has passed, so a returned
 * binding always has all of its fields set. The first missing ID stops the work and is reported by
 * name in an exception.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.OnOffSwitch;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalNotificationsDescription;

  @NonNull
  public final ConstraintLayout additionalNotificationsLayout;

  @NonNull
  public final OnOffSwitch additionalNotificationsSwitch;

  @NonNull
  public final TextView additionalNotificationsTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View horizontalLine1;

  @NonNull
  public final View horizontalLine2;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView uniqueNotificationSoundForAssignedOrdersDescription;

  @NonNull
  public final ConstraintLayout uniqueNotificationSoundForAssignedOrdersLayout;

  @NonNull
  public final OnOffSwitch uniqueNotificationSoundForAssignedOrdersSwitch;

  @NonNull
  public final TextView uniqueNotificationSoundForAssignedOrdersTitle;

  @NonNull
  public final TextView uniqueNotificationSoundForNewOrdersDescription;

  @NonNull
  public final ConstraintLayout uniqueNotificationSoundForNewOrdersLayout;

  @NonNull
  public final OnOffSwitch uniqueNotificationSoundForNewOrdersSwitch;

  @NonNull
  public final TextView uniqueNotificationSoundForNewOrdersTitle;

  /**
   * Private, so every instance comes from bind. The argument order must match the order in bind's
   * return statement: many parameters share a type, so a swap would still compile and bind the
   * wrong views.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalNotificationsDescription,
      @NonNull ConstraintLayout additionalNotificationsLayout,
      @NonNull OnOffSwitch additionalNotificationsSwitch,
      @NonNull TextView additionalNotificationsTitle, @NonNull ImageView back,
      @NonNull View horizontalLine1, @NonNull View horizontalLine2, @NonNull TextView title,
      @NonNull ConstraintLayout topBar,
      @NonNull TextView uniqueNotificationSoundForAssignedOrdersDescription,
      @NonNull ConstraintLayout uniqueNotificationSoundForAssignedOrdersLayout,
      @NonNull OnOffSwitch uniqueNotificationSoundForAssignedOrdersSwitch,
      @NonNull TextView uniqueNotificationSoundForAssignedOrdersTitle,
      @NonNull TextView uniqueNotificationSoundForNewOrdersDescription,
      @NonNull ConstraintLayout uniqueNotificationSoundForNewOrdersLayout,
      @NonNull OnOffSwitch uniqueNotificationSoundForNewOrdersSwitch,
      @NonNull TextView uniqueNotificationSoundForNewOrdersTitle) {
    this.rootView = rootView;
    this.additionalNotificationsDescription = additionalNotificationsDescription;
    this.additionalNotificationsLayout = additionalNotificationsLayout;
    this.additionalNotificationsSwitch = additionalNotificationsSwitch;
    this.additionalNotificationsTitle = additionalNotificationsTitle;
    this.back = back;
    this.horizontalLine1 = horizontalLine1;
    this.horizontalLine2 = horizontalLine2;
    this.title = title;
    this.topBar = topBar;
    this.uniqueNotificationSoundForAssignedOrdersDescription = uniqueNotificationSoundForAssignedOrdersDescription;
    this.uniqueNotificationSoundForAssignedOrdersLayout = uniqueNotificationSoundForAssignedOrdersLayout;
    this.uniqueNotificationSoundForAssignedOrdersSwitch = uniqueNotificationSoundForAssignedOrdersSwitch;
    this.uniqueNotificationSoundForAssignedOrdersTitle = uniqueNotificationSoundForAssignedOrdersTitle;
    this.uniqueNotificationSoundForNewOrdersDescription = uniqueNotificationSoundForNewOrdersDescription;
    this.uniqueNotificationSoundForNewOrdersLayout = uniqueNotificationSoundForNewOrdersLayout;
    this.uniqueNotificationSoundForNewOrdersSwitch = uniqueNotificationSoundForNewOrdersSwitch;
    this.uniqueNotificationSoundForNewOrdersTitle = uniqueNotificationSoundForNewOrdersTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout attributes have no parent to build
    // LayoutParams against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root itself, which bind needs;
    // adding it to the parent is done by hand just after.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds after attaching, so the fields point at the views that are now under the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order; if both back and title are missing, the message names back, the
      // earlier of the two.
      id = R.id.additionalNotificationsDescription;
      // The assignment casts the generic result, so a view with this ID but of the wrong class
      // throws ClassCastException instead of reaching the break.
      TextView additionalNotificationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (additionalNotificationsDescription == null) {
        break missingId;
      }

      id = R.id.additionalNotificationsLayout;
      ConstraintLayout additionalNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalNotificationsLayout == null) {
        break missingId;
      }

      id = R.id.additionalNotificationsSwitch;
      // The same type check applies to each OnOffSwitch lookup; a view of another class under this
      // ID is rejected here.
      OnOffSwitch additionalNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (additionalNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.additionalNotificationsTitle;
      TextView additionalNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.horizontalLine1;
      // No type narrowing here, so this lookup fails only when the ID is absent.
      View horizontalLine1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine1 == null) {
        break missingId;
      }

      id = R.id.horizontalLine2;
      View horizontalLine2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForAssignedOrdersDescription;
      // The assigned-orders group is looked up before the new-orders group, following field order,
      // so a gap in the first group is reported first.
      TextView uniqueNotificationSoundForAssignedOrdersDescription = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForAssignedOrdersDescription == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForAssignedOrdersLayout;
      ConstraintLayout uniqueNotificationSoundForAssignedOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForAssignedOrdersLayout == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForAssignedOrdersSwitch;
      OnOffSwitch uniqueNotificationSoundForAssignedOrdersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForAssignedOrdersSwitch == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForAssignedOrdersTitle;
      TextView uniqueNotificationSoundForAssignedOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForAssignedOrdersTitle == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForNewOrdersDescription;
      TextView uniqueNotificationSoundForNewOrdersDescription = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForNewOrdersDescription == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForNewOrdersLayout;
      ConstraintLayout uniqueNotificationSoundForNewOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForNewOrdersLayout == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForNewOrdersSwitch;
      OnOffSwitch uniqueNotificationSoundForNewOrdersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForNewOrdersSwitch == null) {
        break missingId;
      }

      id = R.id.uniqueNotificationSoundForNewOrdersTitle;
      TextView uniqueNotificationSoundForNewOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniqueNotificationSoundForNewOrdersTitle == null) {
        break missingId;
      }

      // The cast of rootView happens last, so a missing child is always reported before a wrong
      // root type is ever detected.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView,
          additionalNotificationsDescription, additionalNotificationsLayout,
          additionalNotificationsSwitch, additionalNotificationsTitle, back, horizontalLine1,
          horizontalLine2, title, topBar, uniqueNotificationSoundForAssignedOrdersDescription,
          uniqueNotificationSoundForAssignedOrdersLayout,
          uniqueNotificationSoundForAssignedOrdersSwitch,
          uniqueNotificationSoundForAssignedOrdersTitle,
          uniqueNotificationSoundForNewOrdersDescription,
          uniqueNotificationSoundForNewOrdersLayout, uniqueNotificationSoundForNewOrdersSwitch,
          uniqueNotificationSoundForNewOrdersTitle);
    }
    // Reached only through a break, since the block returns on success; getResourceName gives the
    // form package:id/entry, so a missing title yields a message ending in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying that name, raised during binding rather
    // than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
