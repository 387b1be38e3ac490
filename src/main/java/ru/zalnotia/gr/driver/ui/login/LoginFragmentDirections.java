/*
 * Static factories for every navigation action the login screen can take. Two of them wrap local
 * action ids in ActionOnlyNavDirections and lead to password reset and to new password creation.
 * The rest forward to MainGraphDirections, so the graph-wide actions can also be reached through
 * this class. None of the methods keeps state, and the private constructor blocks instantiation.
 * Callers pass the returned directions to a NavController to navigate.
 */
package ru.zalnotia.gr.driver.ui.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zalnotia.gr.driver.MainGraphDirections;
import ru.zalnotia.gr.driver.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries only the action id and an empty argument bundle, so the reset
   * password screen gets no values from here.
   */
  public static NavDirections actionLoginFragmentToResetPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_resetPasswordFragment);
  }

  /**
   * Like the reset action, this passes no arguments, so the new password screen must get whatever
   * it needs some other way.
   */
  public static NavDirections actionLoginFragmentToNewPasswordCreationFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_newPasswordCreationFragment);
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
   * The order id is passed on unchanged to MainGraphDirections, and no null or empty check happens
   * at this level.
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
