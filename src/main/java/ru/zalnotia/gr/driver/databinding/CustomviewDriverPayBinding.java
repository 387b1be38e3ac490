/*
 * Holds the views of customview_driver_pay: a ConstraintLayout root with two ConstraintLayout
 * sections, tipLayout and yourEarningsLayout, each with a title and a value TextView. inflate
 * creates the tree and attaches it to parent only when asked, then calls bind. bind looks up all
 * six children in declared order and stores them in final fields. If any child is missing, no
 * instance is made and a NullPointerException names the first missing id.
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

public final class CustomviewDriverPayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tipLayout;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView tipValue;

  @NonNull
  public final ConstraintLayout yourEarningsLayout;

  @NonNull
  public final TextView yourEarningsTitle;

  @NonNull
  public final TextView yourEarningsValue;

  private CustomviewDriverPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tipLayout, @NonNull TextView tipTitle, @NonNull TextView tipValue,
      @NonNull ConstraintLayout yourEarningsLayout, @NonNull TextView yourEarningsTitle,
      @NonNull TextView yourEarningsValue) {
    this.rootView = rootView;
    this.tipLayout = tipLayout;
    this.tipTitle = tipTitle;
    this.tipValue = tipValue;
    this.yourEarningsLayout = yourEarningsLayout;
    this.yourEarningsTitle = yourEarningsTitle;
    this.yourEarningsValue = yourEarningsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewDriverPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not turned into layout params, so sizing
    // depends on where the caller later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewDriverPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so that the same bind call runs whether or not the
    // root is added; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.customview_driver_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewDriverPayBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // The six lookups run from tipLayout to yourEarningsValue; if tipValue and yourEarningsTitle
      // are both missing, the block is left at tipValue and only that id is reported.
      id = R.id.tipLayout;
      // The generic lookup is cast to the declared type on assignment, so a view with this id that
      // is not a ConstraintLayout throws ClassCastException here rather than returning null.
      ConstraintLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.tipValue;
      TextView tipValue = ViewBindings.findChildViewById(rootView, id);
      if (tipValue == null) {
        break missingId;
      }

      id = R.id.yourEarningsLayout;
      ConstraintLayout yourEarningsLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourEarningsLayout == null) {
        break missingId;
      }

      id = R.id.yourEarningsTitle;
      TextView yourEarningsTitle = ViewBindings.findChildViewById(rootView, id);
      if (yourEarningsTitle == null) {
        break missingId;
      }

      id = R.id.yourEarningsValue;
      TextView yourEarningsValue = ViewBindings.findChildViewById(rootView, id);
      if (yourEarningsValue == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root itself must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new CustomviewDriverPayBinding((ConstraintLayout) rootView, tipLayout, tipTitle,
          tipValue, yourEarningsLayout, yourEarningsTitle, yourEarningsValue);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
