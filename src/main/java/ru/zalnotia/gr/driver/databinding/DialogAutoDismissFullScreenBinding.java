/*
 * Builds and holds the views of dialog_auto_dismiss_full_screen: a ConstraintLayout root with a
 * completedText TextView and an okCheckMark ImageView. inflate creates the tree, attaches it to
 * parent only when asked, and hands the root to bind. bind finds both children by id and stores
 * them with the root. A missing child gives a NullPointerException naming its id.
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

public final class DialogAutoDismissFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final ImageView okCheckMark;

  private DialogAutoDismissFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completedText, @NonNull ImageView okCheckMark) {
    this.rootView = rootView;
    this.completedText = completedText;
    this.okCheckMark = okCheckMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoDismissFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with its layout_ attributes ignored until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoDismissFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params; the addView below runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_auto_dismiss_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoDismissFullScreenBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // completedText is checked first, so with both children missing the message names
      // completedText.
      id = R.id.completedText;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.okCheckMark;
      // The result is cast to ImageView on assignment; a view of another type with this id throws
      // ClassCastException.
      ImageView okCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (okCheckMark == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogAutoDismissFullScreenBinding((ConstraintLayout) rootView, completedText,
          okCheckMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
