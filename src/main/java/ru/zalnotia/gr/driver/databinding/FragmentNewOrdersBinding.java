/*
 * Binds the orders screen layout to typed view references: inflate builds the view tree from the
 * layout resource, bind finds each required child by ID, and the private constructor stores them
 * in final fields. Fields are stored only after all fourteen lookups succeed, so a caller never
 * receives a partly bound object. Two children are included layouts, and their views are reached
 * through nested bindings rather than raw Views. A missing view stops bind with an exception that
 * names the resource, instead of leaving a null field to fail later.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class FragmentNewOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allFilter;

  @NonNull
  public final IncludeConnectionErrorBinding errorLayout;

  @NonNull
  public final Group filterGroup;

  @NonNull
  public final TextView futureFilter;

  @NonNull
  public final ImageView newAvailableBadge;

  @NonNull
  public final IncludeNoFilteredItemsBinding noFilteredOrdersLayout;

  @NonNull
  public final ConstraintLayout noOrders;

  @NonNull
  public final ImageView noOrdersImage;

  @NonNull
  public final TextView noOrdersLabel;

  @NonNull
  public final TextView noOrdersText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView showOnMap;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentNewOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allFilter,
      @NonNull IncludeConnectionErrorBinding errorLayout, @NonNull Group filterGroup,
      @NonNull TextView futureFilter, @NonNull ImageView newAvailableBadge,
      @NonNull IncludeNoFilteredItemsBinding noFilteredOrdersLayout,
      @NonNull ConstraintLayout noOrders, @NonNull ImageView noOrdersImage,
      @NonNull TextView noOrdersLabel, @NonNull TextView noOrdersText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageView showOnMap, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.allFilter = allFilter;
    this.errorLayout = errorLayout;
    this.filterGroup = filterGroup;
    this.futureFilter = futureFilter;
    this.newAvailableBadge = newAvailableBadge;
    this.noFilteredOrdersLayout = noFilteredOrdersLayout;
    this.noOrders = noOrders;
    this.noOrdersImage = noOrdersImage;
    this.noOrdersLabel = noOrdersLabel;
    this.noOrdersText = noOrdersText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.showOnMap = showOnMap;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout attributes have no parent to build
    // LayoutParams from and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, which bind
    // needs; the parent is used only to build matching LayoutParams, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_new_orders, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so the fields refer to the same views that now sit under the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with several views absent the error names the first; if
      // both progressBar and topBar are missing, the message names progressBar.
      id = R.id.allFilter;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // of another class throws ClassCastException instead of reaching the break.
      TextView allFilter = ViewBindings.findChildViewById(rootView, id);
      if (allFilter == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // Found as a plain View, so only presence is checked before the nested bind wraps it.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      IncludeConnectionErrorBinding binding_errorLayout = IncludeConnectionErrorBinding.bind(errorLayout);

      id = R.id.filterGroup;
      Group filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.futureFilter;
      TextView futureFilter = ViewBindings.findChildViewById(rootView, id);
      if (futureFilter == null) {
        break missingId;
      }

      id = R.id.newAvailableBadge;
      ImageView newAvailableBadge = ViewBindings.findChildViewById(rootView, id);
      if (newAvailableBadge == null) {
        break missingId;
      }

      id = R.id.noFilteredOrdersLayout;
      View noFilteredOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredOrdersLayout == null) {
        break missingId;
      }
      IncludeNoFilteredItemsBinding binding_noFilteredOrdersLayout = IncludeNoFilteredItemsBinding.bind(noFilteredOrdersLayout);

      id = R.id.noOrders;
      ConstraintLayout noOrders = ViewBindings.findChildViewById(rootView, id);
      if (noOrders == null) {
        break missingId;
      }

      id = R.id.noOrdersImage;
      ImageView noOrdersImage = ViewBindings.findChildViewById(rootView, id);
      if (noOrdersImage == null) {
        break missingId;
      }

      id = R.id.noOrdersLabel;
      TextView noOrdersLabel = ViewBindings.findChildViewById(rootView, id);
      if (noOrdersLabel == null) {
        break missingId;
      }

      id = R.id.noOrdersText;
      TextView noOrdersText = ViewBindings.findChildViewById(rootView, id);
      if (noOrdersText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.showOnMap;
      ImageView showOnMap = ViewBindings.findChildViewById(rootView, id);
      if (showOnMap == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root cast runs only after all lookups, so a missing child is reported before a wrong
      // root type is detected.
      return new FragmentNewOrdersBinding((ConstraintLayout) rootView, allFilter,
          binding_errorLayout, filterGroup, futureFilter, newAvailableBadge,
          binding_noFilteredOrdersLayout, noOrders, noOrdersImage, noOrdersLabel, noOrdersText,
          progressBar, recyclerView, showOnMap, topBar);
    }
    // Reached only through a break, since the block returns on success; getResourceName gives the
    // form package:id/entry, so a missing topBar yields a message ending in ":id/topBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
