/*
 * Provides WhiteLabelParamsUseCase objects with no dependencies; create always hands out the one
 * factory held by InstanceHolder, while get builds a new use case on every call.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

public final class WhiteLabelParamsUseCase_Factory implements Factory<WhiteLabelParamsUseCase> {
  @Override
  public WhiteLabelParamsUseCase get() {
    return newInstance();
  }

  public static WhiteLabelParamsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WhiteLabelParamsUseCase newInstance() {
    return new WhiteLabelParamsUseCase();
  }

  private static final class InstanceHolder {
    private static final WhiteLabelParamsUseCase_Factory INSTANCE = new WhiteLabelParamsUseCase_Factory();
  }
}
