package app.api;

import app.preferences.AppPreferenceHelper;

public final class ClientInjector {
    /**
     * Overwrites client.preferencesHelper with the given helper, including null.
     */
    public static void injectLogger(RetrofitApiHelper client, AppPreferenceHelper logger) {
        client.preferencesHelper = logger;
    }
}
