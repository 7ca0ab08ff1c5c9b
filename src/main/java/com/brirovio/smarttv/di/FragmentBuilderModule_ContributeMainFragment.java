/*
 * Binds the Factory of MainFragmentSubcomponent into the class-keyed map of AndroidInjector
 * factories under MainFragment.class; the subcomponent then supplies MainFragment's members from
 * the graph.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.main.MainFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FragmentBuilderModule_ContributeMainFragment.MainFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_ContributeMainFragment {
  private FragmentBuilderModule_ContributeMainFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {
    /**
     * Inherits create from AndroidInjector.Factory, which receives the fragment instance being
     * injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainFragment> {}
  }
}
