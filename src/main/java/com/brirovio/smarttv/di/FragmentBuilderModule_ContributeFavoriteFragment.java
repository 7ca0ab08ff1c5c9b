/*
 * Lets FavoriteFragment be injected: its subcomponent Factory is placed in the AndroidInjector
 * factory map keyed by FavoriteFragment.class, so an injection request for that fragment resolves
 * to this subcomponent.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.favorite.FavoriteFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FragmentBuilderModule_ContributeFavoriteFragment.FavoriteFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_ContributeFavoriteFragment {
  private FragmentBuilderModule_ContributeFavoriteFragment() {}

  /**
   * Two bindings with the same class key would make the Dagger graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(FavoriteFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoriteFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FavoriteFragmentSubcomponent extends AndroidInjector<FavoriteFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FavoriteFragment> {}
  }
}
