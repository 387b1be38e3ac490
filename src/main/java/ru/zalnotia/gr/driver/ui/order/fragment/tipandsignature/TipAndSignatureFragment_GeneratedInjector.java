package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature;

/**
 * Injection entry point: calling injectTipAndSignatureFragment fills the given fragment's injected members.
 */
public interface TipAndSignatureFragment_GeneratedInjector {
  void injectTipAndSignatureFragment(TipAndSignatureFragment tipAndSignatureFragment);
}
