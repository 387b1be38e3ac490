/*
 * Binds a ConstraintLayout history row with an image, four text views (dateTime, orderNumber,
 * status, value) and a plain divider-like view. Inflating hands the tree to bind. bind checks the
 * six children in order and builds the binding only when every one is present, otherwise throwing
 * with the first missing id's name.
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

/**
 * Binds item_history_details.
 */
public final class ItemHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelledImage;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView value;

  /**
   * This field is typed as a plain View, since bind looks it up without a narrower class.
   */
  @NonNull
  public final View verticalLine;

  private ItemHistoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelledImage,
      @NonNull TextView dateTime,
      @NonNull TextView orderNumber,
      @NonNull TextView status,
      @NonNull TextView value,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.cancelledImage = cancelledImage;
    this.dateTime = dateTime;
    this.orderNumber = orderNumber;
    this.status = status;
    this.value = value;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it stays the returned view. addView attaches it
    // later when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // The order is cancelledImage, dateTime, orderNumber, status, value, verticalLine. For
    // example, if value is absent, the first four lookups succeed and id becomes R.id.value at the
    // break. A missing verticalLine after it would never be reported in the same call.
    missingId: {
      id = R.id.cancelledImage;
      ImageView cancelledImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelledImage == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a wrong root type shows up as
      // ClassCastException only when all six children exist.
      return new ItemHistoryDetailsBinding((ConstraintLayout) rootView, cancelledImage, dateTime,
          orderNumber, status, value, verticalLine);
    }
    // The numeric id is turned into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
