/*
 * Dagger factory that builds an OrderItemsDao from the OrdersDB supplied by its provider, through
 * AppModule.provideOrderItemsDao.
 */
package ru.zalnotia.gr.driver.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDB;
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideOrderItemsDaoFactory implements Factory<OrderItemsDao> {
  private final AppModule module;

  private final Provider<OrdersDB> ordersDBProvider;

  public AppModule_ProvideOrderItemsDaoFactory(AppModule module,
      Provider<OrdersDB> ordersDBProvider) {
    this.module = module;
    this.ordersDBProvider = ordersDBProvider;
  }

  @Override
  public OrderItemsDao get() {
    // The database is resolved and the module called again on every get; this class keeps no
    // instance.
    return provideOrderItemsDao(module, ordersDBProvider.get());
  }

  public static AppModule_ProvideOrderItemsDaoFactory create(AppModule module,
      Provider<OrdersDB> ordersDBProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideOrderItemsDaoFactory(module, ordersDBProvider);
  }

  public static OrderItemsDao provideOrderItemsDao(AppModule instance, OrdersDB ordersDB) {
    // Throws if the module method returns null, instead of handing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideOrderItemsDao(ordersDB));
  }
}
