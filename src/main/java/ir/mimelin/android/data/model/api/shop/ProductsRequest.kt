package ir.mimelin.android.data.model.api.shop

/**
 * The query of GET shop/products: the products of one category, sub-category or store, a page at a
 * time. Callers name the kind of id, the page and its size under two sets of names (idType/pageNo/
 * pageSize and type/page/perPage); either set may be given.
 */
class ProductsRequest(
    idType: IdType? = null,
    val id: String,
    pageNo: Int = 0,
    pageSize: Int = 10,
    type: IdType? = null,
    page: Int? = null,
    perPage: Int? = null,
) {
    val idType: IdType = idType ?: type ?: IdType.CategoryId
    val pageNo: Int = page ?: pageNo
    val pageSize: Int = perPage ?: pageSize

    /** The query parameters: the id under its kind's key, then page and pageSize. */
    @get:JvmName("mapData")
    val mapData: Map<String, String>
        get() = mapOf(idType.value to id, "page" to pageNo.toString(), "pageSize" to pageSize.toString())

    fun getMapData(): Map<String, String> = mapData

    /** The kind of id, with the query key it is sent under. */
    enum class IdType(val value: String) {
        CategoryId("categoryId"),
        SubCategoryId("subCategoryId"),
        ShopId("shopId")
    }
}
