package app.user

/**
 * The query of a page of the latest invitees (user/latestInvitees): the page, its size, the kind of
 * invitees (AccountType.type) and, for one refer id's invitees, that id (left out when null).
 */
class ReferralRequest(
    private val page: Int,
    private val numberInPage: String,
    private val type: String,
    private val referId: String?
) {
    fun build(): Map<String, String> {
        val map = mutableMapOf(
            "page" to page.toString(),
            "numberInPage" to numberInPage,
            "type" to type
        )
        referId?.let { map["referId"] = it }
        return map
    }
}
