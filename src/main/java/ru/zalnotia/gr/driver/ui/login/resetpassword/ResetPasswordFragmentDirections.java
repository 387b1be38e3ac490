/*
 * Static factories for every navigation action the reset password screen can take. One local
 * action, wrapped in ActionOnlyNavDirections, leads on to new password creation. All other methods
 * forward to MainGraphDirections, and the private constructor blocks instantiation.
 */
package ru.zalnotia.gr.driver.ui.login.resetpassword;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;
import ru.zalnotia.gr.driver.R;

public class ResetPasswordFragmentDirections {
  private ResetPasswordFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections holds only the action id with an empty bundle, so no email, code or
   * other value travels to the next screen by this route.
   */
  public static NavDirections actionResetPasswordFragmentToNewPasswordCreationFragment() {
    return new ActionOnlyNavDirections(R.id.action_resetPasswordFragment_to_newPasswordCreationFragment);
  }

  /**
   * This and the following methods add nothing to MainGraphDirections; they only let this screen
   * reach the graph-wide actions through its own directions class.
   */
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
   * The order id is forwarded unchanged, so validation belongs to MainGraphDirections or to the
   * destination.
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
