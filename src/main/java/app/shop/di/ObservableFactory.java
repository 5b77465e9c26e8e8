package app.shop.di;

import app.phonenumbers.PhoneNumberListPresenter;
import app.phonenumbers.PhoneNumberListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObservableFactory implements Factory<PhoneNumberListView<Object>> {
    public static PhoneNumberListView<Object> provideObservable(PresenterModule instance, PhoneNumberListPresenter<Object> presenter) {
        // Delegates to PresenterModule.providePresenter; the message applies to a null result.
        return Preconditions.checkNotNull(instance.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
