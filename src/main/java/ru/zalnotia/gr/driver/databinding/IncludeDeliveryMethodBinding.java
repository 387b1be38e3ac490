/*
 * Binds the delivery-method include, which holds a title, a progress bar and a RecyclerView, to
 * typed final fields. Callers either inflate include_delivery_method, which forwards the new root
 * to bind, or call bind on an existing tree. bind resolves the three children in order and returns
 * only when all of them exist; otherwise it throws with the resource name of the first missing ID,
 * so the fields of a returned binding are never null.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class IncludeDeliveryMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryMethodTitle;

  /**
   * Declared as ProgressBar, so the view with this ID must be a ProgressBar or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar deliveryTypeIsChangingProgressBar;

  @NonNull
  public final RecyclerView deliveryTypeRecyclerView;

  private IncludeDeliveryMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryMethodTitle,
      @NonNull ProgressBar deliveryTypeIsChangingProgressBar,
      @NonNull RecyclerView deliveryTypeRecyclerView) {
    this.rootView = rootView;
    this.deliveryMethodTitle = deliveryMethodTitle;
    this.deliveryTypeIsChangingProgressBar = deliveryTypeIsChangingProgressBar;
    this.deliveryTypeRecyclerView = deliveryTypeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent; the caller must attach getRoot() before it can appear on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root against parent without adding it;
    // addView below runs only when the flag is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.include_delivery_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDeliveryMethodBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and reports its ID.
    int id;
    // With three lookups, id reaches deliveryTypeRecyclerView only if the first two were found;
    // whichever lookup breaks first leaves its ID here for the message.
    missingId: {
      id = R.id.deliveryMethodTitle;
      TextView deliveryMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodTitle == null) {
        break missingId;
      }

      id = R.id.deliveryTypeIsChangingProgressBar;
      ProgressBar deliveryTypeIsChangingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeIsChangingProgressBar == null) {
        break missingId;
      }

      id = R.id.deliveryTypeRecyclerView;
      RecyclerView deliveryTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeRecyclerView == null) {
        break missingId;
      }

      // The single cast root serves as both the stored root and the getRoot result, so the root
      // must be a ConstraintLayout.
      return new IncludeDeliveryMethodBinding((ConstraintLayout) rootView, deliveryMethodTitle,
          deliveryTypeIsChangingProgressBar, deliveryTypeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
