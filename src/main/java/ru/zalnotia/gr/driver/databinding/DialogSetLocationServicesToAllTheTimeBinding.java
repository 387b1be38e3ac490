/*
 * Gives typed access to the longer location-permission dialog, which lays out three numbered
 * steps, their texts and a row of buttons inside a FrameLayout root. inflate creates the tree from
 * its layout resource and delegates to bind. bind checks thirteen ids one after another and builds
 * the holder only when every one resolves. The fields are assigned once in the private
 * constructor, so code holding an instance can rely on each of them being non-null.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class DialogSetLocationServicesToAllTheTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView number1;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView number3;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step1Details;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView step3Details;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogSetLocationServicesToAllTheTimeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView cancel, @NonNull TextView number1,
      @NonNull TextView number2, @NonNull TextView number3, @NonNull TextView openSettings,
      @NonNull TextView step1, @NonNull TextView step1Details, @NonNull TextView step2,
      @NonNull TextView step3, @NonNull TextView step3Details, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancel = cancel;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.openSettings = openSettings;
    this.step1 = step1;
    this.step1Details = step1Details;
    this.step2 = step2;
    this.step3 = step3;
    this.step3Details = step3Details;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetLocationServicesToAllTheTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetLocationServicesToAllTheTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is bound right after inflation. When attachToParent is true it is first added to
    // parent, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_set_location_services_to_all_the_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetLocationServicesToAllTheTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The search runs in this fixed order and stops at the first miss. For example, a layout
      // missing both number2 and step3 reports number2 and never looks up the rest.
      id = R.id.buttonsLayout;
      // The lookup's result is cast to the type of the variable it is assigned to. A view with
      // this id that is not a LinearLayout therefore fails here with ClassCastException rather
      // than the missing-view exception.
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.openSettings;
      TextView openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.step1;
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step1Details;
      TextView step1Details = ViewBindings.findChildViewById(rootView, id);
      if (step1Details == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step3Details;
      TextView step3Details = ViewBindings.findChildViewById(rootView, id);
      if (step3Details == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The root itself is cast to FrameLayout, which throws if
      // the layout's top element is another type.
      return new DialogSetLocationServicesToAllTheTimeBinding((FrameLayout) rootView, buttonsLayout,
          cancel, number1, number2, number3, openSettings, step1, step1Details, step2, step3,
          step3Details, text, title);
    }
    // Only reachable through a break, so id names the missing view and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
