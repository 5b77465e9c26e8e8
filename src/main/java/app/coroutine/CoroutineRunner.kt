/*
 * Two helpers drive coroutine bodies directly instead of going through a dispatcher.
 * `startCoroutineUndispatched` runs a suspend lambda on the calling thread with the completion's
 * thread context installed, and routes its result or failure to the completion.
 * `invokeSuspendOrReturn` runs a block with a scope coroutine as its continuation. It then
 * finishes the job and returns either the final value or the suspension marker. In both helpers,
 * thrown exceptions are caught and handed to the completion path rather than escaping.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume

/**
 * Runs this block on the current thread within the context of [completion], without dispatching.
 */
@PublishedApi
internal fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
) {
    // Every result and failure below goes to the continuation returned by the creation probe, not
    // to the original completion object.
    probeCoroutineCreated(completion).let { actualCompletion ->
        runCatching {
            val context = completion.context
            // Thread-context elements of the completion's context are applied while the block runs
            // on this thread; the finally block restores them even when the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        }.onSuccess {
            // A suspended block will resume the completion itself later, so only a direct return
            // value is delivered here.
            if (it !== COROUTINE_SUSPENDED) actualCompletion.resume(it as T)
        }.onFailure { actualCompletion.resumeWith(Result.failure(it)) }
    }
}


/**
 * Runs [block] with this scope as its continuation and returns the final state,
 * or [COROUTINE_SUSPENDED] while the scope is not yet complete.
 */
internal fun <T, R> ScopeCoroutine<T>.invokeSuspendOrReturn(
    value: R, block: suspend (R) -> T
): Any? {
    // The scope itself is the continuation, and a throw becomes CompletedExceptionally so it
    // follows the same completion path as a value.
    val result = runCatching {
        (block as (R, Continuation<T>) -> Any?).invoke(value, this)
    }.getOrElse {
        CompletedExceptionally(it)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Moves the job to completing with this result; while children are still running, the final
    // state is not yet known.
    val state = makeCompletingOnce(result)
    when {
        state === COMPLETING_WAITING_CHILDREN -> return COROUTINE_SUSPENDED
        state is CompletedExceptionally -> throw state.cause.let { cause ->
            val uCont = uCont
            // The cause gets a recovered stack trace only when recovery is enabled and the
            // caller's continuation is a stack frame.
            if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(cause, uCont) else cause
        }
        else -> return state.unboxState()
    }
}
