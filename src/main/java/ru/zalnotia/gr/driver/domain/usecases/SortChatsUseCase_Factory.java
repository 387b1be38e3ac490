/*
 * Provides SortChatsUseCase objects with no dependencies; create always returns the same lazily
 * initialised factory, while get builds a new use case each time.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

public final class SortChatsUseCase_Factory implements Factory<SortChatsUseCase> {
  @Override
  public SortChatsUseCase get() {
    return newInstance();
  }

  public static SortChatsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SortChatsUseCase newInstance() {
    return new SortChatsUseCase();
  }

  private static final class InstanceHolder {
    private static final SortChatsUseCase_Factory INSTANCE = new SortChatsUseCase_Factory();
  }
}
