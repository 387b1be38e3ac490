/*
 * Supplies the view model's key string to Dagger by delegating to KeyModule.provide.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A stateless factory for the key string. create() always returns one shared instance, built on
 * first use by InstanceHolder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TipAndSignatureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TipAndSignatureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if provide returns null, so a null
    // key never enters the set.
    return Preconditions.checkNotNullFromProvides(TipAndSignatureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers building the instance until create first runs, and class
     * initialization makes that happen once.
     */
    private static final TipAndSignatureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TipAndSignatureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
