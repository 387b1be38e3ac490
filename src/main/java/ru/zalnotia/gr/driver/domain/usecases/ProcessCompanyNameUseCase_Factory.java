/*
 * Produces ProcessCompanyNameUseCase objects that need no dependencies, so one shared factory
 * instance serves every caller.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

public final class ProcessCompanyNameUseCase_Factory implements Factory<ProcessCompanyNameUseCase> {
  @Override
  public ProcessCompanyNameUseCase get() {
    return newInstance();
  }

  public static ProcessCompanyNameUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessCompanyNameUseCase newInstance() {
    return new ProcessCompanyNameUseCase();
  }

  /**
   * The JVM initialises this holder only on first access from create, which gives lazy,
   * thread-safe creation of the single factory.
   */
  private static final class InstanceHolder {
    private static final ProcessCompanyNameUseCase_Factory INSTANCE = new ProcessCompanyNameUseCase_Factory();
  }
}
