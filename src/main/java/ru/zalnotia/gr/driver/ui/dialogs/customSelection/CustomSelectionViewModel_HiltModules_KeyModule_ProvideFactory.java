/*
 * Supplies the CustomSelectionViewModel key string from KeyModule.provide as a Dagger factory. One
 * instance is shared through InstanceHolder, and checkNotNullFromProvides throws if provide
 * returns null.
 */
package ru.zalnotia.gr.driver.ui.dialogs.customSelection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CustomSelectionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create first reads it.
   */
  private static final class InstanceHolder {
    private static final CustomSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
