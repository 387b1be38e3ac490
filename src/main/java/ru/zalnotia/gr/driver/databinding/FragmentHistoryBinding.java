/*
 * Wraps an inflated fragment_history tree, a ConstraintLayout root, and exposes seventeen of its
 * children as final typed fields: text views for delivery, tip and earnings values with their
 * currency units, layout groups, a details recycler view, a progress bar, a week calendar custom
 * view and a nested binding for an included connection error layout. The inflate overloads create
 * the root and pass it to bind, which looks up each child in a fixed order. A binding is built
 * only when every child is found; the first one absent ends the search and its resource name goes
 * into a NullPointerException.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.historyweekcalendar.CustomViewHistoryWeekCalendar;

/**
 * Binds fragment_history.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the root passed to bind, which throws
   * ClassCastException if that root is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveriesValue;

  @NonNull
  public final FrameLayout detailsLayout;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  /**
   * Unlike the other fields this holds a nested binding, not a view: bind finds the included
   * layout's root as a plain View and wraps it, so callers reach the included children through
   * this object.
   */
  @NonNull
  public final IncludeConnectionErrorBinding errorLayout;

  @NonNull
  public final TextView noCompletedOrdersFromThisDayLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectedMonthAndYear;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView tipCurrencyUnit;

  @NonNull
  public final LinearLayout tipGroup;

  @NonNull
  public final TextView tipValue;

  @NonNull
  public final TextView totalEarningsCurrencyUnit;

  @NonNull
  public final TextView totalEarningsValue;

  /**
   * A custom view from the app's ui package, looked up like any other child; bind does not
   * configure it.
   */
  @NonNull
  public final CustomViewHistoryWeekCalendar weekCalendarView;

  @NonNull
  public final TextView yourEarningsCurrencyUnit;

  @NonNull
  public final LinearLayout yourEarningsGroup;

  @NonNull
  public final TextView yourEarningsValue;

  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveriesValue,
      @NonNull FrameLayout detailsLayout,
      @NonNull RecyclerView detailsRecyclerView,
      @NonNull IncludeConnectionErrorBinding errorLayout,
      @NonNull TextView noCompletedOrdersFromThisDayLayout,
      @NonNull ProgressBar progressBar,
      @NonNull TextView selectedMonthAndYear,
      @NonNull LinearLayout summaryLayout,
      @NonNull TextView tipCurrencyUnit,
      @NonNull LinearLayout tipGroup,
      @NonNull TextView tipValue,
      @NonNull TextView totalEarningsCurrencyUnit,
      @NonNull TextView totalEarningsValue,
      @NonNull CustomViewHistoryWeekCalendar weekCalendarView,
      @NonNull TextView yourEarningsCurrencyUnit,
      @NonNull LinearLayout yourEarningsGroup,
      @NonNull TextView yourEarningsValue) {
    this.rootView = rootView;
    this.deliveriesValue = deliveriesValue;
    this.detailsLayout = detailsLayout;
    this.detailsRecyclerView = detailsRecyclerView;
    this.errorLayout = errorLayout;
    this.noCompletedOrdersFromThisDayLayout = noCompletedOrdersFromThisDayLayout;
    this.progressBar = progressBar;
    this.selectedMonthAndYear = selectedMonthAndYear;
    this.summaryLayout = summaryLayout;
    this.tipCurrencyUnit = tipCurrencyUnit;
    this.tipGroup = tipGroup;
    this.tipValue = tipValue;
    this.totalEarningsCurrencyUnit = totalEarningsCurrencyUnit;
    this.totalEarningsValue = totalEarningsValue;
    this.weekCalendarView = weekCalendarView;
    this.yourEarningsCurrencyUnit = yourEarningsCurrencyUnit;
    this.yourEarningsGroup = yourEarningsGroup;
    this.yourEarningsValue = yourEarningsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; a non-null parent only supplies
    // layout params, and attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Children are searched in the order below; for example, a layout missing both tipGroup and
      // weekCalendarView reports tipGroup, since id still holds R.id.tipGroup when the block is
      // left.
      id = R.id.deliveriesValue;
      TextView deliveriesValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveriesValue == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      FrameLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.detailsRecyclerView;
      RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // Looked up as a plain View since only its binding, not the view's own type, is kept; the
      // null check reports errorLayout by name like any other child.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Wraps the included layout before the later lookups run, so an exception thrown by
      // IncludeConnectionErrorBinding.bind surfaces here uncaught and the remaining children are
      // not searched.
      IncludeConnectionErrorBinding binding_errorLayout = IncludeConnectionErrorBinding.bind(errorLayout);

      id = R.id.noCompletedOrdersFromThisDayLayout;
      TextView noCompletedOrdersFromThisDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCompletedOrdersFromThisDayLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectedMonthAndYear;
      TextView selectedMonthAndYear = ViewBindings.findChildViewById(rootView, id);
      if (selectedMonthAndYear == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.tipCurrencyUnit;
      TextView tipCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (tipCurrencyUnit == null) {
        break missingId;
      }

      id = R.id.tipGroup;
      LinearLayout tipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipGroup == null) {
        break missingId;
      }

      id = R.id.tipValue;
      TextView tipValue = ViewBindings.findChildViewById(rootView, id);
      if (tipValue == null) {
        break missingId;
      }

      id = R.id.totalEarningsCurrencyUnit;
      TextView totalEarningsCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (totalEarningsCurrencyUnit == null) {
        break missingId;
      }

      id = R.id.totalEarningsValue;
      TextView totalEarningsValue = ViewBindings.findChildViewById(rootView, id);
      if (totalEarningsValue == null) {
        break missingId;
      }

      // Assigned straight to the custom calendar type; a view of another class under this id would
      // raise ClassCastException at this line rather than a missing-view exception.
      id = R.id.weekCalendarView;
      CustomViewHistoryWeekCalendar weekCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendarView == null) {
        break missingId;
      }

      id = R.id.yourEarningsCurrencyUnit;
      TextView yourEarningsCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (yourEarningsCurrencyUnit == null) {
        break missingId;
      }

      id = R.id.yourEarningsGroup;
      LinearLayout yourEarningsGroup = ViewBindings.findChildViewById(rootView, id);
      if (yourEarningsGroup == null) {
        break missingId;
      }

      id = R.id.yourEarningsValue;
      TextView yourEarningsValue = ViewBindings.findChildViewById(rootView, id);
      if (yourEarningsValue == null) {
        break missingId;
      }

      // Reached only when all lookups passed, so no field of the binding is null; the argument
      // order must match the constructor's parameter list, which the compiler checks only by type,
      // so swapping two TextView arguments would still compile.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, deliveriesValue, detailsLayout,
          detailsRecyclerView, binding_errorLayout, noCompletedOrdersFromThisDayLayout, progressBar,
          selectedMonthAndYear, summaryLayout, tipCurrencyUnit, tipGroup, tipValue,
          totalEarningsCurrencyUnit, totalEarningsValue, weekCalendarView, yourEarningsCurrencyUnit,
          yourEarningsGroup, yourEarningsValue);
    }
    // getResourceName gives the package:type/entry form of the first missing id, so a missing
    // yourEarningsValue yields a name ending in id/yourEarningsValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
