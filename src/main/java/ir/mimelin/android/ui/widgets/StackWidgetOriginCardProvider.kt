package ir.mimelin.android.ui.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Home screen widget of the origin cards. Its placed widgets redraw when the app asks through
 * requestWidgetUpdate.
 */
class StackWidgetOriginCardProvider : AppWidgetProvider() {

    companion object {
        /**
         * Broadcasts an update to every placed widget of this provider; with none placed, the id
         * array is empty and nothing changes.
         */
        fun requestWidgetUpdate(context: Context) = broadcastWidgetUpdate(context, StackWidgetOriginCardProvider::class.java)
    }
}

/** Asks every placed widget of the provider to redraw (an empty id array when none is placed). */
internal fun broadcastWidgetUpdate(context: Context, provider: Class<out AppWidgetProvider>) {
    val intent = Intent(context, provider)
    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    val cn = ComponentName(context, provider)
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(cn))
    context.sendBroadcast(intent)
}
