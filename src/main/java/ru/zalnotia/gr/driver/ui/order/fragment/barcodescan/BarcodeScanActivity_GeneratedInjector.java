package ru.zalnotia.gr.driver.ui.order.fragment.barcodescan;

/**
 * Injection entry point: calling injectBarcodeScanActivity fills the given activity's injected members.
 */
public interface BarcodeScanActivity_GeneratedInjector {
  void injectBarcodeScanActivity(BarcodeScanActivity barcodeScanActivity);
}
