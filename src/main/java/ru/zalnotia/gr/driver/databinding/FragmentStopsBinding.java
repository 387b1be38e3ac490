/*
 * Wraps the stops screen's inflated view tree in one object whose final fields point straight at
 * its child views, so callers reach them without repeated lookups. Creation runs through inflate,
 * which builds the fragment_stops layout, and then bind, which finds each required child by id and
 * hands them all to the private constructor. The two included sub-layouts are wrapped in their own
 * binding objects before they are stored. Fields are set once and never change, so a binding only
 * describes the view tree it was bound to.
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

/**
 * Every public field is non-null once construction succeeds, because bind refuses to build an
 * instance if any lookup fails.
 */
public final class FragmentStopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allFilter;

  /**
   * Holds a binding for the included connection error layout rather than a raw View, so that
   * layout's own children are reached through errorLayout's fields.
   */
  @NonNull
  public final IncludeConnectionErrorBinding errorLayout;

  /**
   * A ConstraintLayout Group; setting its visibility applies to each view it references.
   */
  @NonNull
  public final Group filtersGroup;

  @NonNull
  public final TextView futureFilter;

  @NonNull
  public final IncludeNoFilteredItemsBinding noFilteredStopsLayout;

  @NonNull
  public final ImageView noStopsImage;

  @NonNull
  public final TextView noStopsLabel;

  @NonNull
  public final ConstraintLayout noStopsLayout;

  @NonNull
  public final ImageView pleaseTapOnNewOrders;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView showOnMap;

  @NonNull
  public final TextView todayFilter;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout updatingRouteLayout;

  @NonNull
  public final ProgressBar updatingRouteProgressBar;

  @NonNull
  public final TextView updatingRouteText;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found; the constructor only stores references and checks nothing itself.
   */
  private FragmentStopsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allFilter,
      @NonNull IncludeConnectionErrorBinding errorLayout, @NonNull Group filtersGroup,
      @NonNull TextView futureFilter, @NonNull IncludeNoFilteredItemsBinding noFilteredStopsLayout,
      @NonNull ImageView noStopsImage, @NonNull TextView noStopsLabel,
      @NonNull ConstraintLayout noStopsLayout, @NonNull ImageView pleaseTapOnNewOrders,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageView showOnMap, @NonNull TextView todayFilter,
      @NonNull ConstraintLayout topBar, @NonNull ConstraintLayout updatingRouteLayout,
      @NonNull ProgressBar updatingRouteProgressBar, @NonNull TextView updatingRouteText) {
    this.rootView = rootView;
    this.allFilter = allFilter;
    this.errorLayout = errorLayout;
    this.filtersGroup = filtersGroup;
    this.futureFilter = futureFilter;
    this.noFilteredStopsLayout = noFilteredStopsLayout;
    this.noStopsImage = noStopsImage;
    this.noStopsLabel = noStopsLabel;
    this.noStopsLayout = noStopsLayout;
    this.pleaseTapOnNewOrders = pleaseTapOnNewOrders;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.showOnMap = showOnMap;
    this.todayFilter = todayFilter;
    this.topBar = topBar;
    this.updatingRouteLayout = updatingRouteLayout;
    this.updatingRouteProgressBar = updatingRouteProgressBar;
    this.updatingRouteText = updatingRouteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast to ConstraintLayout, as the top of the
    // bound tree required by ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentStopsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the new tree stands alone and no parent is
    // available to build layout params for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent, and bind needs the layout's own root; passing parent still lets the
    // inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_stops, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation so that root stays the layout's own top view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was
    // missing, which the error message reports.
    int id;
    // Each lookup breaks out of this labeled block on the first null, so later ids are never
    // checked and only that first missing id is reported; reaching the return means every view was
    // found.
    missingId: {
      id = R.id.allFilter;
      TextView allFilter = ViewBindings.findChildViewById(rootView, id);
      if (allFilter == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // Found as a plain View and then wrapped, because the included layout is reached through its
      // own binding.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks and throws from there if the included
      // layout lacks one of its views.
      IncludeConnectionErrorBinding binding_errorLayout = IncludeConnectionErrorBinding.bind(errorLayout);

      id = R.id.filtersGroup;
      Group filtersGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtersGroup == null) {
        break missingId;
      }

      id = R.id.futureFilter;
      TextView futureFilter = ViewBindings.findChildViewById(rootView, id);
      if (futureFilter == null) {
        break missingId;
      }

      id = R.id.noFilteredStopsLayout;
      View noFilteredStopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredStopsLayout == null) {
        break missingId;
      }
      IncludeNoFilteredItemsBinding binding_noFilteredStopsLayout = IncludeNoFilteredItemsBinding.bind(noFilteredStopsLayout);

      id = R.id.noStopsImage;
      ImageView noStopsImage = ViewBindings.findChildViewById(rootView, id);
      if (noStopsImage == null) {
        break missingId;
      }

      id = R.id.noStopsLabel;
      TextView noStopsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noStopsLabel == null) {
        break missingId;
      }

      id = R.id.noStopsLayout;
      ConstraintLayout noStopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noStopsLayout == null) {
        break missingId;
      }

      id = R.id.pleaseTapOnNewOrders;
      ImageView pleaseTapOnNewOrders = ViewBindings.findChildViewById(rootView, id);
      if (pleaseTapOnNewOrders == null) {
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

      id = R.id.todayFilter;
      TextView todayFilter = ViewBindings.findChildViewById(rootView, id);
      if (todayFilter == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.updatingRouteLayout;
      ConstraintLayout updatingRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (updatingRouteLayout == null) {
        break missingId;
      }

      id = R.id.updatingRouteProgressBar;
      ProgressBar updatingRouteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updatingRouteProgressBar == null) {
        break missingId;
      }

      id = R.id.updatingRouteText;
      TextView updatingRouteText = ViewBindings.findChildViewById(rootView, id);
      if (updatingRouteText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; a root of another type
      // fails here with ClassCastException rather than with the missing-id error.
      return new FragmentStopsBinding((ConstraintLayout) rootView, allFilter, binding_errorLayout,
          filtersGroup, futureFilter, binding_noFilteredStopsLayout, noStopsImage, noStopsLabel,
          noStopsLayout, pleaseTapOnNewOrders, progressBar, recyclerView, showOnMap, todayFilter,
          topBar, updatingRouteLayout, updatingRouteProgressBar, updatingRouteText);
    }
    // Turns the numeric id into its resource name, for example ru.zalnotia.gr.driver:id/topBar if
    // the top bar lookup failed, so the exception names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
