/*
 * Provides SortActionsUseCase objects with no dependencies; create always returns the same lazily
 * initialised factory, while get builds a new use case each time.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

public final class SortActionsUseCase_Factory implements Factory<SortActionsUseCase> {
  @Override
  public SortActionsUseCase get() {
    return newInstance();
  }

  public static SortActionsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SortActionsUseCase newInstance() {
    return new SortActionsUseCase();
  }

  private static final class InstanceHolder {
    private static final SortActionsUseCase_Factory INSTANCE = new SortActionsUseCase_Factory();
  }
}
