/*
 * Binds the views of the fragment_signature layout, including an InkView from the com.simplify.ink
 * library, to typed fields. inflate builds the tree and calls bind, which looks up seven views
 * under the root in a fixed order and stops at the first missing one with a NullPointerException
 * naming its id. When all seven are found, the private constructor stores them together with the
 * root cast to ConstraintLayout.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.simplify.ink.InkView;

import ru.zalnotia.gr.driver.R;

public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView orderTitle;

  /**
   * Typed as InkView, so the view under the signature id must be that class, or its assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final InkView signature;

  @NonNull
  public final TextView submit;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tryAgain;

  private FragmentSignatureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView orderTitle, @NonNull InkView signature,
      @NonNull TextView submit, @NonNull ConstraintLayout topBar, @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.back = back;
    this.buttonsLayout = buttonsLayout;
    this.orderTitle = orderTitle;
    this.signature = signature;
    this.submit = submit;
    this.topBar = topBar;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns this layout's root; the parent only supplies
    // layout params, and a true attachToParent then adds the root by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.orderTitle;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      // Example: with back, buttonsLayout and orderTitle present but signature absent, id is
      // R.id.signature at the break and the message names signature; submit, topBar and tryAgain
      // are never looked up.
      id = R.id.signature;
      InkView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Only here is rootView cast to ConstraintLayout, after every lookup has passed.
      return new FragmentSignatureBinding((ConstraintLayout) rootView, back, buttonsLayout,
          orderTitle, signature, submit, topBar, tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break from the block above, so the message names the first view that
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
