/*
 * Dagger factory for AddUserIdPresenter<OtpView>. get takes a PresenterProvider from its injected
 * provider and lets AddUserIdModule turn it into the presenter.
 */
package app.di.factory;

import adduserid.presenter.AddUserIdPresenter;
import adduserid.presenter.PresenterProvider;
import adduserid.injection.OtpView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFactory implements Factory<AddUserIdPresenter<OtpView>> {
  private final AddUserIdModule module;

  private final Provider<PresenterProvider<OtpView>> addUserIdPresenterProvider;

  public ProvideFactory(AddUserIdModule module,
      Provider<PresenterProvider<OtpView>> addUserIdPresenterProvider) {
    this.module = module;
    this.addUserIdPresenterProvider = addUserIdPresenterProvider;
  }

  @Override
  public AddUserIdPresenter<OtpView> get() {
    // The provider is asked again on each get, and the module then decides what presenter to
    // return for it.
    return provide(module, addUserIdPresenterProvider.get());
  }

  public static AddUserIdPresenter<OtpView> provide(AddUserIdModule instance,
      PresenterProvider<OtpView> addUserIdPresenter) {
    // checkNotNull turns a null result from the module into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideAddUserIdPresenter(addUserIdPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
