/*
 * Contract that the component behind Hilt_DispatcherChatActivity implements to fill a
 * DispatcherChatActivity's injected fields.
 */
package ru.zalnotia.gr.driver.ui.chat.dispatcherchat;

public interface DispatcherChatActivity_GeneratedInjector {
  void injectDispatcherChatActivity(DispatcherChatActivity dispatcherChatActivity);
}
