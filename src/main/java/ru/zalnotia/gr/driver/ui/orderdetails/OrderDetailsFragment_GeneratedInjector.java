package ru.zalnotia.gr.driver.ui.orderdetails;

/**
 * Injection entry point: calling injectOrderDetailsFragment fills the given fragment's injected members.
 */
public interface OrderDetailsFragment_GeneratedInjector {
  void injectOrderDetailsFragment(OrderDetailsFragment orderDetailsFragment);
}
