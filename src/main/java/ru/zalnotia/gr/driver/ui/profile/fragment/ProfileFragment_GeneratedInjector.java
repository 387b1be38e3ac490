/*
 * Member-injection entry point for a ProfileFragment instance.
 */
package ru.zalnotia.gr.driver.ui.profile.fragment;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
