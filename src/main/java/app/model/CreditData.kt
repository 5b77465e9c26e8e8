package app.model

import com.google.gson.annotations.SerializedName

/**
 * One row of the wallet's transaction list (user/wallet/latest): its title, date and amount in
 * rial, whether it came in or went out, and the profit it belongs to. type 2 marks the row that
 * shows the next page loading.
 */
class CreditData {
    @SerializedName("type")
    private var type: Int = 0

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("date")
    var date: String = ""
        private set

    @SerializedName("amount")
    private var amount: Amount? = null

    @SerializedName("isIncome")
    private var isIncome: Boolean = false

    @SerializedName("isOutgoing")
    private var isOutgoing: Boolean = false

    @SerializedName("profit")
    private var profit: Profit? = null

    @SerializedName("status")
    val status: Status? = null

    /** The row as the purse's list shows it: its title, the profit it belongs to, the signed amount (rial). */
    val detail: Detail get() = Detail(title, profit?.info()?.name(), amount?.value())

    class Detail(val title: String?, val subtitle: String?, val amount: Long?)

    fun type(): Int = type

    fun setType(type: Int) {
        this.type = type
    }

    fun title(): String? = title

    fun date(): String? = date

    fun amount(): Amount? = amount

    fun isIncome(): Boolean = isIncome

    fun isOutgoing(): Boolean = isOutgoing

    fun profit(): Profit? = profit

    class Amount {
        @SerializedName("value")
        private var value: Long? = null

        fun value(): Long? = value
    }

    class Profit {
        @SerializedName("info")
        private var info: Info? = null

        fun info(): Info? = info
    }

    class Status {
        @SerializedName("code")
        val code: Int = 0
    }

    class Info {
        @SerializedName("name")
        private var name: String? = null

        fun name(): String? = name
    }
}
