/*
 * Runs a home-screen widget whose grid items come from WidgetQuickAccessService and whose item
 * clicks open AuthActivity with the clicked item's name. onUpdate builds one RemoteViews per
 * widget id: it binds the grid to the service, draws the same string as a bitmap into two image
 * views, and installs a click template PendingIntent that broadcasts back to this provider.
 * requestWidgetUpdate sends ACTION_APPWIDGET_UPDATE with every current widget id. onReceive
 * handles that broadcast by telling the manager the grid data changed, and then super.onReceive
 * dispatches the same broadcast to onUpdate, so both the grid data and the whole layout are
 * refreshed.
 */
package ir.mimelin.android.ui.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import app.ui.ext.Logger
import common.getTextAsBitmap
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.utils.getColorCompat
import org.jetbrains.anko.intentFor

class WidgetQuickAccessProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("$TAG ,onReceive , action= ${intent.action}")

        // EXTRA_ITEM is not set on the template intent built in onUpdate, so here it comes from
        // the fill-in intent of the clicked grid item. If it is absent, itemName is null and is
        // passed on as a null extra.
        if (ITEM_CLICK_ACTION == intent.action) {
            val itemName = intent.getStringExtra(EXTRA_ITEM)
            Logger.log("$TAG ,onReceive Click: data=\n${itemName}")
            // A receiver has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is required to
            // start AuthActivity from this context.
            context.startActivity(
                context.intentFor<AuthActivity>()
                    .putExtra("shortcut", itemName)
                    .setAction("action_shortcut_click")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent.action) {
            val mgr = AppWidgetManager.getInstance(context)
            val cn = ComponentName(context, WidgetQuickAccessProvider::class.java)

            // This covers every instance of this provider, not only the ids carried in the
            // broadcast, and it makes each grid's adapter reload its data from the service.
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.widgetQuickAccessGrid)
        }
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each widget id gets its own RemoteViews and its own click template.
        for (appWidgetId in appWidgetIds) {

            val views = RemoteViews(context.packageName, R.layout.widget_quick_access)

            val svcIntent = Intent(context, WidgetQuickAccessService::class.java)
            // The service supplies the grid items. When the adapter reports zero items, emptyView
            // is shown in place of the grid.
            views.setRemoteAdapter(R.id.widgetQuickAccessGrid, svcIntent)
            views.setEmptyView(R.id.widgetQuickAccessGrid,R.id.emptyView)

            // This image view and the next one receive the same string rendered with identical
            // arguments.
            views.setImageViewBitmap(
                R.id.IV_ic_payment_widget_paya,
                getTextAsBitmap(
                    context,
                    context.getString(R.string.quick_access_of_7030),
                    210,
                    50,
                    16,
                    context.getColorCompat(R.color.big_stone_700),
                    R.font.iran_sans_mobile,
                    21
                )
            )
            views.setImageViewBitmap(
                R.id.IV_ic_payment_widget_tejarat,
                getTextAsBitmap(
                    context,
                    context.getString(R.string.quick_access_of_7030),
                    210,
                    50,
                    16,
                    context.getColorCompat(R.color.big_stone_700),
                    R.font.iran_sans_mobile,
                      21
                )
            )
            views.setImageViewResource(R.id.IV_backImage_widget_paya, R.drawable.iv_card_circle_small)
            views.setImageViewResource(R.id.IV_backImage_widget_tejarat, R.drawable.iv_card_circle_small)

            // Item clicks are broadcast back to this provider as ITEM_CLICK_ACTION
            val intent = Intent(context, WidgetQuickAccessProvider::class.java)
            intent.action = ITEM_CLICK_ACTION
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Intent.filterEquals ignores extras but compares data. Putting the intent's own URI
            // into data makes each widget id's intent distinct. Without it, request code 0 and
            // FLAG_UPDATE_CURRENT would make all widgets share one PendingIntent, whose extras
            // would hold the last id.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setPendingIntentTemplate(R.id.widgetQuickAccessGrid, pendingIntent)

            views.setTextViewText(R.id.widgetQuickAccessTitle, context.getString(R.string.app_name))
            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    companion object {
        val TAG = WidgetQuickAccessProvider::class.java.simpleName

        val ITEM_CLICK_ACTION = "ir.mimelin.android.app.ui.widget.quick_access.ITEM_CLICK_ACTION"
        val EXTRA_ITEM = "ir.mimelin.android.app.ui.widget.quick_access.EXTRA_ITEM"
        /**
         * Sends an explicit update broadcast that names every placed widget of this provider, so
         * onReceive refreshes the grid data and onUpdate then rebuilds each widget.
         */
        fun requestWidgetUpdate(context: Context) {
            val intent = Intent(context, WidgetQuickAccessProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val mgr = AppWidgetManager.getInstance(context)
            val cn = ComponentName(context, WidgetQuickAccessProvider::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mgr.getAppWidgetIds(cn))
            context.sendBroadcast(intent)
        }
    }
}
