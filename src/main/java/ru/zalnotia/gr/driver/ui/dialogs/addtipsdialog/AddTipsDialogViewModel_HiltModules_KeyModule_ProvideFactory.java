/*
 * Supplies the AddTipsDialogViewModel key string from KeyModule.provide as a Dagger factory. A
 * single instance is shared through InstanceHolder, and checkNotNullFromProvides throws if provide
 * returns null.
 */
package ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddTipsDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddTipsDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddTipsDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class delays creating INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    private static final AddTipsDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddTipsDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
