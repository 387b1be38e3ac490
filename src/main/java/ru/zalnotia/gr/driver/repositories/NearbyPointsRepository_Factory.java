/*
 * Builds NearbyPointsRepository instances for Dagger from an orders repository and the nearby
 * pickup and drop-off DAOs. The factory holds only providers, so nothing is resolved until get()
 * runs. Each get() call asks all three providers in turn and passes the results to newInstance,
 * which does the actual construction.
 */
package ru.zalnotia.gr.driver.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyDropoffsDao;
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPickupsDao;

public final class NearbyPointsRepository_Factory implements Factory<NearbyPointsRepository> {
  /**
   * This is kept as a Provider rather than an instance, so resolution waits for each get() call;
   * whether the same OrdersRepository comes back each time depends on how its binding is scoped.
   */
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<NearbyPickupsDao> nearbyPickupsDaoProvider;

  private final Provider<NearbyDropoffsDao> nearbyDropoffsDaoProvider;

  public NearbyPointsRepository_Factory(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<NearbyPickupsDao> nearbyPickupsDaoProvider,
      Provider<NearbyDropoffsDao> nearbyDropoffsDaoProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.nearbyPickupsDaoProvider = nearbyPickupsDaoProvider;
    this.nearbyDropoffsDaoProvider = nearbyDropoffsDaoProvider;
  }

  @Override
  public NearbyPointsRepository get() {
    return newInstance(ordersRepositoryProvider.get(), nearbyPickupsDaoProvider.get(), nearbyDropoffsDaoProvider.get());
  }

  public static NearbyPointsRepository_Factory create(
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<NearbyPickupsDao> nearbyPickupsDaoProvider,
      Provider<NearbyDropoffsDao> nearbyDropoffsDaoProvider) {
    return new NearbyPointsRepository_Factory(ordersRepositoryProvider, nearbyPickupsDaoProvider, nearbyDropoffsDaoProvider);
  }

  public static NearbyPointsRepository newInstance(OrdersRepository ordersRepository,
      NearbyPickupsDao nearbyPickupsDao, NearbyDropoffsDao nearbyDropoffsDao) {
    return new NearbyPointsRepository(ordersRepository, nearbyPickupsDao, nearbyDropoffsDao);
  }
}
