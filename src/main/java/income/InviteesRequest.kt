package income

import ir.mimelin.android.utils.AccountType
import ir.mimelin.android.utils.Period

/**
 * The query of an invitees count (user/latestInviteesCount): the page, the span it covers and the
 * kind of invitees counted.
 */
class InviteesRequest(
    private val page: Int,
    private val period: Period,
    private val type: AccountType
) {
    fun toMap(): Map<String, String> = mapOf(
        "page" to page.toString(),
        "period" to period.value,
        "type" to type.type
    )
}
