/*
 * Gives typed access to the views of the fragment_order_details_full_view layout, including a
 * ViewPager2 and two ConstraintLayout Barrier helpers. Data moves one way: inflate builds the tree
 * and passes its root to bind, and bind looks up the eight required children by id. The private
 * constructor then stores them, but only after every lookup has succeeded. A layout that lacks any
 * of them fails in bind with an exception that names the absent id.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.zalnotia.gr.driver.R;

public final class FragmentOrderDetailsFullViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Barriers are found by id like ordinary children, so bind also fails if either Barrier is
   * absent from the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final TextView checkButton;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView uncheckButton;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOrderDetailsFullViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull Barrier barrier, @NonNull Barrier buttonsBarrier,
      @NonNull TextView checkButton, @NonNull TextView orderTitle,
      @NonNull ConstraintLayout topBar, @NonNull TextView uncheckButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.barrier = barrier;
    this.buttonsBarrier = buttonsBarrier;
    this.checkButton = checkButton;
    this.orderTitle = orderTitle;
    this.topBar = topBar;
    this.uncheckButton = uncheckButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout root that bind expects, not
    // the parent. The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_order_details_full_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the view is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsFullViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // id is set before each lookup, so a break carries the id of the first view that could not be
    // found to the code after the block. The return inside is reached only when all eight lookups
    // succeed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.checkButton;
      TextView checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.orderTitle;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.uncheckButton;
      TextView uncheckButton = ViewBindings.findChildViewById(rootView, id);
      if (uncheckButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree with any other root type throws
      // ClassCastException here.
      return new FragmentOrderDetailsFullViewBinding((ConstraintLayout) rootView, back, barrier,
          buttonsBarrier, checkButton, orderTitle, topBar, uncheckButton, viewPager);
    }
    // Runs only after a break. The numeric id is turned into its package:type/entry resource name,
    // which is joined to the fixed message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
