package ru.zalnotia.gr.driver.ui.orderdetails;

/**
 * Injection entry point: calling injectOrderDetailsFullViewFragment fills the given fragment's injected members.
 */
public interface OrderDetailsFullViewFragment_GeneratedInjector {
  void injectOrderDetailsFullViewFragment(OrderDetailsFullViewFragment orderDetailsFullViewFragment);
}
