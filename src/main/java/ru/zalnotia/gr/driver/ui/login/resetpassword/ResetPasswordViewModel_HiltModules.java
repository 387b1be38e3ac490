package ru.zalnotia.gr.driver.ui.login.resetpassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResetPasswordViewModel_HiltModules {
  private ResetPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must equal the string KeyModule.provide() returns. Both hold the fully qualified class name,
     * so moving or renaming ResetPasswordViewModel means updating both.
     */
    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.login.resetpassword.ResetPasswordViewModel")
    public abstract ViewModel binds(ResetPasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.zalnotia.gr.driver.ui.login.resetpassword.ResetPasswordViewModel";
    }
  }
}
