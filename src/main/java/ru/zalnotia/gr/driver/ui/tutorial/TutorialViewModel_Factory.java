/*
 * Builds TutorialViewModel objects for Dagger from a provider of GetTutorialStepsUseCase; create
 * wraps the provider, while newInstance builds directly from an already resolved use case.
 */
package ru.zalnotia.gr.driver.ui.tutorial;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetTutorialStepsUseCase;

public final class TutorialViewModel_Factory implements Factory<TutorialViewModel> {
  private final Provider<GetTutorialStepsUseCase> getTutorialStepsUseCaseProvider;

  public TutorialViewModel_Factory(
      Provider<GetTutorialStepsUseCase> getTutorialStepsUseCaseProvider) {
    this.getTutorialStepsUseCaseProvider = getTutorialStepsUseCaseProvider;
  }

  @Override
  public TutorialViewModel get() {
    // The provider is queried on each call rather than in the constructor, so every get() resolves
    // the use case anew and returns a new view model.
    return newInstance(getTutorialStepsUseCaseProvider.get());
  }

  public static TutorialViewModel_Factory create(
      Provider<GetTutorialStepsUseCase> getTutorialStepsUseCaseProvider) {
    return new TutorialViewModel_Factory(getTutorialStepsUseCaseProvider);
  }

  public static TutorialViewModel newInstance(GetTutorialStepsUseCase getTutorialStepsUseCase) {
    return new TutorialViewModel(getTutorialStepsUseCase);
  }
}
