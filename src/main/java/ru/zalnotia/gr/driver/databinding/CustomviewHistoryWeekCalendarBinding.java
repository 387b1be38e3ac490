/*
 * Binds the customview_history_week_calendar view tree: a ConstraintLayout root with seven header
 * TextViews and a RecyclerView named weeksList. inflate creates the tree, attaches it to parent
 * only when asked, and passes the root to bind. bind looks up the eight children one after another
 * and stores them in final fields. The first child not found stops the process with a
 * NullPointerException that names its id.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class CustomviewHistoryWeekCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven headers are separate fields, dayOfWeek then dayOfWeek2 to dayOfWeek7, not an array,
   * so code that loops over them has to list each one.
   */
  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final TextView dayOfWeek2;

  @NonNull
  public final TextView dayOfWeek3;

  @NonNull
  public final TextView dayOfWeek4;

  @NonNull
  public final TextView dayOfWeek5;

  @NonNull
  public final TextView dayOfWeek6;

  @NonNull
  public final TextView dayOfWeek7;

  /**
   * Only the RecyclerView reference is held; no adapter or layout manager is set on it by this
   * class.
   */
  @NonNull
  public final RecyclerView weeksList;

  private CustomviewHistoryWeekCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayOfWeek, @NonNull TextView dayOfWeek2, @NonNull TextView dayOfWeek3,
      @NonNull TextView dayOfWeek4, @NonNull TextView dayOfWeek5, @NonNull TextView dayOfWeek6,
      @NonNull TextView dayOfWeek7, @NonNull RecyclerView weeksList) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
    this.dayOfWeek2 = dayOfWeek2;
    this.dayOfWeek3 = dayOfWeek3;
    this.dayOfWeek4 = dayOfWeek4;
    this.dayOfWeek5 = dayOfWeek5;
    this.dayOfWeek6 = dayOfWeek6;
    this.dayOfWeek7 = dayOfWeek7;
    this.weeksList = weeksList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewHistoryWeekCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and its layout_ attributes are not applied until it gets a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewHistoryWeekCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point; a true attachToParent with a null parent
    // throws a NullPointerException on the next line.
    View root = inflater.inflate(R.layout.customview_history_week_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewHistoryWeekCalendarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Eight lookups run in declared order, so with dayOfWeek4 and weeksList both missing the
      // error names dayOfWeek4, since the block is left at the first miss.
      id = R.id.dayOfWeek;
      TextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.dayOfWeek2;
      TextView dayOfWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek2 == null) {
        break missingId;
      }

      id = R.id.dayOfWeek3;
      TextView dayOfWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek3 == null) {
        break missingId;
      }

      id = R.id.dayOfWeek4;
      TextView dayOfWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek4 == null) {
        break missingId;
      }

      id = R.id.dayOfWeek5;
      TextView dayOfWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek5 == null) {
        break missingId;
      }

      id = R.id.dayOfWeek6;
      TextView dayOfWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek6 == null) {
        break missingId;
      }

      id = R.id.dayOfWeek7;
      TextView dayOfWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek7 == null) {
        break missingId;
      }

      id = R.id.weeksList;
      // The lookup result is cast to RecyclerView on assignment; a view of another type under this
      // id throws ClassCastException.
      RecyclerView weeksList = ViewBindings.findChildViewById(rootView, id);
      if (weeksList == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new CustomviewHistoryWeekCalendarBinding((ConstraintLayout) rootView, dayOfWeek,
          dayOfWeek2, dayOfWeek3, dayOfWeek4, dayOfWeek5, dayOfWeek6, dayOfWeek7, weeksList);
    }
    // The numeric id left in id is turned into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
