/*
 * Maps the activity_mlkit_scan layout to typed fields for a camera preview, a check box, a back
 * image and three text views. inflate creates the detached tree, optionally adds it to the parent,
 * and returns bind's result. bind finds the six required views in a fixed order and throws
 * NullPointerException naming the first absent one, so a partial binding is never returned.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds activity_mlkit_scan.
 */
public final class ActivityMlkitScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox autozoom;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView barcodeScanHelpText;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final TextView cantScan;

  @NonNull
  public final TextView idScanHelpText;

  private ActivityMlkitScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox autozoom,
      @NonNull ImageView back,
      @NonNull TextView barcodeScanHelpText,
      @NonNull PreviewView cameraView,
      @NonNull TextView cantScan,
      @NonNull TextView idScanHelpText) {
    this.rootView = rootView;
    this.autozoom = autozoom;
    this.back = back;
    this.barcodeScanHelpText = barcodeScanHelpText;
    this.cameraView = cameraView;
    this.cantScan = cantScan;
    this.idScanHelpText = idScanHelpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMlkitScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMlkitScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root that bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_mlkit_scan, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMlkitScanBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Checks run autozoom, back, barcodeScanHelpText, cameraView, cantScan, idScanHelpText. If
    // cameraView is missing, id still holds cameraView's id when the block breaks.
    missingId: {
      id = R.id.autozoom;
      CheckBox autozoom = ViewBindings.findChildViewById(rootView, id);
      if (autozoom == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barcodeScanHelpText;
      TextView barcodeScanHelpText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanHelpText == null) {
        break missingId;
      }

      id = R.id.cameraView;
      // findChildViewById returns null when no view under rootView has this id, which sends
      // control to the error path.
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cantScan;
      TextView cantScan = ViewBindings.findChildViewById(rootView, id);
      if (cantScan == null) {
        break missingId;
      }

      id = R.id.idScanHelpText;
      TextView idScanHelpText = ViewBindings.findChildViewById(rootView, id);
      if (idScanHelpText == null) {
        break missingId;
      }

      // All six views were found; the root cast requires the layout's top view to be a
      // ConstraintLayout.
      return new ActivityMlkitScanBinding((ConstraintLayout) rootView, autozoom, back,
          barcodeScanHelpText, cameraView, cantScan, idScanHelpText);
    }
    // Gives a resource name of the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
