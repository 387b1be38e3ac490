/*
 * Declares the hook through which the new-orders fragment receives its injected members.
 */
package ru.zalnotia.gr.driver.ui.neworders;

public interface NewOrdersFragment_GeneratedInjector {
  void injectNewOrdersFragment(NewOrdersFragment newOrdersFragment);
}
