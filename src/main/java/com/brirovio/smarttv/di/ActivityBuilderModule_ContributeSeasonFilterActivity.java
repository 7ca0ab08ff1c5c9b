package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.filter.FilterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The name follows contributeSeasonFilterActivity, while the map key below is
 * FilterActivity.class, which is what lookup uses.
 */
@Module(subcomponents = ActivityBuilderModule_ContributeSeasonFilterActivity.FilterActivitySubcomponent.class)
public abstract class ActivityBuilderModule_ContributeSeasonFilterActivity {
  private ActivityBuilderModule_ContributeSeasonFilterActivity() {}

  /**
  * This module is an internal implementation detail of dagger.android for setting up this binding
  * This module should never be used directly by applications.
  */
  @Binds
  @ClassKey(FilterActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FilterActivitySubcomponent.Factory builder);

  /**
   * Members-injects a FilterActivity; it adds no modules, so it sees only its parent's bindings.
   */
  @Subcomponent
  public interface FilterActivitySubcomponent extends AndroidInjector<FilterActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FilterActivity> {
    }
  }
}
