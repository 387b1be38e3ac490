package ru.zalnotia.gr.driver.broadcastreceiver;

/**
 * SingletonC implements this, so receivers are injected from the application component.
 */
public interface AppActionsBroadcastReceiver_GeneratedInjector {
  void injectAppActionsBroadcastReceiver(AppActionsBroadcastReceiver appActionsBroadcastReceiver);
}
