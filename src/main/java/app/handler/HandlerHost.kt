package app.handler

import android.os.Handler

/**
 * The host of one Handler; HandlerFactory builds it for the main looper.
 */
class HandlerHost(val handler: Handler) : AbstractHandlerHost()
