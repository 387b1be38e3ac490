/*
 * Lists the navigation actions reachable from the profile screen. Only the notifications action is
 * defined here, as an argument-free ActionOnlyNavDirections on its own action id. Every other
 * method forwards unchanged to the matching global action in MainGraphDirections, so graph-wide
 * routes are changed there, not in this class.
 */
package ru.zalnotia.gr.driver.ui.profile.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;
import ru.zalnotia.gr.driver.R;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  public static NavDirections actionProfileFragmentToNotificationsFragment() {
    // ActionOnlyNavDirections carries an empty argument bundle, so the notifications destination
    // gets no arguments from this action.
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_notificationsFragment);
  }

  public static NavDirections navigateToLogin() {
    return MainGraphDirections.navigateToLogin();
  }

  public static NavDirections actionClearBackStackAndGoToNewOrdersFragment() {
    return MainGraphDirections.actionClearBackStackAndGoToNewOrdersFragment();
  }

  public static NavDirections actionGoToNewOrdersFragment() {
    return MainGraphDirections.actionGoToNewOrdersFragment();
  }

  /**
   * Order-related actions take the order id and return the specific action type declared in
   * MainGraphDirections rather than plain NavDirections.
   */
  public static MainGraphDirections.ActionGlobalOrderFragment actionGlobalOrderFragment(String orderId) {
    return MainGraphDirections.actionGlobalOrderFragment(orderId);
  }

  public static NavDirections actionGlobalStopsFragment() {
    return MainGraphDirections.actionGlobalStopsFragment();
  }

  public static NavDirections actionClearBackStackAndGoToStopsFragment() {
    return MainGraphDirections.actionClearBackStackAndGoToStopsFragment();
  }

  /**
   * Passes the order id through unchanged, like the other id-taking actions in this class.
   */
  public static MainGraphDirections.ActionGlobalArchiveOrderFragment actionGlobalArchiveOrderFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalArchiveOrderFragment(orderId);
  }

  public static NavDirections actionGlobalNewMapFragment() {
    return MainGraphDirections.actionGlobalNewMapFragment();
  }

  /**
   * Same pattern: the order id goes straight to the global tip-and-signature action.
   */
  public static MainGraphDirections.ActionGlobalTipAndSignatureFragment actionGlobalTipAndSignatureFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalTipAndSignatureFragment(orderId);
  }
}
