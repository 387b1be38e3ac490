/*
 * Binds the item_order_item_full_view layout. inflate builds it and passes the root to bind, which
 * resolves eight child views by id in a fixed order and stops at the first absent one. The root is
 * cast to ConstraintLayout and stored with the children in final fields only after every lookup
 * succeeds. Both the image view and the separate no-image view are required, so the layout must
 * always contain both.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.SquareImage;

public final class ItemOrderItemFullViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The description text and its NestedScrollView are separate required children; bind checks the
   * text first, then the scroll container.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final NestedScrollView descriptionNestedScrollView;

  /**
   * SquareImage is the app's own view type. The view under the image id must be of that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SquareImage image;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalItemsCount;

  @NonNull
  public final TextView totalItemsLabel;

  @NonNull
  public final ConstraintLayout totalLayout;

  /**
   * Private, so only bind creates instances, after it has confirmed every argument is non-null.
   */
  private ItemOrderItemFullViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull NestedScrollView descriptionNestedScrollView,
      @NonNull SquareImage image, @NonNull ImageView noImage, @NonNull TextView title,
      @NonNull TextView totalItemsCount, @NonNull TextView totalItemsLabel,
      @NonNull ConstraintLayout totalLayout) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionNestedScrollView = descriptionNestedScrollView;
    this.image = image;
    this.noImage = noImage;
    this.title = title;
    this.totalItemsCount = totalItemsCount;
    this.totalItemsLabel = totalItemsLabel;
    this.totalLayout = totalLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderItemFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderItemFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself, not the parent, is returned. Passing the parent
    // still lets its layout parameters be generated.
    View root = inflater.inflate(R.layout.item_order_item_full_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child. A non-ConstraintLayout root fails
   * with ClassCastException only after all lookups pass.
   */
  @NonNull
  public static ItemOrderItemFullViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so it holds the failing id when the block is left.
      // Only the root's descendants are searched.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionNestedScrollView;
      NestedScrollView descriptionNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNestedScrollView == null) {
        break missingId;
      }

      id = R.id.image;
      SquareImage image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.noImage;
      ImageView noImage = ViewBindings.findChildViewById(rootView, id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalItemsCount;
      TextView totalItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalItemsCount == null) {
        break missingId;
      }

      id = R.id.totalItemsLabel;
      TextView totalItemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalItemsLabel == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      ConstraintLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new ItemOrderItemFullViewBinding((ConstraintLayout) rootView, description,
          descriptionNestedScrollView, image, noImage, title, totalItemsCount, totalItemsLabel,
          totalLayout);
    }
    // The message names the first missing view, e.g. "ru.zalnotia.gr.driver:id/totalLayout" when
    // only totalLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
