/*
 * Navigation actions reachable from the new password creation screen. This screen adds no local
 * action, so every method here forwards a graph-wide action from MainGraphDirections unchanged,
 * and the private constructor blocks instantiation.
 */
package ru.zalnotia.gr.driver.ui.login.newpasswordcreation;

import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;

public class NewPasswordCreationFragmentDirections {
  private NewPasswordCreationFragmentDirections() {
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
   * The order id goes straight to MainGraphDirections. Any check on null or empty values is left
   * to that class.
   */
  public static MainGraphDirections.ActionGlobalOrderFragment actionGlobalOrderFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalOrderFragment(orderId);
  }

  public static NavDirections actionGlobalStopsFragment() {
    return MainGraphDirections.actionGlobalStopsFragment();
  }

  public static NavDirections actionClearBackStackAndGoToStopsFragment() {
    return MainGraphDirections.actionClearBackStackAndGoToStopsFragment();
  }

  /**
   * Returns MainGraphDirections' own action type rather than plain NavDirections, so callers keep
   * the concrete type that MainGraphDirections builds.
   */
  public static MainGraphDirections.ActionGlobalArchiveOrderFragment actionGlobalArchiveOrderFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalArchiveOrderFragment(orderId);
  }

  public static NavDirections actionGlobalNewMapFragment() {
    return MainGraphDirections.actionGlobalNewMapFragment();
  }

  /**
   * Like the other order-based actions, this is a direct pass-through of the id with no local
   * logic.
   */
  public static MainGraphDirections.ActionGlobalTipAndSignatureFragment actionGlobalTipAndSignatureFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalTipAndSignatureFragment(orderId);
  }
}
