/*
 * Lets dagger.android inject SearchFragment by putting the nested subcomponent's Factory into the
 * class-keyed injector map, where it is found by the fragment's runtime class.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.search.SearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeSearchFragment.SearchFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeSearchFragment {
  /**
   * Private because the module only declares abstract bindings and is never instantiated.
   */
  private FragmentBuilderModule_ContributeSearchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchFragment> {}
  }
}
