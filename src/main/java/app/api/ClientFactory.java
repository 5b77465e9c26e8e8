/*
 * Builds RetrofitApiHelper instances for Dagger. Each get() reads the headers and context
 * providers, passes both to the constructor, and then sets the instance's preference helper
 * through ClientInjector.injectLogger. Construction comes before field injection, so the helper
 * field is still unset while the constructor runs.
 */
package app.api;

import android.content.Context;

import app.preferences.PreferenceHelper;

import okhttp3.Headers;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientFactory implements Factory<RetrofitApiHelper> {
    public final Provider<Headers> headersProvider;
    public final Provider<Context> contextProvider;
    public final Provider<PreferenceHelper> loggerProvider;

    public ClientFactory(Provider<Headers> headersProvider, Provider<Context> contextProvider,
                         Provider<PreferenceHelper> loggerProvider) {
        this.headersProvider = headersProvider;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ClientFactory create(Provider<Headers> headersProvider,
                                       Provider<Context> contextProvider, Provider<PreferenceHelper> loggerProvider) {
        return new ClientFactory(headersProvider, contextProvider, loggerProvider);
    }

    @Override
    public RetrofitApiHelper get() {
        RetrofitApiHelper instance = new RetrofitApiHelper(headersProvider.get(), contextProvider.get());
        // The helper is fetched anew on every call, like the two constructor arguments.
        ClientInjector.injectLogger(instance, loggerProvider.get());
        return instance;
    }
}
