package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.seasons.SeasonActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here lets its Factory be bound below, where it is stored in the
 * injector map under SeasonActivity.class.
 */
@Module(subcomponents = ActivityBuilderModule_ContributeSeasonActivity.SeasonActivitySubcomponent.class)
public abstract class ActivityBuilderModule_ContributeSeasonActivity {
  private ActivityBuilderModule_ContributeSeasonActivity() {}

  /**
  * This module is an internal implementation detail of dagger.android for setting up this binding
  * This module should never be used directly by applications.
  */
  @Binds
  @ClassKey(SeasonActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SeasonActivitySubcomponent.Factory builder);

  /**
   * Members-injects a SeasonActivity; it adds no modules, so it sees only its parent's bindings.
   */
  @Subcomponent
  public interface SeasonActivitySubcomponent extends AndroidInjector<SeasonActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SeasonActivity> {
    }
  }
}
