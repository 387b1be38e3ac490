/*
 * Builds and holds the views of the bottom_dialog_compose_layout resource: a ConstraintLayout root
 * with a ComposeView and a topLine image. Both inflate overloads end in bind, which finds each
 * child under the root and stores it in a final field. An instance therefore exists only when
 * every child was found; otherwise construction stops with a NullPointerException naming the
 * missing id.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class BottomDialogComposeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView topLine;

  private BottomDialogComposeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogComposeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogComposeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take parent's layout params without attaching it;
    // when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_compose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogComposeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Lookups run in this order, so when both children are missing the message names
      // compose_view, not topLine.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view passed to bind is itself a ConstraintLayout.
      return new BottomDialogComposeLayoutBinding((ConstraintLayout) rootView, composeView,
          topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name from getResourceName, of the form package:id/entry, e.g. ending
    // in id/topLine.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
