/*
 * Registers NewOrdersViewModel with Hilt in two parts. BindsModule, installed in
 * ViewModelComponent, maps the view model's fully qualified class name to the instance, typed as
 * ViewModel. KeyModule, installed in ActivityRetainedComponent, adds that same name to the set of
 * keys. The @StringKey string and the string returned by provide must stay identical, or the map
 * entry and its key would not match.
 */
package ru.zalnotia.gr.driver.ui.neworders;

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

public final class NewOrdersViewModel_HiltModules {
  private NewOrdersViewModel_HiltModules() {
  }

  @dagger.Module

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.neworders.NewOrdersViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NewOrdersViewModel vm);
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
      return "ru.zalnotia.gr.driver.ui.neworders.NewOrdersViewModel";
    }
  }
}
