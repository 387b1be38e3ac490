/*
 * Declares the single hook for filling an existing MainService's injected fields.
 */
package ru.zalnotia.gr.driver.service;

public interface MainService_GeneratedInjector {
  void injectMainService(MainService mainService);
}
