/*
 * Dagger factory for IntroPresenter<BaseView>. get obtains a concrete IntroPresenterImpl from its
 * provider and passes it to PersonalModule, whose provideIntroPresenter yields the interface-typed
 * result.
 */
package app.di.personal;

import app.base.view.BaseView;
import app.insurance.IntroPresenter;
import app.insurance.IntroPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalProvidesFactory implements Factory<IntroPresenter<BaseView>> {
  private final PersonalModule module;

  private final Provider<IntroPresenterImpl<BaseView>> provideIntroPresenterProvider;

  public PersonalProvidesFactory(PersonalModule module,
      Provider<IntroPresenterImpl<BaseView>> provideIntroPresenterProvider) {
    this.module = module;
    this.provideIntroPresenterProvider = provideIntroPresenterProvider;
  }

  @Override
  public IntroPresenter<BaseView> get() {
    // Each get queries the provider again, so whether presenters are shared follows that
    // provider's binding.
    return provide(module, provideIntroPresenterProvider.get());
  }

  public static IntroPresenter<BaseView> provide(PersonalModule instance,
      IntroPresenterImpl<BaseView> provideIntroPresenter) {
    // A null from the module raises NullPointerException with this message rather than reaching
    // the injection site.
    return Preconditions.checkNotNull(instance.provideIntroPresenter(provideIntroPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
