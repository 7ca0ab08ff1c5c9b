/*
 * Lets dagger.android inject SectionFragment. The subcomponent declared below is listed in the
 * module annotation and its Factory is bound into the class-keyed injector map, so injection looks
 * it up by SectionFragment.class.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.section.SectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeSectionFragment.SectionFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeSectionFragment {
  private FragmentBuilderModule_ContributeSectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SectionFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector supplies the inject method that fills SectionFragment's injected
   * members.
   */
  @Subcomponent
  public interface SectionFragmentSubcomponent extends AndroidInjector<SectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SectionFragment> {}
  }
}
