package ir.mimelin.android.ui.widgets

import android.appwidget.AppWidgetProvider
import android.content.Context

/**
 * Home screen widget of the destination cards. Its placed widgets redraw when the app asks through
 * requestWidgetUpdate.
 */
class StackWidgetDestCardProvider : AppWidgetProvider() {

    companion object {
        /**
         * Broadcasts an update to every placed widget of this provider; with none placed, the id
         * array is empty and nothing changes.
         */
        fun requestWidgetUpdate(context: Context) = broadcastWidgetUpdate(context, StackWidgetDestCardProvider::class.java)
    }
}
