/*
 * Models the outcome of an asynchronous request as a sealed hierarchy: a value, a loading marker,
 * an error message, or one of five status stages. Variants typed Nothing fit any Result2<T>
 * because T is covariant.
 */
package app.api

import app.network.ApiResult

sealed class Result2<out T> {
    data class Success<T>(val result: T) : Result2<T>()

    object Loading : Result2<Nothing>()

    data class Error(val error: String) : Result2<Nothing>()

    /**
     * Each stage carries a nullable inquiry id and an ApiResult, so a caller can read both through
     * Status without checking which stage it has.
     */
    sealed class Status(val inquiryId: Int?, val data: ApiResult?) : Result2<Nothing>() {

        class Pending(inquiryId: Int?, data: ApiResult?) : Status(inquiryId, data)

        class Running(inquiryId: Int?, data: ApiResult?) : Status(inquiryId, data)

        class Completed(inquiryId: Int?, data: ApiResult?) : Status(inquiryId, data)

        class Cancelled(inquiryId: Int?, data: ApiResult?) : Status(inquiryId, data)

        class Skipped(inquiryId: Int?, data: ApiResult?) : Status(inquiryId, data)
    }
}
