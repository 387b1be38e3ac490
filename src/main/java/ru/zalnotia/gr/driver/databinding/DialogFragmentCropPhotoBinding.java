/*
 * Wraps an inflated dialog_fragment_crop_photo tree, a ConstraintLayout root holding an
 * ImageCropView from the imagecrop library, a progress bar and no and yes text views, as final
 * typed fields. The inflate overloads create the root and pass it to bind, which looks up
 * cropImageView, no, progressBar and yes in that order and builds the binding only when all four
 * are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import ru.zalnotia.gr.driver.R;

/**
 * Binds dialog_fragment_crop_photo.
 */
public final class DialogFragmentCropPhotoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind throws ClassCastException if the layout root is of another
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageCropView cropImageView;

  @NonNull
  public final TextView no;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView yes;

  private DialogFragmentCropPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageCropView cropImageView,
      @NonNull TextView no,
      @NonNull ProgressBar progressBar,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.no = no;
    this.progressBar = progressBar;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root, laid out from parent's params
    // when parent is non-null; the attach below is separate and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCropPhotoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.cropImageView;
      // The generic lookup is assigned straight to ImageCropView; a view of another class under
      // this id would raise ClassCastException here.
      ImageCropView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DialogFragmentCropPhotoBinding((ConstraintLayout) rootView, cropImageView, no,
          progressBar, yes);
    }
    // Reached only by a break; the name of the last id assigned, which is the first missing child,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
