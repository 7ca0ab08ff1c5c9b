/*
 * Builds ChannelPresenter instances for Dagger: get() reads a RequestManager from the stored
 * provider and passes it to newInstance, so each get() call makes a new presenter, while create
 * and newInstance let callers build the factory or a presenter directly.
 */
package com.brirovio.smarttv.ui.main;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelPresenter_Factory implements Factory<ChannelPresenter> {
  private final Provider<RequestManager> requestManagerProvider;

  public ChannelPresenter_Factory(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public ChannelPresenter get() {
    return newInstance(requestManagerProvider.get());
  }

  public static ChannelPresenter_Factory create(Provider<RequestManager> requestManagerProvider) {
    return new ChannelPresenter_Factory(requestManagerProvider);
  }

  public static ChannelPresenter newInstance(RequestManager requestManager) {
    return new ChannelPresenter(requestManager);
  }
}
