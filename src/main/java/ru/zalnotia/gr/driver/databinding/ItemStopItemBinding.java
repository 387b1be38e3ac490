/*
 * Gives typed access to the three child views of the item_stop_item layout: an arrow image, an
 * image named orderCheked and a title text. Inflation goes through bind, which checks the children
 * in order and throws on the first absent one before the private constructor runs, so a built
 * object always holds all three.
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

public final class ItemStopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView orderCheked;

  @NonNull
  public final TextView title;

  private ItemStopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowRight,
      @NonNull ImageView orderCheked, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.orderCheked = orderCheked;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here; addView below does that only
    // when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStopItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Lookup order is arrowRight, orderCheked, title; if both orderCheked and title are absent,
      // orderCheked is the one reported.
      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.orderCheked;
      ImageView orderCheked = ViewBindings.findChildViewById(rootView, id);
      if (orderCheked == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ItemStopItemBinding((ConstraintLayout) rootView, arrowRight, orderCheked, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
