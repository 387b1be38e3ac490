/*
 * Binds the order details layout: inflate builds the view tree, and bind finds ten required
 * children by ID, two of them included layouts wrapped in their own pickup and dropoff bindings.
 * The private constructor then stores them. A binding is returned only when every lookup succeeds;
 * otherwise an exception names the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final IncludeOrderDropoffBinding dropoffLayout;

  @NonNull
  public final TextView messagesCount;

  @NonNull
  public final ImageView more;

  @NonNull
  public final View orderIsJustCompleted;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final IncludeOrderPickupBinding pickupLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private and called only from bind after all ten lookups; dropoffLayout and pickupLayout arrive
   * already wrapped in their bindings.
   */
  private FragmentOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView chat, @NonNull IncludeOrderDropoffBinding dropoffLayout,
      @NonNull TextView messagesCount, @NonNull ImageView more,
      @NonNull View orderIsJustCompleted, @NonNull TextView orderTitle,
      @NonNull IncludeOrderPickupBinding pickupLayout, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.chat = chat;
    this.dropoffLayout = dropoffLayout;
    this.messagesCount = messagesCount;
    this.more = more;
    this.orderIsJustCompleted = orderIsJustCompleted;
    this.orderTitle = orderTitle;
    this.pickupLayout = pickupLayout;
    this.progressBar = progressBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root stays detached, and its layout attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, which bind
    // needs; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    // A true flag needs a non-null parent for this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chat;
      ImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.dropoffLayout;
      // Found as a plain View first, so its presence is checked before the nested bind runs on it.
      View dropoffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropoffLayout == null) {
        break missingId;
      }
      // Wrapping happens before the later lookups, so the nested bind for dropoffLayout runs even
      // if a later child such as topBar turns out to be missing.
      IncludeOrderDropoffBinding binding_dropoffLayout = IncludeOrderDropoffBinding.bind(dropoffLayout);

      id = R.id.messagesCount;
      TextView messagesCount = ViewBindings.findChildViewById(rootView, id);
      if (messagesCount == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.orderIsJustCompleted;
      View orderIsJustCompleted = ViewBindings.findChildViewById(rootView, id);
      if (orderIsJustCompleted == null) {
        break missingId;
      }

      id = R.id.orderTitle;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      id = R.id.pickupLayout;
      View pickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupLayout == null) {
        break missingId;
      }
      IncludeOrderPickupBinding binding_pickupLayout = IncludeOrderPickupBinding.bind(pickupLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root cast comes after all lookups and requires the layout's top element to be a
      // ConstraintLayout.
      return new FragmentOrderBinding((ConstraintLayout) rootView, back, chat, binding_dropoffLayout,
          messagesCount, more, orderIsJustCompleted, orderTitle, binding_pickupLayout, progressBar,
          topBar);
    }
    // Reached only through a break; a missing pickupLayout gives a message ending in
    // ":id/pickupLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
