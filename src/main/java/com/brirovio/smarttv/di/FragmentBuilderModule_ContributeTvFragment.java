/*
 * Lets dagger.android inject TvFragment by binding the nested subcomponent's Factory into the
 * injector map keyed by TvFragment.class. The fragment's runtime class selects that factory.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.tv.TvFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeTvFragment.TvFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeTvFragment {
  private FragmentBuilderModule_ContributeTvFragment() {}

  /**
   * A duplicate key for TvFragment.class elsewhere in the same map would be rejected when the
   * graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(TvFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TvFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface TvFragmentSubcomponent extends AndroidInjector<TvFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TvFragment> {}
  }
}
