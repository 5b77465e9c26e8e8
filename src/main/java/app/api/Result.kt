package app.api

/**
 * The outcome of a suspend request run through RequestExecutor.d or execute: the parsed body, or
 * the error's message.
 */
sealed class Result<out T> {
    data class Success<T>(val result: T) : Result<T>()

    data class Error(val error: String) : Result<Nothing>()
}
