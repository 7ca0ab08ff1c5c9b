/*
 * Registers HomeFragmentSticky in dagger.android's injector map: the key is the HomeFragmentSticky
 * class and the value is the Factory of the nested subcomponent that performs its injection.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.home.HomeFragmentSticky;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FragmentBuilderModule_ContributeHomeFragmentSticky.HomeFragmentStickySubcomponent.class
)
public abstract class FragmentBuilderModule_ContributeHomeFragmentSticky {
  private FragmentBuilderModule_ContributeHomeFragmentSticky() {}

  @Binds
  @IntoMap
  @ClassKey(HomeFragmentSticky.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeFragmentStickySubcomponent.Factory builder);

  /**
   * Unscoped, so each injection of a HomeFragmentSticky goes through a newly created subcomponent
   * instance.
   */
  @Subcomponent
  public interface HomeFragmentStickySubcomponent extends AndroidInjector<HomeFragmentSticky> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragmentSticky> {}
  }
}
