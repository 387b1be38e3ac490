/*
 * Hilt component contract for injecting the members of a LoginFragment.
 */
package ru.zalnotia.gr.driver.ui.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
