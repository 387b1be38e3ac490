/*
 * Wraps an inflated fragment_decline_order tree, a LinearLayout root holding a comments edit text,
 * a confirm text view, a reason radio group and two radio buttons, as final typed fields. The
 * inflate overloads pass the new root to bind, which looks up comments, confirm,
 * customerIsLessThan21YO, destinationUnreachable and reasonGroup in that order. It builds the
 * binding only when all five are found; otherwise it throws a NullPointerException naming the
 * first one absent.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds fragment_decline_order.
 */
public final class FragmentDeclineOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText comments;

  @NonNull
  public final TextView confirm;

  /**
   * Held apart from reasonGroup; bind finds each radio button by its own id under the root, not
   * through the group.
   */
  @NonNull
  public final RadioButton customerIsLessThan21YO;

  @NonNull
  public final RadioButton destinationUnreachable;

  @NonNull
  public final RadioGroup reasonGroup;

  private FragmentDeclineOrderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText comments,
      @NonNull TextView confirm,
      @NonNull RadioButton customerIsLessThan21YO,
      @NonNull RadioButton destinationUnreachable,
      @NonNull RadioGroup reasonGroup) {
    this.rootView = rootView;
    this.comments = comments;
    this.confirm = confirm;
    this.customerIsLessThan21YO = customerIsLessThan21YO;
    this.destinationUnreachable = destinationUnreachable;
    this.reasonGroup = reasonGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeclineOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeclineOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false returns the root itself with layout params from
    // that parent; attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_decline_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeclineOrderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.comments;
      EditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Every earlier lookup succeeded by now; if this button and reasonGroup are both absent, id
      // stops at R.id.customerIsLessThan21YO and only that name is reported.
      id = R.id.customerIsLessThan21YO;
      RadioButton customerIsLessThan21YO = ViewBindings.findChildViewById(rootView, id);
      if (customerIsLessThan21YO == null) {
        break missingId;
      }

      id = R.id.destinationUnreachable;
      RadioButton destinationUnreachable = ViewBindings.findChildViewById(rootView, id);
      if (destinationUnreachable == null) {
        break missingId;
      }

      id = R.id.reasonGroup;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is another type.
      return new FragmentDeclineOrderBinding((LinearLayout) rootView, comments, confirm,
          customerIsLessThan21YO, destinationUnreachable, reasonGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
