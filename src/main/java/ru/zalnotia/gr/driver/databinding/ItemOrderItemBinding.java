/*
 * Binds the item_order_item layout. inflate builds the view tree and passes its root to bind,
 * which looks up eight named children by id in a fixed order and fails on the first absent one.
 * Once all are found, the root is cast to ConstraintLayout and the private constructor stores the
 * references in final public fields. Callers can then read those fields without null checks.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.ReadMoreTextView;

/**
 * ViewBinding lets shared code ask any binding for its root through getRoot.
 */
public final class ItemOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * Typed as the app's ReadMoreTextView. The view under the description id must be that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ReadMoreTextView description;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView multiplicationSign;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ReadMoreTextView description,
      @NonNull TextView itemCount, @NonNull ImageView itemImage, @NonNull TextView itemTitle,
      @NonNull ImageView multiplicationSign, @NonNull ConstraintLayout titleLayout,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.description = description;
    this.itemCount = itemCount;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.multiplicationSign = multiplicationSign;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself. When attaching is
    // asked for, addView below does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child, and ClassCastException if the root is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ItemOrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so the failure message names the lookup that returned
      // null. The search covers the root's descendants only.
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.description;
      ReadMoreTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.multiplicationSign;
      ImageView multiplicationSign = ViewBindings.findChildViewById(rootView, id);
      if (multiplicationSign == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups have succeeded.
      return new ItemOrderItemBinding((ConstraintLayout) rootView, checkBox, description, itemCount,
          itemImage, itemTitle, multiplicationSign, titleLayout, topLayout);
    }
    // The message names the first missing view, e.g. "ru.zalnotia.gr.driver:id/checkBox" when the
    // check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
