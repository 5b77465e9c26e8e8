/*
 * Dagger factory that yields a PhoneNumberListView by passing a presenter to
 * PresenterModule.providePresenter. A fresh presenter is drawn from the provider on each get call.
 */
package app.shop.di;

import app.phonenumbers.PhoneNumberListPresenter;
import app.phonenumbers.PhoneNumberListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ObservableFactory implements Factory<PhoneNumberListView<Object>> {
    private final PresenterModule module;

    private final Provider<PhoneNumberListPresenter<Object>> presenterProvider;

    public ObservableFactory(PresenterModule module, Provider<PhoneNumberListPresenter<Object>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public PhoneNumberListView<Object> get() {
        // get and the static method share one path; the static form lets the module be called
        // without a factory instance.
        return provideObservable(module, presenterProvider.get());
    }

    public static PhoneNumberListView<Object> provideObservable(PresenterModule instance, PhoneNumberListPresenter<Object> presenter) {
        // A null from the module method becomes a NullPointerException carrying this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(instance.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
