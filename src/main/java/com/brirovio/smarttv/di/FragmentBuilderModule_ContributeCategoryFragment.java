/*
 * Registers CategoryFragment for dagger.android injection: the nested subcomponent injects that
 * fragment, and @Binds with @IntoMap puts its Factory into the map of injector factories under the
 * CategoryFragment class key, where a lookup by the fragment's class finds it.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.Categories.CategoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FragmentBuilderModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_ContributeCategoryFragment {
  private FragmentBuilderModule_ContributeCategoryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CategoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CategoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CategoryFragmentSubcomponent extends AndroidInjector<CategoryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CategoryFragment> {}
  }
}
