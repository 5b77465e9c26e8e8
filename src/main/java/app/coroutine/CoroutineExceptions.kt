@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Resumes this continuation with [exception] and then rethrows it.
 */
internal fun Continuation<*>.resumeWithException(exception: Throwable) =
    resumeWithFailure(exception)

@PublishedApi
internal fun Continuation<*>.resumeWithFailure(exception: Throwable) {
    this.resumeWith(Result.failure(exception))
    // The exception is rethrown after resuming, so both the continuation and the caller see the
    // failure.
    throw exception
}

/**
 * Resumes the intercepted continuation with [Unit].
 * If that fails, [completion] is resumed with the error, which is then rethrown.
 */
internal fun Continuation<Unit>.resumeUnitOrFail(completion: Continuation<*>) {
    // If dispatch throws, the error fails [completion] and is then rethrown to the caller.
    runCatching {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }.onFailure(completion::resumeWithException)
}

@PublishedApi
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)?
) {
    runCatching {
        // An exception while creating or dispatching fails [completion] and propagates.
        // onCancellation is passed through unchanged.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    }.onFailure(completion::resumeWithException)
}
