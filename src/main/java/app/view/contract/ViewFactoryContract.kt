package app.view.contract

import android.content.Context
import android.view.View

/** What app.view.factory.ViewFactory offers: a view of the given class, built on the context. */
interface ViewFactoryContract {
    fun <V : View> createView(viewClass: Class<out V>, context: Context): V
}
