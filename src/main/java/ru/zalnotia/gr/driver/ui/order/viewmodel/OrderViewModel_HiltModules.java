/*
 * Registers OrderViewModel with Hilt under its fully qualified class name. One module binds the
 * view model into Hilt's view-model map, and the other adds the same name to the matching key set.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrderViewModel_HiltModules {
  private OrderViewModel_HiltModules() {
  }

  @dagger.Module

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by provide must be identical, or the key set and the
     * map will not match for this view model.
     */
    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(OrderViewModel vm);
  }

  @dagger.Module

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // A nested class or a rename of OrderViewModel changes this name, so it must be updated
      // together with the map key above.
      return "ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel";
    }
  }
}
