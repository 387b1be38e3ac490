/*
 * Connects the activity_dispatcher_chat layout to typed fields. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and then hands it to bind. bind
 * looks up each required child by id and either returns a binding holding them or throws
 * NullPointerException naming the first id it could not find. The root is cast to
 * ConstraintLayout, so a layout with another root type fails with ClassCastException.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds activity_dispatcher_chat.
 */
public final class ActivityDispatcherChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout fragmentContainerView;

  private ActivityDispatcherChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back,
      @NonNull FrameLayout fragmentContainerView) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispatcherChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispatcherChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent,
    // which bind needs as its argument.
    View root = inflater.inflate(R.layout.activity_dispatcher_chat, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispatcherChatBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      return new ActivityDispatcherChatBinding((ConstraintLayout) rootView, back,
          fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
