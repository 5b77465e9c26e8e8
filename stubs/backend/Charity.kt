/*
 * Part of the backend stand-in (see Backend.kt): charities (seed/charity.json: the charity list in
 * groups, the least donation, and each user's recurrent donations). A one-time donation is a
 * transaction (Routes.purchase), recorded once it is paid; a recurrent donation is a schedule the
 * user creates, edits and cancels.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import backend.Routes.Companion.ok
import com.google.gson.Gson
import java.io.File
import java.util.UUID

/** A charity; [elementKey] names the element (seed/elements.json) whose banner its screen shows, if it has one. */
class CharityInfo(val id: String = "", val name: String = "", val title: String = "", val displayName: String = "",
                  val logoUrl: String = "", val imageUrl: String = "", val description: String = "",
                  val elementKey: String? = null)

class CharityGroup(val title: String = "", val charities: List<CharityInfo> = emptyList())

/** A recurrent donation of [amount] rial to [charityId] every [period] days. */
class Recurrent(val id: String = "", val charityId: String = "", var amount: Long = 0, var period: Int = 30,
                var notifyOnPayment: Boolean = false, var notifyOnLowCredit: Boolean = false)

/** A paid one-time donation. */
class Donation(val phone: String, val charityId: String, val amountRial: Long)

class Charities(val groups: List<CharityGroup> = emptyList(), val minimumToman: Long = 200,
                recurrent: Map<String, List<Recurrent>> = emptyMap()) {
    /** Each user's recurrent donations, by phone. */
    val recurrent: MutableMap<String, MutableList<Recurrent>> = recurrent.mapValuesTo(HashMap()) { it.value.toMutableList() }
    val donations = mutableListOf<Donation>()

    fun charity(id: String?): CharityInfo? = groups.flatMap { it.charities }.firstOrNull { it.id == id }

    companion object {
        fun load(files: File?): Charities = File(files?.parentFile, "charity.json").takeIf { it.isFile }
            ?.let { Gson().fromJson(it.readText(), Charities::class.java) } ?: Charities()
    }
}

private val PERIODS = setOf(1, 7, 30)

fun Routes.charity() {
    val charities = state.charity

    on("GET", "products/charity/showcase/all", protected = true) {
        json(mapOf("success" to true, "data" to charities.groups))
    }

    // A one-time donation of amountToman to charityId, paid as a transaction.
    on("POST", "transaction/goodwill/charity", protected = true) { call ->
        val charity = charities.charity(call.field("charityId")) ?: return@on fail(404, "No such charity")
        val toman = call.field("amountToman").toLongOrNull() ?: 0
        if (toman < charities.minimumToman) return@on fail(400, "The least donation is ${charities.minimumToman} toman")
        purchase(call, "charity", "Donation to ${charity.name}", toman * 10, reference = charity.id) { t ->
            charities.donations += Donation(t.phone, charity.id, t.amountRial)
        }
    }

    on("GET", "schedule/payment/recurrent", protected = true) { call ->
        val list = charities.recurrent[call.user.phone].orEmpty().map {
            mapOf("id" to it.id, "amount" to it.amount, "period" to it.period, "notifyOnPayment" to it.notifyOnPayment,
                "notifyOnLowCredit" to it.notifyOnLowCredit, "detail" to mapOf("charity" to charities.charity(it.charityId)))
        }
        json(mapOf("success" to true, "data" to list))
    }

    // Creates (POST: charityId is the charity) or edits (PUT: charityId is the donation's id) a recurrent donation.
    for (method in listOf("POST", "PUT")) on(method, "schedule/payment/recurrent/charity", protected = true) { call ->
        val body = Gson().fromJson(call.request.body.readUtf8(), Recurrent::class.java)
        if (body.amount < charities.minimumToman * 10) return@on fail(400, "The least donation is ${charities.minimumToman} toman")
        if (body.period !in PERIODS) return@on fail(400, "Choose a daily, weekly or monthly donation")
        val list = charities.recurrent.getOrPut(call.user.phone) { mutableListOf() }
        if (method == "POST") {
            val charity = charities.charity(body.charityId) ?: return@on fail(404, "No such charity")
            list += Recurrent(UUID.randomUUID().toString().take(8), charity.id, body.amount, body.period,
                body.notifyOnPayment, body.notifyOnLowCredit)
            return@on ok("Your recurrent donation to ${charity.name} is set")
        }
        val recurrent = list.firstOrNull { it.id == body.charityId } ?: return@on fail(404, "No such recurrent donation")
        recurrent.amount = body.amount
        recurrent.period = body.period
        recurrent.notifyOnPayment = body.notifyOnPayment
        recurrent.notifyOnLowCredit = body.notifyOnLowCredit
        ok("Your recurrent donation is changed")
    }

    on("DELETE", "schedule/payment/recurrent/all/{id}", protected = true) { call ->
        val list = charities.recurrent[call.user.phone]
        if (list?.removeIf { it.id == call.path["id"] } != true) return@on fail(404, "No such recurrent donation")
        ok("Your recurrent donation is cancelled")
    }
}
