/*
 * Registers OrderDetailsFullViewViewModel with Hilt in two halves: KeyModule adds its fully
 * qualified class name to the ViewModel key set in the activity-retained component. BindsModule
 * places the ViewModel into the Hilt ViewModel map in the ViewModel component under that same
 * string.
 */
package ru.zalnotia.gr.driver.ui.orderdetails;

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

public final class OrderDetailsFullViewViewModel_HiltModules {
  private OrderDetailsFullViewViewModel_HiltModules() {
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
      return "ru.zalnotia.gr.driver.ui.orderdetails.OrderDetailsFullViewViewModel";
    }
  }

  @dagger.Module

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.orderdetails.OrderDetailsFullViewViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(OrderDetailsFullViewViewModel vm);
  }
}
