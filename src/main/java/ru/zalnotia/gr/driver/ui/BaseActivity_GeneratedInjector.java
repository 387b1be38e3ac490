/*
 * Declares one hook through which a dependency component injects a BaseActivity.
 */
package ru.zalnotia.gr.driver.ui;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
