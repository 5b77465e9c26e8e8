/*
 * Sets the DataManager and Gson fields of AppFirebaseMessagingService through two static setters,
 * each a direct field assignment on the given service instance.
 */
package injection.messaging;

import com.google.gson.Gson;

import app.data.DataManager;

import ir.mimelin.android.service.AppFirebaseMessagingService;

public final class MessagingServiceInjector {
    public static void injectCoordinator(AppFirebaseMessagingService instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectGson(AppFirebaseMessagingService instance, Gson gson) {
        instance.gson = gson;
    }
}
