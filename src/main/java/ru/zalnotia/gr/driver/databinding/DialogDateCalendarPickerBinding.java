/*
 * Wraps an inflated dialog_date_calendar_picker tree and exposes its date picker and ok text view
 * as final typed fields. Both inflate overloads end in bind, which can also take a root inflated
 * elsewhere; bind finds every required child or throws a NullPointerException naming the first one
 * missing.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds dialog_date_calendar_picker.
 */
public final class DialogDateCalendarPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView ok;

  private DialogDateCalendarPickerBinding(@NonNull FrameLayout rootView,
      @NonNull DatePicker datePicker,
      @NonNull TextView ok) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.ok = ok;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateCalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateCalendarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while attachToRoot stays false lets the root take layout
    // params from it without being attached; attaching is done below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_date_calendar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateCalendarPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Children are searched in this order, so if both datePicker and ok are absent the message
      // names only datePicker.
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the root is not a
      // FrameLayout.
      return new DialogDateCalendarPickerBinding((FrameLayout) rootView, datePicker, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
