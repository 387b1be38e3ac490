/*
 * Binds the activity_orders_chats layout's back image, details and title texts, fragment container
 * and progress bar to fields. inflate produces the root without attaching it, adds it to the
 * parent if asked, and passes it to bind. bind resolves the five ids in order and throws
 * NullPointerException with the first missing id's resource name instead of returning a partial
 * binding.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds activity_orders_chats.
 */
public final class ActivityOrdersChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView details;

  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private ActivityOrdersChatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back,
      @NonNull TextView details,
      @NonNull FrameLayout fragmentContainerView,
      @NonNull ProgressBar progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.details = details;
    this.fragmentContainerView = fragmentContainerView;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the return value the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_orders_chats, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersChatsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // The labeled block lets every failed lookup jump to one error path. id is reassigned before
    // each lookup, so that path knows which view failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // For example, a layout lacking progressBar fails here after back, details and
      // fragmentContainerView were found, and title is never looked up.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all five views exist; the root cast assumes a ConstraintLayout top view.
      return new ActivityOrdersChatsBinding((ConstraintLayout) rootView, back, details,
          fragmentContainerView, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
