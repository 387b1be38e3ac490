/*
 * Dagger factory that builds a DriverHelperDao by taking a DriverHelperDB from its provider and
 * handing it to AppModule.provideDriverHelperDao.
 */
package ru.zalnotia.gr.driver.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.driverhelper.DriverHelperDB;
import ru.zalnotia.gr.driver.datasources.local.driverhelper.DriverHelperDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDriverHelperDaoFactory implements Factory<DriverHelperDao> {
  private final AppModule module;

  private final Provider<DriverHelperDB> driverHelperDBProvider;

  public AppModule_ProvideDriverHelperDaoFactory(AppModule module,
      Provider<DriverHelperDB> driverHelperDBProvider) {
    this.module = module;
    this.driverHelperDBProvider = driverHelperDBProvider;
  }

  @Override
  public DriverHelperDao get() {
    // The database is resolved on every call and nothing is cached here, so each get asks the
    // module again.
    return provideDriverHelperDao(module, driverHelperDBProvider.get());
  }

  public static AppModule_ProvideDriverHelperDaoFactory create(AppModule module,
      Provider<DriverHelperDB> driverHelperDBProvider) {
    // Only forwards to the constructor.
    return new AppModule_ProvideDriverHelperDaoFactory(module, driverHelperDBProvider);
  }

  public static DriverHelperDao provideDriverHelperDao(AppModule instance,
      DriverHelperDB driverHelperDB) {
    // Throws if the module method returns null, so a null DAO never reaches an injection point.
    return Preconditions.checkNotNullFromProvides(instance.provideDriverHelperDao(driverHelperDB));
  }
}
