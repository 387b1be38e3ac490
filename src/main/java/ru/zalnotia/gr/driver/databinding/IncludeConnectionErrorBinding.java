/*
 * Gives typed access to the views of the connection error include: details, icon, text, title and
 * tryAgain. inflate builds include_connection_error and hands its root to bind. bind looks up the
 * five children in order and either returns a binding with all of them set or throws, naming the
 * first one that is absent. No field of a returned binding is null, and the root must be a
 * ConstraintLayout for the final cast to succeed.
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

public final class IncludeConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tryAgain;

  private IncludeConnectionErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView details,
      @NonNull ImageView icon, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.details = details;
    this.icon = icon;
    this.text = text;
    this.title = title;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets layout params come from parent while adding the view stays under
    // this method's control; a true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.include_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeConnectionErrorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and reports its ID.
    int id;
    // The five lookups run in a fixed order and id tracks the current one, so a break reports that
    // view; for example, if text is missing, title and tryAgain are never searched.
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.tryAgain;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // This is reached only when all five lookups found views; the cast throws ClassCastException
      // if the root is of another type.
      return new IncludeConnectionErrorBinding((ConstraintLayout) rootView, details, icon, text,
          title, tryAgain);
    }
    // The numeric ID is turned into its resource name, so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
