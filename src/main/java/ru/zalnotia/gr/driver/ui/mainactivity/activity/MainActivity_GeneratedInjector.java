/*
 * Declares the one method that a Dagger component implements to inject members into a
 * MainActivity.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
