/*
 * Dagger factory that builds a NearbyPointsDB from the injected Context through
 * AppModule.provideNearbyPointsDb.
 */
package ru.zalnotia.gr.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPointsDB;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNearbyPointsDbFactory implements Factory<NearbyPointsDB> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNearbyPointsDbFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NearbyPointsDB get() {
    // The Context is fetched and the module method called on every get; nothing is cached in this
    // class.
    return provideNearbyPointsDb(module, contextProvider.get());
  }

  public static AppModule_ProvideNearbyPointsDbFactory create(AppModule module,
      Provider<Context> contextProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideNearbyPointsDbFactory(module, contextProvider);
  }

  public static NearbyPointsDB provideNearbyPointsDb(AppModule instance, Context context) {
    // Throws when the module returns null, so no null database is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideNearbyPointsDb(context));
  }
}
