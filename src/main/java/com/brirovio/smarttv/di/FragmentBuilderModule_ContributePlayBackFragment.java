/*
 * Lets dagger.android inject VideoFragment. The nested subcomponent's Factory is bound into a map
 * keyed by VideoFragment.class, and the injector looks it up by the fragment's runtime class.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.video.VideoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilderModule_ContributePlayBackFragment.VideoFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ContributePlayBackFragment {
  private FragmentBuilderModule_ContributePlayBackFragment() {}

  /**
   * If this map entry is missing, injecting a VideoFragment fails at runtime because no factory is
   * bound for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VideoFragmentSubcomponent extends AndroidInjector<VideoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoFragment> {}
  }
}
