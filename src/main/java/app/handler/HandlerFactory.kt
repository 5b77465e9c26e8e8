/*
 * Builds Android Handlers, using asynchronous ones when the platform allows it. The object
 * initializer tries to build a main-looper host around such a handler and drops it on failure. On
 * API 28 and above, createHandler reaches the public async factory by reflection. Between API 16
 * and 27 it reaches the hidden three-argument constructor. When that constructor is absent, or
 * when async is false, it returns a plain Handler for the given looper.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Builds the host for the main looper; a failure leaves it null.
     */
    init {
        val mainHost: AbstractHandlerHost? = runCatching { HandlerHost(createHandler(Looper.getMainLooper(), true)) }.getOrNull()
    }

    @JvmStatic
    fun createHandler(
        looper: Looper,
        async: Boolean
    ): Handler {
        return if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The static factory is called with a null receiver; the cast assumes it returns a
                // Handler.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(
                        null,
                        looper
                    ) as Handler
            } else {
                // The try expression yields the Constructor; a missing constructor returns a plain
                // Handler early instead.
                try {
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                } catch (ignored: NoSuchMethodException) {
// Hidden constructor absent. Fall back to non-async constructor.
                    return Handler(looper)
                }.newInstance(looper, null, true)
            }
        else
            Handler(looper)
    }

}
