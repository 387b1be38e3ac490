/*
 * Hilt component contract for injecting the members of a NewPasswordCreationFragment.
 */
package ru.zalnotia.gr.driver.ui.login.newpasswordcreation;

public interface NewPasswordCreationFragment_GeneratedInjector {
  void injectNewPasswordCreationFragment(NewPasswordCreationFragment newPasswordCreationFragment);
}
