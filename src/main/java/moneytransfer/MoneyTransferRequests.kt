package moneytransfer

import com.google.gson.annotations.SerializedName

/**
 * Request bodies of this group.
 */
class MoneyTransferRequests {
    /** The request, encoded (PayloadEncryptor), as transaction/{secret} takes it. */
    open class Request(@SerializedName("payload") val payload: String? = null)
}
