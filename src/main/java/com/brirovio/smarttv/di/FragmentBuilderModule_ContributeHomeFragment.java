/*
 * Maps HomeFragment.class to the Factory of a subcomponent that injects HomeFragment, so
 * dagger.android can look it up by the fragment's class when the fragment asks to be injected.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.home.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FragmentBuilderModule_ContributeHomeFragment.HomeFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_ContributeHomeFragment {
  private FragmentBuilderModule_ContributeHomeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(HomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeFragmentSubcomponent.Factory builder);

  /**
   * As a subcomponent it can use the parent component's bindings, such as the singletons from
   * AppModule.
   */
  @Subcomponent
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragment> {}
  }
}
