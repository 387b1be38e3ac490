/*
 * Binds the shortened dialog that asks for location access at all times, exposing its four text
 * views through final fields on a FrameLayout root. Both inflate overloads end in bind, so each
 * instance comes from the same id-by-id search. bind either returns a holder with every field
 * filled or throws; it never returns partial results.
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

public final class DialogSetLocationServicesToAllTheTimeAbbreviatedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView turnOffVisibility;

  private DialogSetLocationServicesToAllTheTimeAbbreviatedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView openSettings, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView turnOffVisibility) {
    this.rootView = rootView;
    this.openSettings = openSettings;
    this.text = text;
    this.title = title;
    this.turnOffVisibility = turnOffVisibility;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetLocationServicesToAllTheTimeAbbreviatedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached; with no parent involved, the attach branch in the overload
    // cannot run.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetLocationServicesToAllTheTimeAbbreviatedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards means the inflater never attaches
    // the root itself. The root is then bound whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_set_location_services_to_all_the_time_abbreviated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetLocationServicesToAllTheTimeAbbreviatedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.openSettings;
      TextView openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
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

      id = R.id.turnOffVisibility;
      TextView turnOffVisibility = ViewBindings.findChildViewById(rootView, id);
      if (turnOffVisibility == null) {
        break missingId;
      }

      return new DialogSetLocationServicesToAllTheTimeAbbreviatedBinding((FrameLayout) rootView,
          openSettings, text, title, turnOffVisibility);
    }
    // Runs only after a break, when id holds the first id not found among rootView's descendants.
    // getResourceName turns it into a readable resource name for the message. For example, a
    // missing title with openSettings and text present reports title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
