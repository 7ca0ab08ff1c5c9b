/*
 * Dagger factory returning a new LocaleInterceptor from each get(), with one shared factory
 * instance created lazily through the nested holder class on the first create() call.
 */
package com.brirovio.smarttv.networks.interceptor;

import dagger.internal.Factory;

public final class LocaleInterceptor_Factory implements Factory<LocaleInterceptor> {
  @Override
  public LocaleInterceptor get() {
    return newInstance();
  }

  public static LocaleInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocaleInterceptor newInstance() {
    return new LocaleInterceptor();
  }

  private static final class InstanceHolder {
    private static final LocaleInterceptor_Factory INSTANCE = new LocaleInterceptor_Factory();
  }
}
