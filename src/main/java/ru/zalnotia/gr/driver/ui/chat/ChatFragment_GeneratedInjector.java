/*
 * Declares one hook through which a dependency component injects a ChatFragment.
 */
package ru.zalnotia.gr.driver.ui.chat;

public interface ChatFragment_GeneratedInjector {
  void injectChatFragment(ChatFragment chatFragment);
}
