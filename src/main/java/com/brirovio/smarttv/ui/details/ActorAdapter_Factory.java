/*
 * Dagger factory for ActorAdapter: get pulls a RequestManager from the provider on each call and
 * builds a new adapter, while newInstance builds one from a manager the caller supplies.
 */
package com.brirovio.smarttv.ui.details;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActorAdapter_Factory implements Factory<ActorAdapter> {
  private final Provider<RequestManager> requestManagerProvider;

  public ActorAdapter_Factory(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public ActorAdapter get() {
    // A new adapter is built each time get is called.
    return newInstance(requestManagerProvider.get());
  }

  public static ActorAdapter_Factory create(Provider<RequestManager> requestManagerProvider) {
    return new ActorAdapter_Factory(requestManagerProvider);
  }

  public static ActorAdapter newInstance(RequestManager requestManager) {
    return new ActorAdapter(requestManager);
  }
}
