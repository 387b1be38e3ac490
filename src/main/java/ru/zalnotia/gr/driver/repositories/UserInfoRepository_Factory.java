/*
 * Creates UserInfoRepository from an Android Context, its only dependency; get() resolves the
 * context provider on each call and builds a new repository, while newInstance accepts a context
 * already in hand.
 */
package ru.zalnotia.gr.driver.repositories;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoRepository_Factory implements Factory<UserInfoRepository> {
  private final Provider<Context> contextProvider;

  public UserInfoRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoRepository get() {
    return newInstance(contextProvider.get());
  }

  public static UserInfoRepository_Factory create(Provider<Context> contextProvider) {
    return new UserInfoRepository_Factory(contextProvider);
  }

  public static UserInfoRepository newInstance(Context context) {
    return new UserInfoRepository(context);
  }
}
