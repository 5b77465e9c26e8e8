package ir.mimelin.android.ui.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import backend.Backend
import backend.Txn
import com.google.gson.Gson
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WidgetQuickAccessProviderTest : WithBackend() {

    @Test
    fun theWidgetListsTheUsersShortcutsAndATapRunsOne() {
        startSignedIn("09120000001", "secret123")
        Backend.state.payments.shortcuts["09120000001"] = mutableListOf(
            Txn("t1", "09120000001", "addCredit", "Increase credit", 500000, "50000", emptyMap()) {},
            Txn("t2", "09120000001", "topUp", "Mobile charge", 100000, "09121234567", emptyMap()) {})
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.getViewFor(widgets.createWidget(WidgetQuickAccessProvider::class.java, R.layout.widget_quick_access))
        val grid = widget.findViewById<GridView>(R.id.widgetQuickAccessGrid)

        // The launcher fills the grid from the factory of the service that the grid's adapter names, on a
        // binder thread, and marks the views it gets as a collection's items.
        val factory = Robolectric.buildService(WidgetQuickAccessService::class.java).create().get().onGetViewFactory(Intent())
        thread { factory.onCreate(); factory.onDataSetChanged() }.join()
        val items = (0 until factory.count).map { i ->
            factory.getViewAt(i).also { ReflectionHelpers.callInstanceMethod<Any>(it, "addFlags", ClassParameter.from(Int::class.javaPrimitiveType, 2)) }
                .apply(app, grid)
        }
        assertEquals(listOf("Increase credit", "Mobile charge"), items.map { (it as TextView).text.toString() })
        grid.adapter = object : BaseAdapter() {
            override fun getCount() = items.size
            override fun getItem(position: Int) = items[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?) = items[position]
        }
        widget.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        widget.layout(0, 0, 600, 600)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, opened.component?.className)
        assertEquals("action_shortcut_click", opened.action)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, opened).setup().get()
        val relayed = shadowOf(auth).nextStartedActivity
        assertEquals("t1", Gson().fromJson(relayed.getStringExtra("shortcut"), Transaction::class.java).id)
        val shortcut = Robolectric.buildActivity(MainActivity::class.java, relayed).setup().get()
        // The credit shortcut runs as an increase-credit request (openShortcut gives it the phone, not an
        // amount), which the stand-in answers on the main screen.
        waitFor("the stand-in's answer to the shortcut's request") { texts(shortcut.window.decorView).contains("Enter an amount") }
    }
}
