/*
 * Binds the password-creation layout: inflate builds the view tree from the layout resource, bind
 * checks that each of the eight named children exists and has its declared type, and the private
 * constructor keeps them in final fields. Callers receive either a fully populated binding or an
 * exception naming the first missing ID.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

public final class FragmentNewPasswordCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final TextView next;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText repeatPassword;

  @NonNull
  public final TextView status;

  @NonNull
  public final EditText verificationCode;

  /**
   * Reached only from bind after all eight lookups succeed, so no field is ever null.
   */
  private FragmentNewPasswordCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView logo, @NonNull EditText newPassword,
      @NonNull TextView next, @NonNull ProgressBar progressBar, @NonNull EditText repeatPassword,
      @NonNull TextView status, @NonNull EditText verificationCode) {
    this.rootView = rootView;
    this.back = back;
    this.logo = logo;
    this.newPassword = newPassword;
    this.next = next;
    this.progressBar = progressBar;
    this.repeatPassword = repeatPassword;
    this.status = status;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the root is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the inflated root, which bind needs; the parent, if any,
    // only shapes the LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_new_password_creation, parent, false);
    // A true flag with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordCreationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      // A null result jumps past the return to the exception code, with id still holding this
      // view's ID.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.newPassword;
      // The assignment casts the lookup result, so a view with this ID that is not an EditText
      // throws ClassCastException.
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.repeatPassword;
      EditText repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, and it runs only
      // after every child is found.
      return new FragmentNewPasswordCreationBinding((ConstraintLayout) rootView, back, logo,
          newPassword, next, progressBar, repeatPassword, status, verificationCode);
    }
    // Only reached through a break; for example, a missing verificationCode gives a message ending
    // in ":id/verificationCode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
