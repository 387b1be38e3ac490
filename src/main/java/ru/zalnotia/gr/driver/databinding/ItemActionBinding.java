/*
 * Binds a ConstraintLayout row holding an icon, a progress bar, a plain view named required and a
 * title. The root is exposed twice, through getRoot and through mainLayout. As in the other
 * bindings, both inflate overloads feed bind, which checks each child in order and builds the
 * binding only when all four are present.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds item_action.
 */
public final class ItemActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field is typed as a plain View because bind looks it up without a narrower type.
   */
  @NonNull
  public final View required;

  @NonNull
  public final TextView title;

  private ItemActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon,
      @NonNull ConstraintLayout mainLayout,
      @NonNull ProgressBar progressBar,
      @NonNull View required,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.required = required;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row's own root. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // mainLayout is the root itself, taken by a cast instead of a lookup, because
      // findChildViewById searches only below rootView and would not match it. The cast runs
      // before any id is set, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The lookup order is icon, progressBar, required, title. If icon is present but progressBar
      // is missing, id ends as R.id.progressBar.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.required;
      View required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and mainLayout are passed as the same object.
      return new ItemActionBinding((ConstraintLayout) rootView, icon, mainLayout, progressBar,
          required, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
