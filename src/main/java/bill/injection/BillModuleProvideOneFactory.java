/*
 * Supplies an MvpPresenterContract by taking a ShowCasePresenter from its provider and passing it
 * through PresenterModule.provideInputPresenter. get() does one provider lookup per call and then
 * delegates to the static provideOne, which callers that already hold a presenter can use
 * directly.
 */
package bill.injection;

import app.di.activity.MvpPresenterContract;
import app.di.activity.ShowCasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BillModuleProvideOneFactory implements Factory<MvpPresenterContract<Object>> {
  private final PresenterModule module;

  private final Provider<ShowCasePresenter<Object>> presenterProvider;

  public BillModuleProvideOneFactory(PresenterModule module, Provider<ShowCasePresenter<Object>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MvpPresenterContract<Object> get() {
    return provideOne(module, presenterProvider.get());
  }

  public static MvpPresenterContract<Object> provideOne(PresenterModule instance,
      ShowCasePresenter<Object> presenter) {
    // Throws a NullPointerException with this message when the module method returns null, so a
    // null never reaches an injection target.
    return Preconditions.checkNotNull(
        instance.provideInputPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
