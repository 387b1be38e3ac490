/*
 * Gives typed access to the login layout's views so callers need no id lookups of their own. Both
 * inflate overloads build the view tree and pass it to bind. You can also call bind directly on a
 * tree that is already inflated. bind looks up each required child by id, stops at the first one
 * that is absent, and otherwise builds the binding with all nine views. The fields never change
 * after that, so the caller reads them and getRoot for as long as it keeps the binding.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zalnotia.gr.driver.R;

/**
 * Binds fragment_login.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * This is the layout's top view, exposed only through getRoot. bind casts whatever root it
   * receives to ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText company;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView loginErrorMessage;

  @NonNull
  public final EditText password;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView signup;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final EditText username;

  /**
   * The constructor is private so that instances come only from bind, after every view has been
   * found non-null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText company,
      @NonNull TextView forgotPassword,
      @NonNull TextView login,
      @NonNull TextView loginErrorMessage,
      @NonNull EditText password,
      @NonNull ProgressBar progressBar,
      @NonNull TextView signup,
      @NonNull TextView termsOfService,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.company = company;
    this.forgotPassword = forgotPassword;
    this.login = login;
    this.loginErrorMessage = loginErrorMessage;
    this.password = password;
    this.progressBar = progressBar;
    this.signup = signup;
    this.termsOfService = termsOfService;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching is requested. The parent
    // then only supplies layout params, and root stays the layout's own top view rather than the
    // parent that an attaching inflate returns. Attaching is done afterwards by addView. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Each lookup sets id before it searches and breaks out on null, so the code after the block
    // knows which view was missing. Reaching the end of the block means all nine views were found.
    // For example, if only password is absent, the lookups for company through loginErrorMessage
    // succeed, id becomes R.id.password, the block breaks, and the message names the password id.
    missingId: {
      id = R.id.company;
      EditText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginErrorMessage;
      TextView loginErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorMessage == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signup;
      TextView signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast here cannot fail, because the constructor's root type has already been checked by
      // nothing else; the cast itself is the check.
      return new FragmentLoginBinding((ConstraintLayout) rootView, company, forgotPassword, login,
          loginErrorMessage, password, progressBar, signup, termsOfService, username);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // failure is always reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
