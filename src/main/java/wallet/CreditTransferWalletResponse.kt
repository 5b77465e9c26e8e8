/*
 * Describes the Gson-parsed reply to a wallet credit transfer. The top level carries success and
 * info around a CreditTransferData payload, which exposes the transferred amountRial and the
 * resulting Transaction list while keeping a CreditData balance snapshot private. CreditData
 * groups six integer credit and profit figures, readable only through its toString output.
 */
package wallet

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import app.network.BaseResponse

data class CreditTransferWalletResponse(
    @SerializedName("data")
    val data: CreditTransferData? = null,
    @SerializedName("success")
    private val success: Boolean? = null,
    @SerializedName("info")
    private val info: String? = null
):BaseResponse(){
    override fun toString(): String {
        return "ResCreditTransferWithWallet(data=$data, success=$success, info=$info)"
    }

    data class CreditTransferData(
        @SerializedName("amountRial")
        val amountRial: Int? = null,
        @SerializedName("credit")
        private val credit: CreditData? = null,
        @SerializedName("transactions")
        val transactions: List<Transaction>? = null
    ) {
        override fun toString(): String {
            return "Data(amountRial=$amountRial, credit=$credit, transactions=$transactions)"
        }
    }

    /**
     * Each figure is a nullable Int, so a key absent from the JSON stays null rather than becoming
     * zero.
     */
    data class CreditData(
        @SerializedName("blockedCredit")
        private val blockedCredit: Int? = null,
        @SerializedName("current")
        private val current: Int? = null,
        @SerializedName("allTimeProfit")
        private val allTimeProfit: Int? = null,
        @SerializedName("profitedCredit")
        private val profitedCredit: Int? = null,
        @SerializedName("blockedProfit")
        private val blockedProfit: Int? = null,
        @SerializedName("allTime")
        private val allTime: Int? = null
    ){
        override fun toString(): String {
            return "Credit(blockedCredit=$blockedCredit, current=$current, allTimeProfit=$allTimeProfit, profitedCredit=$profitedCredit, blockedProfit=$blockedProfit, allTime=$allTime)"
        }
    }
}
