/*
 * Member-injection entry point for a NotificationsFragment instance.
 */
package ru.zalnotia.gr.driver.ui.profile.notifications;

public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
