/*
 * A Dagger Factory that supplies the CoroutineScope tied to the flow controller's view model. Each
 * get() takes a FlowControllerViewModel from its provider and asks FlowControllerModule.INSTANCE
 * for that view model's scope. The static create builds the factory, and provideViewModelScope
 * lets callers get the scope from a view model they already hold. The module's result is checked
 * for null before it is returned.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.flowcontroller.FlowControllerViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class FlowControllerModule_ProvideViewModelScopeFactory implements Factory<CoroutineScope> {
  private final Provider<FlowControllerViewModel> viewModelProvider;

  public FlowControllerModule_ProvideViewModelScopeFactory(
      Provider<FlowControllerViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public CoroutineScope get() {
    // A view model is taken from the provider at each call, so the returned scope belongs to
    // whichever instance the provider supplies then.
    return provideViewModelScope(viewModelProvider.get());
  }

  public static FlowControllerModule_ProvideViewModelScopeFactory create(
      Provider<FlowControllerViewModel> viewModelProvider) {
    return new FlowControllerModule_ProvideViewModelScopeFactory(viewModelProvider);
  }

  public static CoroutineScope provideViewModelScope(FlowControllerViewModel viewModel) {
    // Throws instead of returning null, so code injected with this scope never receives null.
    return Preconditions.checkNotNullFromProvides(FlowControllerModule.INSTANCE.provideViewModelScope(viewModel));
  }
}
