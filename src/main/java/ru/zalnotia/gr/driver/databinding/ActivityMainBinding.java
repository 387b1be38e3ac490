/*
 * Gives typed access to the activity_main layout's views, including a nested binding for the
 * included visibility onboarding layout. Both inflate overloads build the tree and pass its root
 * to bind. bind checks each required view in field order, builds the nested binding from the
 * include's root, and stops at the first missing id with a NullPointerException that names it.
 */
package ru.zalnotia.gr.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.zalnotia.gr.driver.R;
import ru.zalnotia.gr.driver.ui.customview.OnOffSwitch;

/**
 * Binds activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView noInternetLayout;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshLayout;

  @NonNull
  public final View snackbarAnchorView;

  @NonNull
  public final TextView visibilityLabel;

  /**
   * A binding of the included layout, not a raw view; its views are reached through its own
   * fields.
   */
  @NonNull
  public final IncludeVisibilityOnboardingBinding visibilityOnboardingLayout;

  @NonNull
  public final OnOffSwitch visibilitySwitch;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull TextView noInternetLayout,
      @NonNull SwipeRefreshLayout pullToRefreshLayout,
      @NonNull View snackbarAnchorView,
      @NonNull TextView visibilityLabel,
      @NonNull IncludeVisibilityOnboardingBinding visibilityOnboardingLayout,
      @NonNull OnOffSwitch visibilitySwitch) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.noInternetLayout = noInternetLayout;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.snackbarAnchorView = snackbarAnchorView;
    this.visibilityLabel = visibilityLabel;
    this.visibilityOnboardingLayout = visibilityOnboardingLayout;
    this.visibilitySwitch = visibilitySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which gives a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is this layout's root and the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // The view is added to the parent only on request; a null parent with true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Lookups run in field order. For example, if both noInternetLayout and visibilitySwitch are
      // absent, the error names noInternetLayout because it is checked first.
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      TextView noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.pullToRefreshLayout;
      SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.snackbarAnchorView;
      // Even a plain View must be present; a missing snackbarAnchorView fails the whole bind like
      // any other view.
      View snackbarAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchorView == null) {
        break missingId;
      }

      id = R.id.visibilityLabel;
      TextView visibilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (visibilityLabel == null) {
        break missingId;
      }

      id = R.id.visibilityOnboardingLayout;
      // The include's root is found as a plain View and passed to
      // IncludeVisibilityOnboardingBinding.bind, which builds the nested binding.
      View visibilityOnboardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (visibilityOnboardingLayout == null) {
        break missingId;
      }
      IncludeVisibilityOnboardingBinding binding_visibilityOnboardingLayout = IncludeVisibilityOnboardingBinding.bind(visibilityOnboardingLayout);

      id = R.id.visibilitySwitch;
      OnOffSwitch visibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to ConstraintLayout, so a
      // different root type raises ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView,
          noInternetLayout, pullToRefreshLayout, snackbarAnchorView, visibilityLabel,
          binding_visibilityOnboardingLayout, visibilitySwitch);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
