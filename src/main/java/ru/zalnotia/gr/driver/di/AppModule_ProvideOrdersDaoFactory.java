/*
 * Dagger factory that builds an OrdersDao from the OrdersDB supplied by its provider, through
 * AppModule.provideOrdersDao.
 */
package ru.zalnotia.gr.driver.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDB;
import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideOrdersDaoFactory implements Factory<OrdersDao> {
  private final AppModule module;

  private final Provider<OrdersDB> ordersDBProvider;

  public AppModule_ProvideOrdersDaoFactory(AppModule module, Provider<OrdersDB> ordersDBProvider) {
    this.module = module;
    this.ordersDBProvider = ordersDBProvider;
  }

  @Override
  public OrdersDao get() {
    // Each get resolves the database and asks the module again; nothing is cached.
    return provideOrdersDao(module, ordersDBProvider.get());
  }

  public static AppModule_ProvideOrdersDaoFactory create(AppModule module,
      Provider<OrdersDB> ordersDBProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideOrdersDaoFactory(module, ordersDBProvider);
  }

  public static OrdersDao provideOrdersDao(AppModule instance, OrdersDB ordersDB) {
    // A null return from the module method raises an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideOrdersDao(ordersDB));
  }
}
