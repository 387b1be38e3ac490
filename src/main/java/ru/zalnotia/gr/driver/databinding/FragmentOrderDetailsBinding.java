/*
 * Gives typed access to the views of the fragment_order_details layout, so callers can reach each
 * child without looking it up again. An instance comes from inflate, which builds the view tree
 * and hands its root to bind, or from bind called directly on a tree that already exists. bind
 * finds all nine required children by id before it builds the object. The constructor is private,
 * so every instance holds non-null references, and getRoot gives back the layout's top-level
 * ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView groupActionButton;

  @NonNull
  public final TextView orderIsChecked;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView totalItemsCount;

  @NonNull
  public final TextView totalItemsLabel;

  private FragmentOrderDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView groupActionButton,
      @NonNull TextView orderIsChecked, @NonNull TextView orderTitle,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout topBar,
      @NonNull TextView totalItemsCount, @NonNull TextView totalItemsLabel) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.groupActionButton = groupActionButton;
    this.orderIsChecked = orderIsChecked;
    this.orderTitle = orderTitle;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.totalItemsCount = totalItemsCount;
    this.totalItemsLabel = totalItemsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the new tree stays detached, and its root gets no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root, not
    // the parent. The parent is still passed so that it can generate the root's layout params.
    // Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Each step stores its id in id before the lookup. A break from any check therefore leaves id
    // naming the view that was not found, and only a full pass reaches the return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.groupActionButton;
      TextView groupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (groupActionButton == null) {
        break missingId;
      }

      id = R.id.orderIsChecked;
      TextView orderIsChecked = ViewBindings.findChildViewById(rootView, id);
      if (orderIsChecked == null) {
        break missingId;
      }

      id = R.id.orderTitle;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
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

      // The cast requires the given root to be a ConstraintLayout itself; any other root type
      // fails here with ClassCastException, even when all children are present.
      return new FragmentOrderDetailsBinding((ConstraintLayout) rootView, back, bottomBar,
          groupActionButton, orderIsChecked, orderTitle, recyclerView, topBar, totalItemsCount,
          totalItemsLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing back view is reported with a name ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
