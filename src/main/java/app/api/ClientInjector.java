package app.api;

import app.preferences.PreferenceHelper;

public final class ClientInjector {
    /**
     * Overwrites client.mPreferencesHelper with the given helper, including null.
     */
    public static void injectLogger(RetrofitApiHelper client, PreferenceHelper logger) {
        client.mPreferencesHelper = logger;
    }
}
