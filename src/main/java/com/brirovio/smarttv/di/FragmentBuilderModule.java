/*
 * Declares which fragments and the dialog can be injected through dagger.android: for each
 * abstract method marked @ContributesAndroidInjector, Dagger builds a subcomponent for its return
 * type and adds that subcomponent's factory to the injector map keyed by the class. The methods
 * are never called; only their return types matter, so a type left out here has no injector to
 * find when it asks to be injected. Thirteen types are listed.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.Categories.CategoryFragment;
import com.brirovio.smarttv.ui.details.MovieDetailsFragment;
import com.brirovio.smarttv.ui.dialog.UpdateCheckDialog;
import com.brirovio.smarttv.ui.favorite.FavoriteFragment;
import com.brirovio.smarttv.ui.home.HomeFragment;
import com.brirovio.smarttv.ui.home.HomeFragmentSticky;
import com.brirovio.smarttv.ui.main.MainFragment;
import com.brirovio.smarttv.ui.search.SearchFragment;
import com.brirovio.smarttv.ui.search.SearchFragment2;
import com.brirovio.smarttv.ui.section.SectionFragment;
import com.brirovio.smarttv.ui.splash.SplashFragment;
import com.brirovio.smarttv.ui.tv.TvFragment;
import com.brirovio.smarttv.ui.video.VideoFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class FragmentBuilderModule {


    @ContributesAndroidInjector
    abstract MainFragment contributeMainFragment();

    @ContributesAndroidInjector
    abstract SectionFragment contributeSectionFragment();

    @ContributesAndroidInjector
    abstract HomeFragment contributeHomeFragment();

    @ContributesAndroidInjector
    abstract FavoriteFragment contributeFavoriteFragment();

    @ContributesAndroidInjector
    abstract HomeFragmentSticky contributeHomeFragmentSticky();

    @ContributesAndroidInjector
    abstract CategoryFragment contributeCategoryFragment();

    @ContributesAndroidInjector
    abstract TvFragment contributeTvFragment();

    @ContributesAndroidInjector
    abstract UpdateCheckDialog contributeUpdateCheckDialog();

    /**
     * Only the return type, VideoFragment, decides what is bound; the method name has no effect.
     */
    @ContributesAndroidInjector
    abstract VideoFragment contributePlayBackFragment();

    @ContributesAndroidInjector
    abstract SearchFragment contributeSearchFragment();
    @ContributesAndroidInjector
    abstract SearchFragment2 contributeSearchFragment2();
    @ContributesAndroidInjector
    abstract SplashFragment contributeSplashFragment();

    @ContributesAndroidInjector
    abstract MovieDetailsFragment contributeMovieDetailsFragment();
}
