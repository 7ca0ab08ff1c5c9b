/*
 * Supplies the HostSelectionInterceptor by calling the instance method
 * provideHostSelectionInterceptor on a held AppModule, which is why this factory stores the module
 * instead of providers.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.interceptor.HostSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideHostSelectionInterceptorFactory implements Factory<HostSelectionInterceptor> {
  /**
   * Must be non-null; a null module makes get throw before the result check runs.
   */
  private final AppModule module;

  public AppModule_ProvideHostSelectionInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HostSelectionInterceptor get() {
    return provideHostSelectionInterceptor(module);
  }

  public static AppModule_ProvideHostSelectionInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideHostSelectionInterceptorFactory(module);
  }

  public static HostSelectionInterceptor provideHostSelectionInterceptor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHostSelectionInterceptor());
  }
}
