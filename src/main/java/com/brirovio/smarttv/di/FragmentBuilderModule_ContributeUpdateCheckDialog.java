/*
 * Lets dagger.android inject UpdateCheckDialog. The dialog gets its own subcomponent, whose
 * Factory is bound into the class-keyed injector map, so the dialog is injected by the same lookup
 * the fragments use.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.dialog.UpdateCheckDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributeUpdateCheckDialog.UpdateCheckDialogSubcomponent.class)
public abstract class FragmentBuilderModule_ContributeUpdateCheckDialog {
  private FragmentBuilderModule_ContributeUpdateCheckDialog() {}

  /**
   * The map key is UpdateCheckDialog.class, so only that exact class is served by this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(UpdateCheckDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateCheckDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface UpdateCheckDialogSubcomponent extends AndroidInjector<UpdateCheckDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpdateCheckDialog> {}
  }
}
