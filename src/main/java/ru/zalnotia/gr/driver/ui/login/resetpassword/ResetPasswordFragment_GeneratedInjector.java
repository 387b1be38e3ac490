/*
 * Hilt component contract for injecting the members of a ResetPasswordFragment.
 */
package ru.zalnotia.gr.driver.ui.login.resetpassword;

public interface ResetPasswordFragment_GeneratedInjector {
  void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment);
}
