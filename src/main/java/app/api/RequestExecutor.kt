package app.api

import kotlinx.coroutines.CancellationException

/**
 * Runs a suspend backend call and turns its outcome into a value: Success with the parsed body, or
 * Error with the failure's message (an HTTP error status, no connection, an unreadable body).
 * Cancellation is passed on, so a cancelled load stops. view is the screen the call is made for.
 */
object RequestExecutor {

    suspend fun <T> execute(view: Any? = null, call: suspend () -> T): Result2<T> =
        try {
            Result2.Success(call())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result2.Error(e.message ?: e.toString())
        }

    suspend fun <T> d(view: Any? = null, call: suspend () -> T): Result<T> =
        when (val result = execute(view, call)) {
            is Result2.Success -> Result.Success(result.result)
            is Result2.Error -> Result.Error(result.error)
            else -> Result.Error(result.toString())
        }
}

suspend fun <T> execute(view: Any? = null, call: suspend () -> T): Result<T> = RequestExecutor.d(view, call)
