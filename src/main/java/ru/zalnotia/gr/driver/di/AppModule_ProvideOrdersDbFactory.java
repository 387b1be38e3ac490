/*
 * Dagger factory that builds an OrdersDB from the injected Context through
 * AppModule.provideOrdersDb.
 */
package ru.zalnotia.gr.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDB;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideOrdersDbFactory implements Factory<OrdersDB> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideOrdersDbFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrdersDB get() {
    // Fetches the Context and calls the module on every get; no result is kept.
    return provideOrdersDb(module, contextProvider.get());
  }

  public static AppModule_ProvideOrdersDbFactory create(AppModule module,
      Provider<Context> contextProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideOrdersDbFactory(module, contextProvider);
  }

  public static OrdersDB provideOrdersDb(AppModule instance, Context context) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOrdersDb(context));
  }
}
