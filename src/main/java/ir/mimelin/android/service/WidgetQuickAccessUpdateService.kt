/*
 * Rebuilds every placed quick-access widget once per start request and then stops itself. For each
 * widget id, it binds the grid to WidgetQuickAccessService through an intent that carries the id
 * and sets an empty view. It then asks the manager to reload the grid's data and installs a click
 * template that broadcasts ITEM_CLICK_ACTION to WidgetQuickAccessProvider. The service is unbound
 * and returns START_NOT_STICKY.
 */
package ir.mimelin.android.service

import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.widget.RemoteViews
import ir.mimelin.android.R
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService

class WidgetQuickAccessUpdateService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        stopSelf()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(applicationContext)
        // If no widgets are placed, the array is empty, the loop does nothing, and the service
        // still stops.
        val allWidgetIds: IntArray = appWidgetManager.getAppWidgetIds(
            ComponentName(
                application,
                WidgetQuickAccessProvider::class.java
            )
        )
        for (appWidgetId in allWidgetIds) {
            val remoteViews = RemoteViews(packageName, R.layout.widget_quick_access)

            // Set up the intent that starts WidgetQuickAccessService, which
            // provides the views for this collection.
            val serviceIntent = Intent(applicationContext, WidgetQuickAccessService::class.java)

            // Add the app widget ID to the intent extras.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            remoteViews.setRemoteAdapter(R.id.widgetQuickAccessGrid, serviceIntent)
            remoteViews.setEmptyView(R.id.widgetQuickAccessGrid, R.id.emptyView)
            // This makes the grid's collection reload its items for this widget id.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetQuickAccessGrid)

            // Set the PendingIntent template for the WidgetQuickAccessProvider widget item clicks to
            // send a broadcast.
            val clickIntentTemplate: Intent =
                Intent(applicationContext, WidgetQuickAccessProvider::class.java)

            clickIntentTemplate.action = WidgetQuickAccessProvider.ITEM_CLICK_ACTION
            clickIntentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The data URI is computed after the extra is added, so it encodes the widget id.
            // Intent.filterEquals compares data but not extras, so each widget gets a distinct
            // PendingIntent instead of sharing one with request code 0.
            clickIntentTemplate.data = Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME))

            val clickPendingIntentTemplate: PendingIntent =
                PendingIntent.getBroadcast(applicationContext, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT)

            // Grid items supply fill-in intents that are merged into this template when they are
            // clicked.
            remoteViews.setPendingIntentTemplate(R.id.widgetQuickAccessGrid, clickPendingIntentTemplate)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        stopSelf(startId)
        // The system does not restart the service once the widgets are updated.
        return START_NOT_STICKY
    }
}
