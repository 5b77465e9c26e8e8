package app.model

/**
 * A block of the daily profits (user/wallet/overalldaily): the index of the day it starts from and
 * how many days it holds.
 */
class TransactionRequest(private val index: Int, private val count: Int) {

    fun toBody(): Map<String, String> =
        mapOf("index" to index.toString(), "count" to count.toString())
}
