package app.shop.di;

import app.phonenumbers.PhoneNumberListPresenter;
import app.phonenumbers.PhoneNumberListView;

import wd.d_2;
import wd.g_2;

public final class ObservableFactory implements d_2<PhoneNumberListView<Object>> {
    public static PhoneNumberListView<Object> provideObservable(PresenterModule instance, PhoneNumberListPresenter<Object> presenter) {
        // Delegates to PresenterModule.providePresenter; the message applies to a null result.
        return g_2.c(instance.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
