/*
 * Declares the single method that injects a StopsFragment's dependencies.
 */
package ru.zalnotia.gr.driver.ui.stops;

public interface StopsFragment_GeneratedInjector {
  void injectStopsFragment(StopsFragment stopsFragment);
}
