package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The name follows contributeSeriesActivity, while the map key below is ShowDetailsActivity.class,
 * which is what lookup uses.
 */
@Module(subcomponents = ActivityBuilderModule_ContributeSeriesActivity.ShowDetailsActivitySubcomponent.class)
public abstract class ActivityBuilderModule_ContributeSeriesActivity {
  private ActivityBuilderModule_ContributeSeriesActivity() {}

  /**
  * This module is an internal implementation detail of dagger.android for setting up this binding
  * This module should never be used directly by applications.
  */
  @Binds
  @ClassKey(ShowDetailsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShowDetailsActivitySubcomponent.Factory builder);

  /**
   * Members-injects a ShowDetailsActivity; it adds no modules, so it sees only its parent's
   * bindings.
   */
  @Subcomponent
  public interface ShowDetailsActivitySubcomponent extends AndroidInjector<ShowDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShowDetailsActivity> {
    }
  }
}
