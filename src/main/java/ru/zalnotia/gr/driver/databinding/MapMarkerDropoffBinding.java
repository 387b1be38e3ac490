/*
 * Binds the map_marker_dropoff layout into five typed views under a ConstraintLayout root: three
 * ImageViews named blur, centerIcon and image, and two TextViews, numberOfMinutes and unit. Both
 * inflate overloads create the tree and hand the root to bind. bind looks each child up in order
 * and throws on the first one absent, so the private constructor only runs with a full set. The
 * fields are final and stay tied to that single tree.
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

public final class MapMarkerDropoffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView numberOfMinutes;

  @NonNull
  public final TextView unit;

  private MapMarkerDropoffBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blur,
      @NonNull ImageView centerIcon, @NonNull ImageView image, @NonNull TextView numberOfMinutes,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.blur = blur;
    this.centerIcon = centerIcon;
    this.image = image;
    this.numberOfMinutes = numberOfMinutes;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerDropoffBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerDropoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens below on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.map_marker_dropoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerDropoffBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Lookups follow this order; with both numberOfMinutes and unit absent, the message names
      // numberOfMinutes because the block is left at the first miss.
      id = R.id.blur;
      ImageView blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.centerIcon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.numberOfMinutes;
      TextView numberOfMinutes = ViewBindings.findChildViewById(rootView, id);
      if (numberOfMinutes == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new MapMarkerDropoffBinding((ConstraintLayout) rootView, blur, centerIcon, image,
          numberOfMinutes, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
