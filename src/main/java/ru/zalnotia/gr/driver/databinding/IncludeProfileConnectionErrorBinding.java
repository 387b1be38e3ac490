/*
 * Binds a LinearLayout block containing three text views: details, logout and tryAgain. Both
 * inflate overloads end in bind. bind finds each child by id in that order and either builds the
 * binding or throws, naming the first missing id.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds include_profile_connection_error.
 */
public final class IncludeProfileConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView tryAgain;

  private IncludeProfileConnectionErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView details,
      @NonNull TextView logout,
      @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.details = details;
    this.logout = logout;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProfileConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the LinearLayout. addView then attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_profile_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProfileConnectionErrorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // The lookups run in the order details, logout, tryAgain. If both logout and tryAgain are
    // absent, the block breaks at logout with id set to R.id.logout, and only that view is named
    // in the error.
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookups. A root of another type therefore throws
      // ClassCastException only once all three views exist.
      return new IncludeProfileConnectionErrorBinding((LinearLayout) rootView, details, logout,
          tryAgain);
    }
    // The numeric id is resolved to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
