package ru.zalnotia.gr.driver.ui.order.fragment.declineorder;

/**
 * Injection entry point: calling injectDeclineOrderFragment fills the given fragment's injected members.
 */
public interface DeclineOrderFragment_GeneratedInjector {
  void injectDeclineOrderFragment(DeclineOrderFragment declineOrderFragment);
}
