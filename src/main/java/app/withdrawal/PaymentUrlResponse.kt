/*
 * Gson model of a purchase answer: each property maps to the JSON key in its SerializedName, and
 * the nested classes hold the data block, the credit and gateway details, the gateway list and the
 * wallet. The same Details shape is read from three keys: details, stateDetails and
 * purchaseStateDetails. Every constructor parameter has a default, so Kotlin gives these classes a
 * no-argument constructor. A key absent from the JSON therefore keeps its default: null, false, an
 * empty list or, for a gateway's available and enabled flags, true. A gateway's transient fields
 * (iconRes, selected, isAvailable) are skipped by Gson and by Java serialization, which restores
 * them as null or false.
 */
package app.withdrawal

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import common.InsuranceOption
import java.io.Serializable
import java.util.ArrayList

/**
 * The answer to a purchase request: the gateway URL to open (data.url), or what the wallet and the
 * credit can pay for it.
 */
data class PaymentUrlResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("description") var description: String? = null,
    @SerializedName("orderId") var orderId: String? = null,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("details") var details: Details? = null,
    @SerializedName("stateDetails") var stateDetails: Details? = null,
    @SerializedName("purchaseStateDetails") var purchaseStateDetails: Details? = null,
    @SerializedName("wallet") var wallet: Wallet? = null
) : BaseResponse() {

    /**
     * Properties declared in the class body, such as postage, are left out of the data class's
     * equals, hashCode, toString and copy.
     */
    data class Data(
        @SerializedName("url") var url: String? = null,
        @SerializedName("paymentUrl") var paymentUrl: String? = null,
        @SerializedName("transactionId") var transactionId: String? = null,
        @SerializedName("amount") var amount: String? = null,
        @SerializedName("creditAmount") var creditAmount: String? = null,
        @SerializedName("creditEnabled") var creditEnabled: Boolean = false,
        @SerializedName("hasEnoughCredit") var hasEnoughCredit: Boolean = false,
        @SerializedName("creditMessage") var creditMessage: String? = null,
        @SerializedName("useCredit") var useCredit: Boolean = false,
        @SerializedName("gateways") var gateways: Gateways? = null
    ) : BaseResponse() {
        /**
         * A read-only second name for creditEnabled.
         */
        val isCreditEnabled: Boolean
            get() = creditEnabled

        /** The courier's charge on a shop purchase, in rial. */
        @SerializedName("postage") var postage: Long? = null
    }

    /**
     * Credit is described by several independent flags (creditSufficient, hasEnoughCredit,
     * hasCredit, creditEnabled); none is derived from another here.
     */
    data class Details(
        @SerializedName("transactionId") var transactionId: String? = null,
        @SerializedName("paymentUrl") var paymentUrl: String? = null,
        @SerializedName("creditEnabled") var creditEnabled: Boolean = false,
        @SerializedName("creditSufficient") var creditSufficient: Boolean = false,
        @SerializedName("hasCredit") var hasCredit: Boolean = false,
        @SerializedName("hasEnoughCredit") var hasEnoughCredit: Boolean = false,
        @SerializedName("creditTitle") var creditTitle: String? = null,
        @SerializedName("creditValue") var creditValue: String? = null,
        @SerializedName("creditAmount") var creditAmount: String? = null,
        @SerializedName("creditDescription") var creditDescription: String? = null,
        @SerializedName("creditDetail") var creditDetail: String? = null,
        @SerializedName("remaining") var remaining: String? = null,
        @SerializedName("wallet") var wallet: String? = null,
        @SerializedName("credit") var credit: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("gatewayEnabled") var gatewayEnabled: Boolean = false,
        @SerializedName("gateways") var gateways: ArrayList<Gateway>? = null
    ) : BaseResponse() {
        val isCreditSufficient: Boolean
            get() = creditSufficient

        val isCreditEnabled: Boolean
            get() = creditEnabled

        val isGatewayEnabled: Boolean
            get() = gatewayEnabled
    }

    /**
     * Wraps the list under the items key; an absent key leaves the empty list.
     */
    data class Gateways(
        @SerializedName("items") var items: ArrayList<Gateway> = ArrayList()
    ) : BaseResponse()

    /**
     * A payment gateway the user may choose; url is the page that pays through it.
     */
    class Gateway(
        @SerializedName("id") var gatewayId: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("title") private var title: String? = null,
        @SerializedName("url") var url: String = "",
        @SerializedName("imageUrl") var imageUrl: String? = null,
        @SerializedName("available") var available: Boolean = true,
        @SerializedName("isCredit") var isCredit: Boolean = false,
        @SerializedName("enabled") var isEnabled: Boolean = true,
        @Transient var iconRes: Int? = null,
        @Transient var selected: Boolean = false
    ) : InsuranceOption(), Serializable {
        /** The flight invoice's mark of its own wallet entry, apart from the server's available; a fetched gateway has none. */
        @Transient
        @set:JvmName("markAvailable")
        var isAvailable: Boolean = false

        /**
         * Method forms of the id and the raw title. title() can return null, while getTitle below
         * gives an empty string instead.
         */
        fun gatewayId(): String? = gatewayId

        fun title(): String? = title

        /**
         * Never null: a missing image URL becomes an empty string.
         */
        fun imageUrl(): String = imageUrl.orEmpty()

        /**
         * The InsuranceOption view of a gateway: each null field is reported as an empty string,
         * so a gateway without an id has an empty item id.
         */
        override fun getItemId(): String = gatewayId.orEmpty()

        override fun getTitle(): String = title.orEmpty()

        override fun getLogoUrl(): String = imageUrl.orEmpty()
    }

    /**
     * The balance arrives as a string; isEnabled and isSufficient stay false when their keys are
     * absent.
     */
    data class Wallet(
        @SerializedName("accountId") var accountId: String? = null,
        @SerializedName("balance") var balance: String? = null,
        @SerializedName("enabled") var isEnabled: Boolean = false,
        @SerializedName("sufficient") var isSufficient: Boolean = false
    ) : BaseResponse()
}
