/*
 * Lets dagger.android inject SplashFragment. The nested subcomponent is attached through the
 * module annotation, and its Factory is stored in the injector map under SplashFragment.class for
 * lookup by runtime class.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.splash.SplashFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeSplashFragment.SplashFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeSplashFragment {
  private FragmentBuilderModule_ContributeSplashFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SplashFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {
    /**
     * The Factory's create method takes the SplashFragment instance and builds a subcomponent
     * bound to it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashFragment> {}
  }
}
