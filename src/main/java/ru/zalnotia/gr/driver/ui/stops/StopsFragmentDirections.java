/*
 * Exposes the main graph's global navigation actions from the stops screen. Each method returns
 * exactly what the same-named MainGraphDirections method returns and holds no state or logic of
 * its own.
 */
package ru.zalnotia.gr.driver.ui.stops;

import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;

public class StopsFragmentDirections {
  /**
   * Private, so the class only serves as a holder of static methods.
   */
  private StopsFragmentDirections() {
  }

  public static NavDirections navigateToLogin() {
    return MainGraphDirections.navigateToLogin();
  }

  public static NavDirections actionClearBackStackAndGoToNewOrdersFragment(
      ) {
    return MainGraphDirections.actionClearBackStackAndGoToNewOrdersFragment();
  }

  public static NavDirections actionGoToNewOrdersFragment() {
    return MainGraphDirections.actionGoToNewOrdersFragment();
  }

  /**
   * The id is forwarded as given. The typed action class is returned instead of plain
   * NavDirections, so callers keep access to that class's own members.
   */
  public static MainGraphDirections.ActionGlobalOrderFragment actionGlobalOrderFragment(String id) {
    return MainGraphDirections.actionGlobalOrderFragment(id);
  }

  public static NavDirections actionGlobalStopsFragment() {
    return MainGraphDirections.actionGlobalStopsFragment();
  }

  public static NavDirections actionClearBackStackAndGoToStopsFragment(
      ) {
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
      String id) {
    return MainGraphDirections.actionGlobalTipAndSignatureFragment(id);
  }
}
