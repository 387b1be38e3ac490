/*
 * Binds the views of the fragment_reset_password layout to typed fields: inflate builds the tree,
 * bind finds the seven required views by id under the root in a fixed order, and the private
 * constructor stores them. The first id whose lookup finds nothing ends bind with a
 * NullPointerException naming that id; otherwise the root, cast to ConstraintLayout, and the found
 * views form a binding whose fields never change.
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

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText company;

  @NonNull
  public final TextView login;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final TextView resetPasswordLabel;

  @NonNull
  public final EditText username;

  /**
   * Private, so only bind calls it, after every lookup has returned non-null; the constructor
   * checks nothing itself.
   */
  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText company, @NonNull TextView login, @NonNull ImageView logo,
      @NonNull ProgressBar progressBar, @NonNull TextView resetPassword,
      @NonNull TextView resetPasswordLabel, @NonNull EditText username) {
    this.rootView = rootView;
    this.company = company;
    this.login = login;
    this.logo = logo;
    this.progressBar = progressBar;
    this.resetPassword = resetPassword;
    this.resetPasswordLabel = resetPasswordLabel;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root rather than the parent; attaching is
    // done by hand below when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if logo is absent, company and login resolve, id is R.id.logo at the break, and the
    // message names logo while later views go unchecked.
    missingId: {
      id = R.id.company;
      EditText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetPassword;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.resetPasswordLabel;
      TextView resetPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordLabel == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, company, login, logo,
          progressBar, resetPassword, resetPasswordLabel, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the failed lookup's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
