/*
 * Exposes the main graph's global navigation actions to the new-orders screen. Each static method
 * only forwards to the same-named MainGraphDirections method, so both screens reach identical
 * destinations. Order-specific actions take the order id and return typed direction classes, and
 * the others return NavDirections. The private constructor prevents instances.
 */
package ru.zalnotia.gr.driver.ui.neworders;

import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;

public class NewOrdersFragmentDirections {
  private NewOrdersFragmentDirections() {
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
   * The order id is handed on as is; this class adds no checks of its own.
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

  public static MainGraphDirections.ActionGlobalArchiveOrderFragment actionGlobalArchiveOrderFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalArchiveOrderFragment(orderId);
  }

  public static NavDirections actionGlobalNewMapFragment() {
    return MainGraphDirections.actionGlobalNewMapFragment();
  }

  public static MainGraphDirections.ActionGlobalTipAndSignatureFragment actionGlobalTipAndSignatureFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalTipAndSignatureFragment(orderId);
  }
}
