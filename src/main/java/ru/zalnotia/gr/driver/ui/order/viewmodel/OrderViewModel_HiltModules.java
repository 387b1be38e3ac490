package ru.zalnotia.gr.driver.ui.order.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrderViewModel_HiltModules {
  private OrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the class's full name and KeyModule's string; moving or renaming the
     * class means changing both.
     */
    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel")
    public abstract ViewModel binds(OrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel";
    }
  }
}
