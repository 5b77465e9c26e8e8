/*
 * Carries one transactions page Gson fills. Its accessor methods return the properties as they
 * are, nulls included.
 */
package user

import app.model.CreditData
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import userdata.Account
import java.util.ArrayList

/**
 * A page of the wallet's transactions (user/wallet/latest, user/wallet/details), with the account.
 */
data class TransactionsPageResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("user") var user: Account? = null
) : BaseResponse() {

    fun data(): Data? = data

    data class Data(
        @SerializedName("items") var items: ArrayList<CreditData>? = null
    ) : BaseResponse() {
        /**
         * Returns null rather than an empty list when the items key is absent, so callers must
         * check.
         */
        fun items(): ArrayList<CreditData>? = items
    }
}
