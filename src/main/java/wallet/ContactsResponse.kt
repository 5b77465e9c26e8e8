/*
 * Holds the Gson-parsed reply to a contacts check: success, info and a Data wrapper whose
 * resultUsers list gives, per number, a name, whether it belongs to a user and a wallet address.
 * Callers read data, number, name and walletAddress; the private fields show up only in toString.
 */
package wallet

import com.google.gson.annotations.SerializedName
import app.network.BaseResponse

data class ContactsResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    private val success: Boolean? = null,
    @SerializedName("info")
    private val info: String? = null
):BaseResponse(){
    override fun toString(): String {
        return "ResAppContacts(data=$data, success=$success, info=$info)"
    }

    data class Data(
        @SerializedName("resultUsers")
        val resultUsers: ArrayList<ResultUsersItem>? = null
    ){
        override fun toString(): String {
            return "Data(resultUsers=$resultUsers)"
        }
    }

    /**
     * Each property defaults to null, so a key missing from the JSON leaves its value null rather
     * than failing.
     */
    data class ResultUsersItem(
        @SerializedName("number")
        val number: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("isUser")
        private val isUser: Boolean? = null,
        @SerializedName("walletAddress")
        val walletAddress: String? = null
    ){
        override fun toString(): String {
            return "ResultUsersItem(number=$number, name=$name, isUser=$isUser, walletAddress=$walletAddress)"
        }
    }
}
