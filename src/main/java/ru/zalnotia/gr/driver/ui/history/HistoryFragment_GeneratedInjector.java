/*
 * Declares the single method Hilt calls to inject a HistoryFragment.
 */
package ru.zalnotia.gr.driver.ui.history;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
