package helpers

import android.content.Context
import app.functions.Callback1
import org.jetbrains.anko._ScrollView

/** Builders of the layouts that code-built screens sit in. */
object ViewGroupFactories {
    val scrollViewFactory: Callback1<Context, _ScrollView> = object : Callback1<Context, _ScrollView> {
        override fun invoke(p1: Context): _ScrollView = _ScrollView(p1)
    }
}
