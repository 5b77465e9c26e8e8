// Stand-in for Anko's helpers (not served): dimensions, view properties, intents, background tasks.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Reading a write-only property throws UnsupportedOperationException in this stub, where Anko
 * throws AnkoException.
 */
private fun noGetter(): Nothing = throw UnsupportedOperationException("write-only property")

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)

var View.backgroundColor: Int
    get() = noGetter()
    set(value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(value) = setBackgroundColor(ContextCompat.getColor(context, value))

var View.backgroundResource: Int
    get() = noGetter()
    set(value) = setBackgroundResource(value)

/**
 * Reading gives the current text colour in this stub, where Anko's getter throws.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = noGetter()
    set(value) = setTextColor(ContextCompat.getColorStateList(context, value))

var TextView.textResource: Int
    get() = noGetter()
    set(value) = setText(value)

/** An intent for [activity] carrying [params] as extras. */
fun createIntent(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(ctx, activity)
    for ((key, value) in params) {
        // Shorts, bytes, chars and arrays have no branch of their own in this stub, unlike Anko,
        // so they fall to Serializable. A type that fits no branch throws IllegalArgumentException
        // here, where Anko throws AnkoException.
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return intent
}

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    createIntent(this, T::class.java, params)

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool()

/** Runs [task] on a background thread; a failure goes to [exceptionHandler]. */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            // A null handler still prints the stack trace in this stub, where Anko drops the
            // failure silently.
            exceptionHandler?.invoke(e) ?: e.printStackTrace()
        }
    }
}

/** Runs [f] on the main thread with the receiver, unless it has been collected. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(ref) else Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}
