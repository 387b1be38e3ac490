/*
 * Binds a layout whose only view is a TextView, so no lookup is needed. The root and the action
 * field are the same object. Inflating goes through bind just as in the other bindings.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zalnotia.gr.driver.R;

/**
 * Binds item_bottom_dialog_action.
 */
public final class ItemBottomDialogActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView action;

  private ItemBottomDialogActionBinding(@NonNull TextView rootView,
      @NonNull TextView action) {
    this.rootView = rootView;
    this.action = action;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomDialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomDialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView attaches the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomDialogActionBinding bind(@NonNull View rootView) {
    // The explicit null check stands in for the missing-id path, and its message is just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here. action and rootView refer to
    // the same TextView.
    TextView action = (TextView) rootView;
    return new ItemBottomDialogActionBinding((TextView) rootView, action);
  }
}
