package app.coroutines

/**
 * The base that AbstractHandlerHost extends (with CoroutineScopeHost). Its callers only extend it.
 */
abstract class BaseCoroutineScope
