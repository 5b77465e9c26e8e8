package app.di.personal;

import app.insurance.IntroPresenter;
import app.insurance.IntroPresenterImpl;

import inject.Factory;
import inject.Preconditions;

import javax.inject.Provider;

/**
 * Takes the IntroPresenterImpl from its provider and passes it through the module, which returns
 * it as an IntroPresenter.
 */
public final class PersonalProvidesFactory implements Factory<IntroPresenter<Object>> {
  private final PersonalModule module;

  private final Provider<IntroPresenterImpl<Object>> provideIntroPresenterProvider;

  public PersonalProvidesFactory(PersonalModule module,
      Provider<IntroPresenterImpl<Object>> provideIntroPresenterProvider) {
    this.module = module;
    this.provideIntroPresenterProvider = provideIntroPresenterProvider;
  }

  @Override
  public IntroPresenter<Object> get() {
    return provide(module, provideIntroPresenterProvider.get());
  }

  public static IntroPresenter<Object> provide(PersonalModule instance,
      IntroPresenterImpl<Object> provideIntroPresenter) {
    // A null from the module throws here instead of being handed back.
    return Preconditions.checkNotNull(instance.provideIntroPresenter(provideIntroPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
