/*
 * Dagger factory that builds a DriverHelperDB from the injected Context by calling
 * AppModule.provideDriverHelperDb.
 */
package ru.zalnotia.gr.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.driverhelper.DriverHelperDB;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDriverHelperDbFactory implements Factory<DriverHelperDB> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDriverHelperDbFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DriverHelperDB get() {
    // Nothing is cached; each get fetches the Context again and calls the module method again.
    return provideDriverHelperDb(module, contextProvider.get());
  }

  public static AppModule_ProvideDriverHelperDbFactory create(AppModule module,
      Provider<Context> contextProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideDriverHelperDbFactory(module, contextProvider);
  }

  public static DriverHelperDB provideDriverHelperDb(AppModule instance, Context context) {
    // Fails at once with an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDriverHelperDb(context));
  }
}
