package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import java.io.Serializable

/**
 * Builds the intents that open the app's screens, with extras from name/value pairs, and hosts a
 * view built in code as an activity's content.
 */
object ActivityIntents {
    @JvmStatic
    fun newIntent(context: Context, target: Class<*>): Intent = Intent(context, target)

    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, target: Class<*>, params: Array<out Pair<String, Any?>> = emptyArray()): Intent {
        val intent = Intent(context, target)
        if (params.isNotEmpty()) intent.putExtras(toBundle(params))
        return intent
    }

    @JvmStatic
    fun intentFor(context: Context, target: Class<*>, params: Array<out Pair<String, Any?>>): Intent =
        createIntent(context, target, params)

    /**
     * The context itself for theme 0, else one that applies the theme.
     */
    @JvmStatic
    fun wrapContext(context: Context, theme: Int): Context =
        if (theme == 0 || (context is ContextThemeWrapper && context.themeResId == theme)) context
        else ContextThemeWrapper(context, theme)

    /**
     * Puts [view] in place as the content of the activity that [context] stands for.
     */
    @JvmStatic
    fun addView(context: Context, view: View) {
        (context as? Activity ?: throw IllegalArgumentException("$context is not an Activity")).setContentView(view)
    }

    private fun toBundle(params: Array<out Pair<String, Any?>>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> bundle.putSerializable(key, null)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                is Bundle -> bundle.putBundle(key, value)
                else -> throw IllegalArgumentException("Extra $key of type ${value.javaClass.name} is not supported")
            }
        }
        return bundle
    }
}
