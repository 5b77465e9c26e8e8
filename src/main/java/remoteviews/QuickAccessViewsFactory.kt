package remoteviews

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.data.DataManager
import app.ui.ext.Logger
import com.google.gson.Gson
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider

/**
 * Fills the quick access widget's grid with the user's shortcuts. A click on an item hands the
 * shortcut, as JSON, to WidgetQuickAccessProvider under EXTRA_ITEM.
 */
class QuickAccessViewsFactory(
    private val context: Context,
    private val dataManager: DataManager
) : RemoteViewsService.RemoteViewsFactory {

    private var items: List<Transaction> = emptyList()

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        // Runs on a binder thread, where waiting for the answer is allowed.
        items = try {
            dataManager.shortcuts.blockingGet().data?.shortcuts ?: emptyList()
        } catch (e: Exception) {
            Logger.log("QuickAccessViewsFactory, shortcuts failed: ${e.message}")
            emptyList()
        }
    }

    override fun onDestroy() {
        items = emptyList()
    }

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        val item = items[position]
        return RemoteViews(context.packageName, android.R.layout.simple_list_item_1).apply {
            setTextViewText(android.R.id.text1, item.title())
            setOnClickFillInIntent(
                android.R.id.text1,
                Intent().putExtra(WidgetQuickAccessProvider.EXTRA_ITEM, Gson().toJson(item))
            )
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
