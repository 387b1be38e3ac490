/*
 * Registers ArchiveOrderViewModel with Hilt in two parts. BindsModule, installed in
 * ViewModelComponent, puts the instance into the view-model map under its fully qualified class
 * name. KeyModule, installed in ActivityRetainedComponent, adds the same name to the key set. Both
 * strings must stay identical, or the map lookup for this view model finds nothing.
 */
package ru.zalnotia.gr.driver.ui.archiveorder;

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

public final class ArchiveOrderViewModel_HiltModules {
  private ArchiveOrderViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel map entry; the StringKey must equal the string
     * that KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.archiveorder.ArchiveOrderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ArchiveOrderViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the class name to a set rather than a map, so each view model adds its own entry
     * alongside the others.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.zalnotia.gr.driver.ui.archiveorder.ArchiveOrderViewModel";
    }
  }
}
