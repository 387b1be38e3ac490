/*
 * Declares a single void method that accepts an FMSService instance.
 */
package ru.zalnotia.gr.driver.fms;

public interface FMSService_GeneratedInjector {
  void injectFMSService(FMSService fMSService);
}
