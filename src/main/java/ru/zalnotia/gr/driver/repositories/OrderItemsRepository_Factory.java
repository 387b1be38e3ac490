/*
 * Supplies OrderItemsRepository instances built from an order-items DAO and an orders repository.
 * get() resolves the DAO provider first, then the orders one, and hands both to newInstance, while
 * create only wraps the providers without resolving anything.
 */
package ru.zalnotia.gr.driver.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao;

public final class OrderItemsRepository_Factory implements Factory<OrderItemsRepository> {
  private final Provider<OrderItemsDao> orderItemsDaoProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public OrderItemsRepository_Factory(Provider<OrderItemsDao> orderItemsDaoProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.orderItemsDaoProvider = orderItemsDaoProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public OrderItemsRepository get() {
    return newInstance(orderItemsDaoProvider.get(), ordersRepositoryProvider.get());
  }

  public static OrderItemsRepository_Factory create(Provider<OrderItemsDao> orderItemsDaoProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new OrderItemsRepository_Factory(orderItemsDaoProvider, ordersRepositoryProvider);
  }

  /**
   * Builds directly from instances already in hand and skips the providers, for callers that hold
   * both dependencies.
   */
  public static OrderItemsRepository newInstance(OrderItemsDao orderItemsDao,
      OrdersRepository ordersRepository) {
    return new OrderItemsRepository(orderItemsDao, ordersRepository);
  }
}
