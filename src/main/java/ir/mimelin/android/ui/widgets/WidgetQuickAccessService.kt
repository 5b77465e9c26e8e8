/*
 * Supplies the RemoteViewsFactory that fills the widget grid. onGetViewFactory first injects
 * mDataManager into this service, then builds a QuickAccessViewsFactory from the application
 * context and that data manager.
 */
package ir.mimelin.android.ui.widgets

import android.content.Intent
import android.widget.RemoteViewsService
import app.ui.ext.Logger
import app.data.DataManager
import remoteviews.QuickAccessViewsFactory
import app.injector.Injector

class WidgetQuickAccessService: RemoteViewsService() {
    /**
     * This field is filled only by Injector.inject, so it must not be read before onGetViewFactory
     * has run.
     */
    lateinit var mDataManager: DataManager
    override fun onCreate() {
        Logger.log("$TAG ,onCreate ")
        super.onCreate()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory{
        Logger.log("$TAG ,onGetViewFactory ")
        Injector.inject(this)
        return QuickAccessViewsFactory(applicationContext,mDataManager)
    }

    companion object {
        val TAG = WidgetQuickAccessService::class.java.simpleName
    }
}
