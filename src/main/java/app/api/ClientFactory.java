package app.api;

import android.content.Context;

import app.preferences.AppPreferenceHelper;

import okhttp3.Headers;

import wd.d_2;

/**
 * Builds a new RetrofitApiHelper on every get() call; nothing is cached, so each caller receives
 * its own instance.
 */
public final class ClientFactory implements d_2<RetrofitApiHelper> {
    public final dr.a_2<Headers> headersProvider;
    public final dr.a_2<Context> contextProvider;
    public final dr.a_2<AppPreferenceHelper> loggerProvider;

    public ClientFactory(dr.a_2<Headers> headersProvider, dr.a_2<Context> contextProvider,
                         dr.a_2<AppPreferenceHelper> loggerProvider) {
        this.headersProvider = headersProvider;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ClientFactory create(dr.a_2<Headers> headersProvider,
                                       dr.a_2<Context> contextProvider, dr.a_2<AppPreferenceHelper> loggerProvider) {
        return new ClientFactory(headersProvider, contextProvider, loggerProvider);
    }

    @Override
    public RetrofitApiHelper get() {
        RetrofitApiHelper instance = new RetrofitApiHelper(headersProvider.get(), contextProvider.get());
        // The preferences helper is set only after construction, so the constructor cannot rely on
        // it.
        ClientInjector.injectLogger(instance, loggerProvider.get());
        return instance;
    }
}
