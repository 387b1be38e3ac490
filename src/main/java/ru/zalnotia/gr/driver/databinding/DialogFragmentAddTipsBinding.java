/*
 * Wraps an inflated dialog_fragment_add_tips tree whose only required child is a ComposeView,
 * found by bind after either inflate overload or on a root inflated elsewhere.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds dialog_fragment_add_tips.
 */
public final class DialogFragmentAddTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The single child looked up under the root; bind throws a NullPointerException naming
   * compose_view if it is absent, so a constructed binding never holds it as null.
   */
  @NonNull
  public final ComposeView composeView;

  private DialogFragmentAddTipsBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAddTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, since attachToRoot is false; when attachToParent
    // is true the root is added to it below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_add_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddTipsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout root is some other view
      // type.
      return new DialogFragmentAddTipsBinding((FrameLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
