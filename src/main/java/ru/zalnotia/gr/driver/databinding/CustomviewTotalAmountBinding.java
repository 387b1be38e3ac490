/*
 * Binds the customview_total_amount views: a ConstraintLayout root holding the TextViews
 * paymentType, title and value. inflate creates the tree, attaches it only when asked, and passes
 * the root to bind. bind finds the three children in that order and stores them in final fields.
 * It throws a NullPointerException that names the first id it cannot find.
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

public final class CustomviewTotalAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private CustomviewTotalAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentType, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.paymentType = paymentType;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewTotalAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the root stay unapplied until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewTotalAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the view is added below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.customview_total_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewTotalAmountBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // With paymentType present and title missing, id is R.id.title when the block is left, so
      // title is reported and value is never looked up.
      id = R.id.paymentType;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.title;
      // The generic result is cast to TextView on assignment; a view of another type under this id
      // throws ClassCastException.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new CustomviewTotalAmountBinding((ConstraintLayout) rootView, paymentType, title,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
