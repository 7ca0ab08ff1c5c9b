/*
 * Dagger factory for EpisodePresenter. Because the presenter has no dependencies, create always
 * returns one shared factory, while get makes a new presenter each time.
 */
package com.brirovio.smarttv.ui.details;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EpisodePresenter_Factory implements Factory<EpisodePresenter> {
  @Override
  public EpisodePresenter get() {
    return newInstance();
  }

  public static EpisodePresenter_Factory create() {
    // InstanceHolder builds the shared factory only when it is first used.
    return InstanceHolder.INSTANCE;
  }

  public static EpisodePresenter newInstance() {
    return new EpisodePresenter();
  }

  private static final class InstanceHolder {
    private static final EpisodePresenter_Factory INSTANCE = new EpisodePresenter_Factory();
  }
}
