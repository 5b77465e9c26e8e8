package app.api;

import app.preferences.AppPreferenceHelper;

public final class ClientInjector {
    /**
     * Overwrites client.mPreferencesHelper with the given helper, including null.
     */
    public static void injectLogger(RetrofitApiHelper client, AppPreferenceHelper logger) {
        client.mPreferencesHelper = logger;
    }
}
