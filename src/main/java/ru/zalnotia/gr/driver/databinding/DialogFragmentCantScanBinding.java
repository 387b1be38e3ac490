/*
 * Wraps an inflated dialog_fragment_cant_scan tree and exposes its backToScanning and takeAPhoto
 * text views as final typed fields. Either inflate overload or a direct call on an existing root
 * reaches bind, which returns a binding only when both children are found.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds dialog_fragment_cant_scan.
 */
public final class DialogFragmentCantScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backToScanning;

  @NonNull
  public final TextView takeAPhoto;

  private DialogFragmentCantScanBinding(@NonNull FrameLayout rootView,
      @NonNull TextView backToScanning,
      @NonNull TextView takeAPhoto) {
    this.rootView = rootView;
    this.backToScanning = backToScanning;
    this.takeAPhoto = takeAPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCantScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCantScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself, sized from the given
    // parent when there is one; the optional attach below then needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_cant_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCantScanBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // backToScanning is checked first, so when both are missing only its name appears in the
      // exception.
      id = R.id.backToScanning;
      TextView backToScanning = ViewBindings.findChildViewById(rootView, id);
      if (backToScanning == null) {
        break missingId;
      }

      id = R.id.takeAPhoto;
      TextView takeAPhoto = ViewBindings.findChildViewById(rootView, id);
      if (takeAPhoto == null) {
        break missingId;
      }

      return new DialogFragmentCantScanBinding((FrameLayout) rootView, backToScanning, takeAPhoto);
    }
    // Reached only through a break, with id set to the child that was not found; the resource name
    // of that id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
