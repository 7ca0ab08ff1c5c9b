/*
 * Fills the injected field of an UpdateCheckDialog for Dagger. The constructor stores two
 * providers. injectMembers first hands the Android injector to the DaggerDialogFragment base
 * through that class's injector, then sets checkForUpdateApi. The API must be in place before the
 * dialog's view is created, since the update request starts there.
 */
package com.brirovio.smarttv.ui.dialog;

import com.brirovio.smarttv.networks.api.CheckForUpdateApi;
import com.brirovio.smarttv.utils.DaggerDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UpdateCheckDialog_MembersInjector implements MembersInjector<UpdateCheckDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CheckForUpdateApi> checkForUpdateApiProvider;

  public UpdateCheckDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CheckForUpdateApi> checkForUpdateApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.checkForUpdateApiProvider = checkForUpdateApiProvider;
  }

  public static MembersInjector<UpdateCheckDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CheckForUpdateApi> checkForUpdateApiProvider) {
    return new UpdateCheckDialog_MembersInjector(androidInjectorProvider, checkForUpdateApiProvider);
  }

  @Override
  public void injectMembers(UpdateCheckDialog instance) {
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCheckForUpdateApi(instance, checkForUpdateApiProvider.get());
  }

  /**
   * Assigns the field directly, so UpdateCheckDialog.checkForUpdateApi must stay visible to this
   * package. The value goes in exactly as given, including null.
   */
  public static void injectCheckForUpdateApi(UpdateCheckDialog instance, CheckForUpdateApi checkForUpdateApi) {
    instance.checkForUpdateApi = checkForUpdateApi;
  }
}
