/*
 * A Dagger Factory that supplies a StripeImageLoader. Each get() takes a Context from the injected
 * provider and passes it to FlowControllerModule.INSTANCE. The static create and
 * provideStripeImageLoader methods let the component build the factory or call the module
 * directly. A null return from the module is turned into an exception instead of being injected.
 */
package com.stripe.android.paymentsheet.injection;

import android.content.Context;

import com.stripe.android.uicore.image.StripeImageLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class FlowControllerModule_ProvideStripeImageLoaderFactory implements Factory<StripeImageLoader> {
  /**
   * Not read until get() runs, so the Context is resolved at each request, not at construction.
   */
  private final Provider<Context> contextProvider;

  public FlowControllerModule_ProvideStripeImageLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StripeImageLoader get() {
    return provideStripeImageLoader(contextProvider.get());
  }

  public static FlowControllerModule_ProvideStripeImageLoaderFactory create(
      Provider<Context> contextProvider) {
    return new FlowControllerModule_ProvideStripeImageLoaderFactory(contextProvider);
  }

  public static StripeImageLoader provideStripeImageLoader(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so an injected image loader is
    // never null.
    return Preconditions.checkNotNullFromProvides(FlowControllerModule.INSTANCE.provideStripeImageLoader(context));
  }
}
