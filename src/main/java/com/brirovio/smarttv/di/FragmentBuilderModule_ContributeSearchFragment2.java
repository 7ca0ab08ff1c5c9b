/*
 * Gives SearchFragment2 its own injector subcomponent, separate from SearchFragment's. Its Factory
 * is added to the class-keyed injector map under SearchFragment2.class, so each of the two classes
 * resolves its own injector.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.search.SearchFragment2;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeSearchFragment2.SearchFragment2Subcomponent.class)
public abstract class FragmentBuilderModule_ContributeSearchFragment2 {
  private FragmentBuilderModule_ContributeSearchFragment2() {}

  /**
   * The key must be the exact runtime class; a subclass of SearchFragment2 would not match this
   * entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchFragment2.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchFragment2Subcomponent.Factory builder);

  @Subcomponent
  public interface SearchFragment2Subcomponent extends AndroidInjector<SearchFragment2> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchFragment2> {}
  }
}
