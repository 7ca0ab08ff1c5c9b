/*
 * Supplies the shared OkHttpClient: get first resolves a HostSelectionInterceptor from its
 * provider, then passes it to AppModule.provideOkHttpClient, whose result is null-checked.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.interceptor.HostSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Asked on every get call, so an interceptor is resolved each time a client is built.
   */
  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(hostSelectionInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(hostSelectionInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      HostSelectionInterceptor hostSelectionInterceptor) {
    // Throws NullPointerException if the module method returns null; otherwise the client comes
    // back with its 60-second timeouts.
    return Preconditions.checkNotNullFromProvides(AppModule.provideOkHttpClient(hostSelectionInterceptor));
  }
}
