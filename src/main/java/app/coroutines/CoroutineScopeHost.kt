package app.coroutines

/**
 * The contract that AbstractHandlerHost joins to BaseCoroutineScope. Its callers only implement it.
 */
interface CoroutineScopeHost
