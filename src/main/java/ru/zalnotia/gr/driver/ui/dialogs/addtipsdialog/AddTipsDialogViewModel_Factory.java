/*
 * Builds AddTipsDialogViewModel instances for Dagger. It stores a GetSettingsUseCase provider and
 * reads it on each get call, so every call constructs a new view model.
 */
package ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase;

public final class AddTipsDialogViewModel_Factory implements Factory<AddTipsDialogViewModel> {
  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  public AddTipsDialogViewModel_Factory(
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider) {
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
  }

  @Override
  public AddTipsDialogViewModel get() {
    // The provider is read on every call rather than once in the constructor, so the use case
    // binding's own scope decides whether view models share one use case instance.
    return newInstance(getSettingsUseCaseProvider.get());
  }

  public static AddTipsDialogViewModel_Factory create(
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider) {
    return new AddTipsDialogViewModel_Factory(getSettingsUseCaseProvider);
  }

  public static AddTipsDialogViewModel newInstance(GetSettingsUseCase getSettingsUseCase) {
    return new AddTipsDialogViewModel(getSettingsUseCase);
  }
}
