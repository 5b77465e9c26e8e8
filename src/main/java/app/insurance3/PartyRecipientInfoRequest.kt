/*
 * Carries the recipient and delivery details for a receipt in mutable, Serializable fields whose
 * Gson names set the JSON keys; the Kotlin property birthday is written as "birthDay".
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unset Int fields stay 0, strings empty and isExpress false, so an unfilled request still carries
 * these default values.
 */
data class PartyRecipientInfoRequest(
    @SerializedName("receiptId")
    var receiptId: Int = 0,
    @SerializedName("birthDay")
    var birthday: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("gender")
    var gender: String = "",
    @SerializedName("mobilePhone")
    var mobilePhone: String = "",
    @SerializedName("homePhone")
    var homePhone: String = "",
    @SerializedName("district")
    var district: Int = 0,
    @SerializedName("address")
    var address: String = "",
    @SerializedName("cityId")
    var cityId: Int = 0,
    @SerializedName("isExpress")
    var isExpress: Boolean = false,
    @SerializedName("deliveryTimeId")
    var deliveryTimeId: Int = 0,
    @SerializedName("policyAddress")
    var policyAddress: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("email")
    var email: String = ""
) : Serializable
