/*
 * Request body for moving an amount, typed as Number under "amountRial", to the wallet named in
 * "destinationWallet".
 */
package wallet

import com.google.gson.annotations.SerializedName

data class CreditTransferWalletRequest(
    @SerializedName("amountRial")
    private val amountRial: Number? = null,
    @SerializedName("destinationWallet")
    private val destinationWallet: String? = null
){
    override fun toString(): String {
        return "ReqCreditTransferWithWallet(amountRial=$amountRial, destinationWallet=$destinationWallet)"
    }
}
