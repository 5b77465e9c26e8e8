/*
 * Abstract base joining a coroutine scope with the scope-host contract.
 */
package app.handler

import app.coroutines.BaseCoroutineScope
import app.coroutines.CoroutineScopeHost

abstract class AbstractHandlerHost : BaseCoroutineScope(), CoroutineScopeHost
