package app.model

/**
 * One page of a paged list: the page number and how many entries it holds, sent as the query
 * (the same names the list endpoints take: page, numberInPage).
 */
class PageRequest(private val page: Int, private val numberInPage: Int) {

    fun toBody(): Map<String, String> =
        mapOf("page" to page.toString(), "numberInPage" to numberInPage.toString())
}
