/*
 * Dagger factory that produces the UserInfoRepository through AppModule.provideUserPreferences,
 * whose name differs from the type it returns. Each get() asks the Context provider anew and calls
 * the module, keeping nothing between calls. The static method works without a factory and throws
 * on a null result.
 */
package ru.zalnotia.gr.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideUserPreferencesFactory implements Factory<UserInfoRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideUserPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoRepository get() {
    return provideUserPreferences(module, contextProvider.get());
  }

  public static AppModule_ProvideUserPreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideUserPreferencesFactory(module, contextProvider);
  }

  public static UserInfoRepository provideUserPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferences(context));
  }
}
