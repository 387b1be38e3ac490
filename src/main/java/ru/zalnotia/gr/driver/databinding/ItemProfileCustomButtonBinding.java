/*
 * Binds the item_profile_custom_button layout and exposes its three children as final fields.
 * inflate builds the tree and hands the root to bind. bind fails with NullPointerException on the
 * first missing child, and casts the root to ConstraintLayout only once all three are found.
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

public final class ItemProfileCustomButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final View horizontalLine;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ItemProfileCustomButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull TextView buttonTitle,
      @NonNull View horizontalLine) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonTitle = buttonTitle;
    this.horizontalLine = horizontalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCustomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets layout parameters only when the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCustomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_custom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCustomButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Checks buttonLayout, buttonTitle and horizontalLine in that order. Only the first missing
    // one is named, e.g. "ru.zalnotia.gr.driver:id/buttonTitle".
    missingId: {
      id = R.id.buttonLayout;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonTitle;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      // The root and buttonLayout are different views, since lookups search only below the root.
      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemProfileCustomButtonBinding((ConstraintLayout) rootView, buttonLayout,
          buttonTitle, horizontalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent id makes every later inflate or bind of this layout fail here, before any field
    // can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
