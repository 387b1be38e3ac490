/*
 * Declares the one method that a Dagger component implements to inject members into a
 * NewMapFragment.
 */
package ru.zalnotia.gr.driver.ui.newmap;

public interface NewMapFragment_GeneratedInjector {
  void injectNewMapFragment(NewMapFragment newMapFragment);
}
