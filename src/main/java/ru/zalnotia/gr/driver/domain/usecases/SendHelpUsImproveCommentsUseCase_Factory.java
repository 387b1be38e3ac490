/*
 * Builds SendHelpUsImproveCommentsUseCase objects from a single UserInfoRepository provider,
 * fetching the repository on each get and handing it to newInstance, which calls the constructor.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class SendHelpUsImproveCommentsUseCase_Factory implements Factory<SendHelpUsImproveCommentsUseCase> {
  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public SendHelpUsImproveCommentsUseCase_Factory(
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public SendHelpUsImproveCommentsUseCase get() {
    // A fresh use case is returned on every call; it shares the repository with earlier ones only
    // if the provider returns the same object each time.
    return newInstance(userInfoRepositoryProvider.get());
  }

  public static SendHelpUsImproveCommentsUseCase_Factory create(
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new SendHelpUsImproveCommentsUseCase_Factory(userInfoRepositoryProvider);
  }

  public static SendHelpUsImproveCommentsUseCase newInstance(
      UserInfoRepository userInfoRepository) {
    return new SendHelpUsImproveCommentsUseCase(userInfoRepository);
  }
}
