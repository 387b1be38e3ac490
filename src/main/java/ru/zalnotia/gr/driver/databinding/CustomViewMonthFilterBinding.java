/*
 * Binds the custom_view_month_filter views into a container the caller already owns, instead of
 * creating a new root. inflate adds the layout's views straight into parent and then binds parent
 * itself, so getRoot returns the caller's view. bind finds the left arrow, the month-and-year text
 * and the right arrow, in that order. It throws a NullPointerException that names the first id it
 * cannot find.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class CustomViewMonthFilterBinding implements ViewBinding {
  /**
   * Unlike the other bindings this root is a plain View, because it is whatever container was
   * passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView monthAndYear;

  @NonNull
  public final ImageView rightArrow;

  private CustomViewMonthFilterBinding(@NonNull View rootView, @NonNull ImageView leftArrow,
      @NonNull TextView monthAndYear, @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.monthAndYear = monthAndYear;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewMonthFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before any inflation, since the NonNull annotation alone
    // does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the content to parent, which is why
    // bind is then run on parent and not on the returned view.
    inflater.inflate(R.layout.custom_view_month_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomViewMonthFilterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // With leftArrow present but monthAndYear missing, id is R.id.monthAndYear when the block is
      // left and that name is reported.
      id = R.id.leftArrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.monthAndYear;
      TextView monthAndYear = ViewBindings.findChildViewById(rootView, id);
      if (monthAndYear == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // No cast is needed here, so any container type can serve as the root.
      return new CustomViewMonthFilterBinding(rootView, leftArrow, monthAndYear, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
