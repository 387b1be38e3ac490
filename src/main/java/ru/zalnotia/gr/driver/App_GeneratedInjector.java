/*
 * Declares one injection method for App, implemented by the root SingletonC component.
 */
package ru.zalnotia.gr.driver;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
