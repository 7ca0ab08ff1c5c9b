/*
 * Fills the injected field of a CategoryFragment for Dagger. The constructor stores two providers,
 * and each injectMembers call asks both for a value. The Android injector goes in first, through
 * the base fragment's own injector, and then the CategoryApi field is set. Each call fetches new
 * values, so whether fragments share one CategoryApi depends on how that provider is bound.
 */
package com.brirovio.smarttv.ui.Categories;

import com.brirovio.smarttv.networks.api.CategoryApi;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CategoryApi> categoryApiProvider;

  public CategoryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CategoryApi> categoryApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.categoryApiProvider = categoryApiProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CategoryApi> categoryApiProvider) {
    return new CategoryFragment_MembersInjector(androidInjectorProvider, categoryApiProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCategoryApi(instance, categoryApiProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so CategoryFragment.categoryApi must
   * stay visible to this package. A private field would stop this class compiling.
   */
  public static void injectCategoryApi(CategoryFragment instance, CategoryApi categoryApi) {
    instance.categoryApi = categoryApi;
  }
}
