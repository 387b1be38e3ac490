package ru.zalnotia.gr.driver.ui.order.fragment;

/**
 * Injection entry point: calling injectOrderFragment fills the given fragment's injected members.
 */
public interface OrderFragment_GeneratedInjector {
  void injectOrderFragment(OrderFragment orderFragment);
}
