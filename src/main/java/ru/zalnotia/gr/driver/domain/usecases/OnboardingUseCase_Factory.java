/*
 * Builds OnboardingUseCase objects for Dagger from two providers, one for a UserInfoRepository and
 * one for a VisibilityManager. The instance method get pulls both dependencies and hands them to
 * the static newInstance, which is the only place here that calls the use case constructor.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class OnboardingUseCase_Factory implements Factory<OnboardingUseCase> {
  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  public OnboardingUseCase_Factory(Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider) {
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
  }

  @Override
  public OnboardingUseCase get() {
    // Each call asks both providers again, the repository first because Java evaluates arguments
    // left to right, and returns a new use case; whether the dependencies are shared depends on
    // what the providers return.
    return newInstance(userInfoRepositoryProvider.get(), visibilityManagerProvider.get());
  }

  public static OnboardingUseCase_Factory create(
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider) {
    return new OnboardingUseCase_Factory(userInfoRepositoryProvider, visibilityManagerProvider);
  }

  public static OnboardingUseCase newInstance(UserInfoRepository userInfoRepository,
      VisibilityManager visibilityManager) {
    return new OnboardingUseCase(userInfoRepository, visibilityManager);
  }
}
