/*
 * Holds typed references to the views of the order-claim help dialog, rooted at a
 * ConstraintLayout. inflate builds the view tree from the layout resource and passes its root to
 * bind, which searches the root's descendants for each required id in turn. Two of the five fields
 * are plain View, since their lookups ask for no narrower type. A complete set yields a holder
 * whose fields never change, and any gap ends in a NullPointerException.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class DialogOrderClaimHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowAndBottomMenu;

  @NonNull
  public final View firstButton;

  @NonNull
  public final ImageView okCheckMark;

  @NonNull
  public final View stopsButton;

  @NonNull
  public final TextView text;

  private DialogOrderClaimHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowAndBottomMenu, @NonNull View firstButton,
      @NonNull ImageView okCheckMark, @NonNull View stopsButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.arrowAndBottomMenu = arrowAndBottomMenu;
    this.firstButton = firstButton;
    this.okCheckMark = okCheckMark;
    this.stopsButton = stopsButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderClaimHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the layout's root element are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderClaimHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters. The false
    // keeps the inflater from attaching the root, which happens below only when asked.
    View root = inflater.inflate(R.layout.dialog_order_claim_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderClaimHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it still names the view that
      // failed. For example, with arrowAndBottomMenu present but firstButton missing, the
      // exception names firstButton and no later lookups run.
      id = R.id.arrowAndBottomMenu;
      ImageView arrowAndBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (arrowAndBottomMenu == null) {
        break missingId;
      }

      id = R.id.firstButton;
      View firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.okCheckMark;
      ImageView okCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (okCheckMark == null) {
        break missingId;
      }

      id = R.id.stopsButton;
      View stopsButton = ViewBindings.findChildViewById(rootView, id);
      if (stopsButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogOrderClaimHelpBinding((ConstraintLayout) rootView, arrowAndBottomMenu,
          firstButton, okCheckMark, stopsButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
