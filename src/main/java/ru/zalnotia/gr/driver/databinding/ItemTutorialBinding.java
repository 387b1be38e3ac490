/*
 * Binds the item_tutorial layout into six typed views: a bottom ConstraintLayout, three TextViews
 * named start, text and title, a plain View named videoPlaceholder and an
 * AutoScaledToWidthVideoView. The inflate overloads create the tree and pass the root to bind.
 * bind looks each child up in a fixed order and throws on the first one absent, so the private
 * constructor only ever receives a complete set. getRoot returns the ConstraintLayout root for the
 * caller to show.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.AutoScaledToWidthVideoView;

public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View videoPlaceholder;

  @NonNull
  public final AutoScaledToWidthVideoView videoView;

  private ItemTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView start, @NonNull TextView text,
      @NonNull TextView title, @NonNull View videoPlaceholder,
      @NonNull AutoScaledToWidthVideoView videoView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.start = start;
    this.text = text;
    this.title = title;
    this.videoPlaceholder = videoPlaceholder;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root; false defers
    // attachment to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: if videoPlaceholder and videoView are both absent, the
      // message names videoPlaceholder.
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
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

      id = R.id.videoPlaceholder;
      View videoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaceholder == null) {
        break missingId;
      }

      id = R.id.videoView;
      AutoScaledToWidthVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast makes bind accept only a ConstraintLayout root; another type throws
      // ClassCastException.
      return new ItemTutorialBinding((ConstraintLayout) rootView, bottomLayout, start, text, title,
          videoPlaceholder, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
