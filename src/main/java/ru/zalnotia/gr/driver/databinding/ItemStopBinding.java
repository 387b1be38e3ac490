/*
 * Wraps an inflated item_stop layout in an object whose final fields point straight at its ten
 * child views, so callers skip repeated id lookups. Either inflate overload builds the view tree
 * and hands the root to bind. bind looks up each child, fails on the first absent one, and only
 * then calls the private constructor. getRoot returns the ConstraintLayout root, which is what a
 * caller places on screen.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class ItemStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonNavigate;

  @NonNull
  public final TextView date;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final ConstraintLayout navigateLayout;

  /**
   * Hosts Compose content inside this view-based row; nothing in this class sets what it draws.
   */
  @NonNull
  public final ComposeView pulsingNavigate;

  @NonNull
  public final TextView stopAddress;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView stopName;

  @NonNull
  public final TextView stopType;

  @NonNull
  public final TextView time;

  private ItemStopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView commonNavigate,
      @NonNull TextView date, @NonNull View horizontalLine,
      @NonNull ConstraintLayout navigateLayout, @NonNull ComposeView pulsingNavigate,
      @NonNull TextView stopAddress, @NonNull ImageView stopIcon, @NonNull TextView stopName,
      @NonNull TextView stopType, @NonNull TextView time) {
    this.rootView = rootView;
    this.commonNavigate = commonNavigate;
    this.date = date;
    this.horizontalLine = horizontalLine;
    this.navigateLayout = navigateLayout;
    this.pulsingNavigate = pulsingNavigate;
    this.stopAddress = stopAddress;
    this.stopIcon = stopIcon;
    this.stopName = stopName;
    this.stopType = stopType;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout params for the
    // root, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed so the root's layout params come from it, while false keeps the
    // inflater from attaching; attachment happens below, and only on request.
    View root = inflater.inflate(R.layout.item_stop, parent, false);
    // Passing true with a null parent fails at addView, so true requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run in this fixed order, so when several views are absent the error names the
    // earliest one, for example commonNavigate before date.
    missingId: {
      id = R.id.commonNavigate;
      ImageView commonNavigate = ViewBindings.findChildViewById(rootView, id);
      if (commonNavigate == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.navigateLayout;
      ConstraintLayout navigateLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateLayout == null) {
        break missingId;
      }

      id = R.id.pulsingNavigate;
      ComposeView pulsingNavigate = ViewBindings.findChildViewById(rootView, id);
      if (pulsingNavigate == null) {
        break missingId;
      }

      id = R.id.stopAddress;
      TextView stopAddress = ViewBindings.findChildViewById(rootView, id);
      if (stopAddress == null) {
        break missingId;
      }

      id = R.id.stopIcon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stopName;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.stopType;
      TextView stopType = ViewBindings.findChildViewById(rootView, id);
      if (stopType == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // passed view is not a ConstraintLayout.
      return new ItemStopBinding((ConstraintLayout) rootView, commonNavigate, date, horizontalLine,
          navigateLayout, pulsingNavigate, stopAddress, stopIcon, stopName, stopType, time);
    }
    // Turns the failing numeric id back into its resource name; if stopAddress were absent, the
    // message would end with id/stopAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
