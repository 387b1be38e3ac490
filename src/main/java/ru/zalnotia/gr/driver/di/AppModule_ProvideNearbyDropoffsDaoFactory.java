/*
 * Dagger factory that builds a NearbyDropoffsDao by asking AppModule for it, using the
 * NearbyPointsDB supplied by its provider.
 */
package ru.zalnotia.gr.driver.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyDropoffsDao;
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPointsDB;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNearbyDropoffsDaoFactory implements Factory<NearbyDropoffsDao> {
  private final AppModule module;

  private final Provider<NearbyPointsDB> nearbyPointsDBProvider;

  public AppModule_ProvideNearbyDropoffsDaoFactory(AppModule module,
      Provider<NearbyPointsDB> nearbyPointsDBProvider) {
    this.module = module;
    this.nearbyPointsDBProvider = nearbyPointsDBProvider;
  }

  @Override
  public NearbyDropoffsDao get() {
    // The database is fetched from its provider on every call, and nothing is cached here.
    return provideNearbyDropoffsDao(module, nearbyPointsDBProvider.get());
  }

  public static AppModule_ProvideNearbyDropoffsDaoFactory create(AppModule module,
      Provider<NearbyPointsDB> nearbyPointsDBProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideNearbyDropoffsDaoFactory(module, nearbyPointsDBProvider);
  }

  public static NearbyDropoffsDao provideNearbyDropoffsDao(AppModule instance,
      NearbyPointsDB nearbyPointsDB) {
    // Throws if the module method returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideNearbyDropoffsDao(nearbyPointsDB));
  }
}
