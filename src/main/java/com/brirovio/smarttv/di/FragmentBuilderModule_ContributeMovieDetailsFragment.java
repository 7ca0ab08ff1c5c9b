/*
 * Lets dagger.android inject MovieDetailsFragment: the nested subcomponent's Factory goes into the
 * injector map keyed by MovieDetailsFragment.class, and a lookup by the fragment's runtime class
 * selects it.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.details.MovieDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FragmentBuilderModule_ContributeMovieDetailsFragment.MovieDetailsFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_ContributeMovieDetailsFragment {
  private FragmentBuilderModule_ContributeMovieDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MovieDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MovieDetailsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MovieDetailsFragmentSubcomponent extends AndroidInjector<MovieDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MovieDetailsFragment> {}
  }
}
