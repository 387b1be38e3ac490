/*
 * Wraps the location-services-off dialog layout so callers get its four text views as typed fields
 * instead of looking each one up. Callers either inflate the layout, which then hands the new root
 * to bind, or pass an existing root to bind. bind finds every required child by id in a fixed
 * order and either builds the holder or throws, naming the first id it could not find.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class DialogLocationServicesTurnedOffBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView turnOn;

  private DialogLocationServicesTurnedOffBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView text, @NonNull TextView title, @NonNull TextView turnOn) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.text = text;
    this.title = title;
    this.turnOn = turnOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationServicesTurnedOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationServicesTurnedOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attach set to false even when a parent is given, so the parent
    // only supplies layout parameters and attaching is done by hand below. If attachToParent is
    // true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_location_services_turned_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationServicesTurnedOffBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turnOn;
      TextView turnOn = ViewBindings.findChildViewById(rootView, id);
      if (turnOn == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every field is set. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      return new DialogLocationServicesTurnedOffBinding((FrameLayout) rootView, cancel, text, title,
          turnOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
