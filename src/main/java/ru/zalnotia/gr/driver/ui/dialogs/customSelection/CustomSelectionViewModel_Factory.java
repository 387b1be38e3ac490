/*
 * Dagger factory for CustomSelectionViewModel, which takes no dependencies. Because the factory
 * holds no state, one shared instance serves every caller, while each get call still constructs a
 * new view model.
 */
package ru.zalnotia.gr.driver.ui.dialogs.customSelection;

import dagger.internal.Factory;

public final class CustomSelectionViewModel_Factory implements Factory<CustomSelectionViewModel> {
  @Override
  public CustomSelectionViewModel get() {
    return newInstance();
  }

  public static CustomSelectionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomSelectionViewModel newInstance() {
    return new CustomSelectionViewModel();
  }

  private static final class InstanceHolder {
    private static final CustomSelectionViewModel_Factory INSTANCE = new CustomSelectionViewModel_Factory();
  }
}
