/*
 * Registers each activity below with dagger.android so it can receive field injection; for every
 * abstract method the annotation processor emits a subcomponent module that maps the returned
 * activity class to its injector factory.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.ui.filter.FilterActivity;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.seasons.SeasonActivity;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.ui.splash.SplashActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilderModule{
    @ContributesAndroidInjector
    abstract SplashActivity contributeSplashActivity();

    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    /**
     * The map key comes from the return type, ShowDetailsActivity, not from the method name.
     */
    @ContributesAndroidInjector
    abstract ShowDetailsActivity contributeSeriesActivity();

    @ContributesAndroidInjector
    abstract SeasonActivity contributeSeasonActivity();
    @ContributesAndroidInjector
    abstract FilterActivity contributeSeasonFilterActivity();

}
