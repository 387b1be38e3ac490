/*
 * Binds the archived-order screen: a top bar with back and chat icons, a message count and title,
 * a progress bar, and two included sections for pickup and dropoff. inflate and bind follow the
 * same steps as the dialog bindings. For each included section, however, bind first finds the
 * section's root view by id, then hands it to that section's own binding class and stores the
 * nested binding rather than the raw view. The result is one tree of holders that mirrors the
 * layout's includes.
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

public final class FragmentArchiveOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView chat;

  /**
   * Nested binding for the dropoff include; no field here holds the include's root view itself.
   */
  @NonNull
  public final IncludeArchiveOrderDropoffBinding dropoffLayout;

  @NonNull
  public final TextView messagesCount;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final IncludeArchiveOrderPickupBinding pickupLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentArchiveOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView chat, @NonNull IncludeArchiveOrderDropoffBinding dropoffLayout,
      @NonNull TextView messagesCount, @NonNull TextView orderTitle,
      @NonNull IncludeArchiveOrderPickupBinding pickupLayout, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.chat = chat;
    this.dropoffLayout = dropoffLayout;
    this.messagesCount = messagesCount;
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
  public static FragmentArchiveOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, attaches by hand when asked, then binds. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_archive_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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
      // Looked up as a plain View because it is only passed on to the nested bind.
      View dropoffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropoffLayout == null) {
        break missingId;
      }
      // The nested bind runs outside the missingId checks, so anything it throws propagates
      // unchanged instead of becoming this method's missing-view message.
      IncludeArchiveOrderDropoffBinding binding_dropoffLayout = IncludeArchiveOrderDropoffBinding.bind(dropoffLayout);

      // id is reassigned before the next lookup, so a later miss reports its own id and not
      // dropoffLayout.
      id = R.id.messagesCount;
      TextView messagesCount = ViewBindings.findChildViewById(rootView, id);
      if (messagesCount == null) {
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
      IncludeArchiveOrderPickupBinding binding_pickupLayout = IncludeArchiveOrderPickupBinding.bind(pickupLayout);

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

      // Passes the nested bindings, not the raw include roots, into the constructor.
      return new FragmentArchiveOrderBinding((ConstraintLayout) rootView, back, chat,
          binding_dropoffLayout, messagesCount, orderTitle, binding_pickupLayout, progressBar,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
