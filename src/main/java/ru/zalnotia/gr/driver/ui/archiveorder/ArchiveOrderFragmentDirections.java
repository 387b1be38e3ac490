/*
 * Static forwarders from the archive-order screen to the app-wide navigation actions in
 * MainGraphDirections. Each method returns exactly what the matching MainGraphDirections method
 * returns. Three of them need an orderId for their destination. The private constructor prevents
 * instances.
 */
package ru.zalnotia.gr.driver.ui.archiveorder;

import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;

public class ArchiveOrderFragmentDirections {
  private ArchiveOrderFragmentDirections() {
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
   * Passes orderId straight through; any checking of its value happens in MainGraphDirections.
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
