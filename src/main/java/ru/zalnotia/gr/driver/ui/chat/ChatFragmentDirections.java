/*
 * Static forwarders from the chat screen to the app-wide navigation actions in
 * MainGraphDirections. Each method returns whatever the matching MainGraphDirections method
 * returns. The methods that take an orderId pass it through unchanged. The private constructor
 * prevents instances.
 */
package ru.zalnotia.gr.driver.ui.chat;

import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;

public class ChatFragmentDirections {
  private ChatFragmentDirections() {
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
   * Uses the same archive-order action that the archive screen's own directions expose, so both
   * screens reach that destination the same way.
   */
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
