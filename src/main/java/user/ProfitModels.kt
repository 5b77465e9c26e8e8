/*
 * Holds the daily profit list Gson fills, with one accessor that guards against a missing list.
 */
package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The wallet's profit day by day (user/wallet/overalldaily).
 */
data class ProfitModels(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("dailyProfits") var dailyProfits: List<DailyProfit>? = null
) : BaseResponse() {

    /**
     * Turns a null list into an empty one, so callers can iterate without a null check.
     */
    fun dailyProfits(): List<DailyProfit> = dailyProfits.orEmpty()

    /**
     * Index is nullable while dayOffset defaults to 0, so a missing index stays distinct from
     * zero.
     */
    data class DailyProfit(
        @SerializedName("label") var label: String? = null,
        @SerializedName("amount") var amount: Long = 0,
        @SerializedName("dayOffset") var dayOffset: Int = 0,
        @SerializedName("index") var index: Int? = null
    ) : BaseResponse()
}
