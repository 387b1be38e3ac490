/*
 * Contract that the component behind Hilt_OrdersChatsActivity implements to fill an
 * OrdersChatsActivity's injected fields.
 */
package ru.zalnotia.gr.driver.ui.chat.orderchats;

public interface OrdersChatsActivity_GeneratedInjector {
  void injectOrdersChatsActivity(OrdersChatsActivity ordersChatsActivity);
}
