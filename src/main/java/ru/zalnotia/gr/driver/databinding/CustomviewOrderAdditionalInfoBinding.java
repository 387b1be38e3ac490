/*
 * Builds and holds the views of customview_order_additional_info: a ConstraintLayout root with a
 * tag TextView and a text TextView. inflate creates the tree, attaches it to parent only on
 * request, then calls bind. bind finds both children by id and throws a NullPointerException
 * naming the first one that is absent.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class CustomviewOrderAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView text;

  private CustomviewOrderAdditionalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tag, @NonNull TextView text) {
    this.rootView = rootView;
    this.tag = tag;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewOrderAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached and has no parent layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewOrderAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, and only when asked; a true attachToParent with a null
    // parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.customview_order_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewOrderAdditionalInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // tag is looked up first, so with both views missing the error names tag.
      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new CustomviewOrderAdditionalInfoBinding((ConstraintLayout) rootView, tag, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
