/*
 * Models a Gson request body: a list of phone-and-name entries serialized under the "numbers" key,
 * with each entry held in a nested NumbersItem.
 */
package wallet

import com.google.gson.annotations.SerializedName
import app.network.BaseResponse

data class ContactsCheckRequest(
    @SerializedName("numbers")
    private val numbers: List<NumbersItem>? = null
):BaseResponse(){
    override fun toString(): String {
        return "ReqContactsToCheck(numbers=$numbers)"
    }

    /**
     * Both fields are private, so an entry's values can only be set through the constructor.
     */
    data class NumbersItem(
        @SerializedName("phone")
        private val phone: String? = null,
        @SerializedName("name")
        private val name: String? = null
    ){
        override fun toString(): String {
            return "NumbersItem(phone=$phone, name=$name)"
        }
    }
}
