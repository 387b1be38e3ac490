/*
 * Dagger factory that builds a NearbyPickupsDao from the NearbyPointsDB supplied by its provider,
 * through AppModule.provideNearbyPickupsDao.
 */
package ru.zalnotia.gr.driver.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPickupsDao;
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPointsDB;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNearbyPickupsDaoFactory implements Factory<NearbyPickupsDao> {
  private final AppModule module;

  private final Provider<NearbyPointsDB> nearbyPointsDBProvider;

  public AppModule_ProvideNearbyPickupsDaoFactory(AppModule module,
      Provider<NearbyPointsDB> nearbyPointsDBProvider) {
    this.module = module;
    this.nearbyPointsDBProvider = nearbyPointsDBProvider;
  }

  @Override
  public NearbyPickupsDao get() {
    // Each get resolves the database again and calls the module again; no result is stored.
    return provideNearbyPickupsDao(module, nearbyPointsDBProvider.get());
  }

  public static AppModule_ProvideNearbyPickupsDaoFactory create(AppModule module,
      Provider<NearbyPointsDB> nearbyPointsDBProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideNearbyPickupsDaoFactory(module, nearbyPointsDBProvider);
  }

  public static NearbyPickupsDao provideNearbyPickupsDao(AppModule instance,
      NearbyPointsDB nearbyPointsDB) {
    // A null from the module method becomes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideNearbyPickupsDao(nearbyPointsDB));
  }
}
