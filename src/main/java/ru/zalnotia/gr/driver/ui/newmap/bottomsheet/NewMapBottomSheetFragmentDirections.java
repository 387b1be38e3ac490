/*
 * Exposes the main graph's global navigation actions to the new-map bottom sheet. Each static
 * method only forwards to the same-named MainGraphDirections method and returns its result
 * unchanged. Actions that take an order id return that graph's typed direction classes, and the
 * rest return plain NavDirections. The private constructor prevents instances, since the class
 * holds no state.
 */
package ru.zalnotia.gr.driver.ui.newmap.bottomsheet;

import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;

public class NewMapBottomSheetFragmentDirections {
  private NewMapBottomSheetFragmentDirections() {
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
   * The order id is passed through unchanged to MainGraphDirections, as it is for the archive and
   * tip-and-signature actions.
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
