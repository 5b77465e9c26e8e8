/*
 * Part of the backend stand-in (see Backend.kt): the shop of the purchase tab and ShopActivity. Its
 * catalogue (categories with sub-categories, stores, products with colours, stock, prices and
 * discounts, the provinces and cities it sends to) comes from seed/shop.json and is paged as the app
 * asks; an order (transaction/shop/product) is checked against it and creates the transaction that
 * pays it (Routes.purchase, Payments.kt); my purchases are the user's paid orders.
 * Prices are in rial; the app shows products' prices in toman (basePrice, discountedPrice).
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File

class ShopSubCategory(val id: String = "", val title: String = "")

class ShopCategory(val id: String = "", val title: String = "", val priority: Int = 0,
                   val description: String = "", val subCategories: List<ShopSubCategory> = emptyList())

/** A store; picture is a file name in the seed's files folder (its logo and banner). */
class ShopStore(val id: String = "", val title: String = "", val description: String = "",
                val picture: String? = null)

class ShopColor(val id: String = "", val name: String = "", val colorCode: String = "")

class ShopSpecification(val title: String = "", val value: String = "")

/** A field of a product's order form; type is the app's FieldType value (text, province, city...), options a check list's. */
class ShopField(val type: String = "", val title: String = "", val options: List<String> = emptyList())

/**
 * A product: its price in rial and its discount in percent, what is left in stock and the most one
 * order takes, its delivery prices (null: not sent that way), and the share of the price that the
 * buyer and the one who referred them earn (percent).
 */
class ShopProduct(
    val id: String = "", val title: String = "", val description: String = "", val storeId: String = "",
    val categoryId: String = "", val subCategoryId: String = "", val priceRial: Long = 0, val discount: Int = 0,
    var stock: Int = 0, val maxPerOrder: Int = 1, val userProfitPercent: Int = 0, val parentProfitPercent: Int = 0,
    val colors: List<ShopColor> = emptyList(), val specifications: List<ShopSpecification> = emptyList(),
    val pictures: List<String> = emptyList(), val courierRial: Long? = null, val postalRial: Long? = null,
    val requiredFields: List<ShopField> = emptyList(),
) {
    /** The price after the discount, in rial. */
    val discountedRial: Long get() = priceRial * (100 - discount) / 100
}

class ShopProvince(val name: String = "", val cities: List<String> = emptyList())

/** An order: whose it is, what the goods and the postage cost (rial), its form's values by field type, and the transaction that pays it. */
class ShopOrder(val orderId: Long, val phone: String, val amountRial: Long, val postageRial: Long, val fields: Map<String, List<String>>) {
    var transactionId = ""
}

class Shop(val categories: List<ShopCategory> = emptyList(), val stores: List<ShopStore> = emptyList(),
           val products: List<ShopProduct> = emptyList(), val provinces: List<ShopProvince> = emptyList()) {
    @Transient
    val orders = mutableListOf<ShopOrder>()

    fun category(id: String?) = categories.firstOrNull { it.id == id }
    fun store(id: String?) = stores.firstOrNull { it.id == id }
    fun product(id: String?) = products.firstOrNull { it.id == id }

    companion object {
        fun fromSeed(dir: File): Shop =
            File(dir, "shop.json").takeIf { it.isFile }?.let { Gson().fromJson(it.readText(), Shop::class.java) } ?: Shop()
    }
}

/** A page of [list]: page counts from 0; pageSize items each. */
private fun <T> List<T>.page(call: Call): List<T> {
    val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
    val size = call.query("pageSize")?.toIntOrNull()?.coerceAtLeast(1) ?: 10
    return drop(page * size).take(size)
}

fun Routes.shop() {
    val shop = state.shop
    fun category(c: ShopCategory) = mapOf(
        "categoryId" to c.id, "title" to c.title, "description" to c.description, "priority" to c.priority,
        "enabled" to true, "hasProduct" to shop.products.any { it.categoryId == c.id },
        "subCategories" to c.subCategories.map { mapOf("id" to it.id, "title" to it.title) })

    // A store's sub-categories are those its products are in.
    fun store(call: Call, s: ShopStore) = mapOf(
        "id" to s.id, "title" to s.title, "description" to s.description, "icon" to file(call, s.picture),
        "logoUrl" to file(call, s.picture), "bannerUrl" to file(call, s.picture),
        "subCategories" to shop.categories.flatMap { it.subCategories }
            .filter { sub -> shop.products.any { it.storeId == s.id && it.subCategoryId == sub.id } }
            .map { mapOf("id" to it.id, "title" to it.title) })

    fun product(call: Call, p: ShopProduct) = mapOf(
        "id" to p.id, "title" to p.title, "description" to p.description, "price" to p.priceRial,
        "discount" to p.discount.toFloat(), "discountPercentage" to p.discount,
        "basePrice" to p.priceRial / 10, "discountedPrice" to p.discountedRial / 10,
        "icon" to file(call, p.pictures.firstOrNull()), "images" to p.pictures.map { file(call, it) },
        "finite" to mapOf("count" to p.stock, "maxNumber" to minOf(p.stock, p.maxPerOrder)),
        "colors" to p.colors.map { mapOf("id" to it.id, "name" to it.name, "colorCode" to it.colorCode) },
        "specifications" to p.specifications.map { mapOf("title" to it.title, "value" to it.value) },
        "userProfit" to p.discountedRial * p.userProfitPercent / 100,
        "parentProfit" to p.discountedRial * p.parentProfitPercent / 100,
        "hasCourierDelivery" to (p.courierRial != null), "courierDeliveryPrice" to p.courierRial,
        "hasPostalDelivery" to (p.postalRial != null), "postalDeliveryPrice" to p.postalRial,
        "requiredFields" to p.requiredFields.map { f -> mapOf("type" to f.type, "title" to f.title, "options" to f.options.map { mapOf("title" to it) }) },
        "relatedCategory" to listOfNotNull(shop.category(p.categoryId)).map { category(it) },
        "relatedStore" to listOfNotNull(shop.store(p.storeId)).map { store(call, it) })

    // Categories by priority, highest first.
    on("GET", "shop/categories") { call ->
        json(mapOf("success" to true,
            "data" to shop.categories.sortedByDescending { it.priority }.page(call).map { category(it) }))
    }

    on("GET", "shop/stores") { call ->
        json(mapOf("success" to true, "data" to shop.stores.page(call).map { store(call, it) }))
    }

    // The newest products first (the seed lists them oldest first).
    on("GET", "shop/products/latest") { call ->
        json(mapOf("success" to true, "data" to shop.products.reversed().page(call).map { product(call, it) }))
    }

    // A category's sub-categories, and the stores that sell in it.
    on("GET", "shop/category/{categoryId}") { call ->
        val c = shop.category(call.path["categoryId"]) ?: return@on fail(404, "No such category")
        val stores = shop.stores.filter { s -> shop.products.any { it.storeId == s.id && it.categoryId == c.id } }
        json(mapOf("success" to true, "data" to mapOf(
            "subCategories" to category(c)["subCategories"], "stores" to stores.map { store(call, it) })))
    }

    on("GET", "shop/moreInfo/{type}") { call ->
        val id = call.query("id")
        val data = when (call.path["type"]) {
            "store" -> shop.store(id)?.let { mapOf("store" to store(call, it)) }
            "category" -> shop.category(id)?.let { mapOf("category" to category(it)) }
            "product" -> shop.product(id)?.let { mapOf("product" to product(call, it)) }
            else -> null
        } ?: return@on fail(404, "Nothing found")
        json(mapOf("success" to true, "data" to data))
    }

    // The products of one category, sub-category or store (the query key names which).
    on("GET", "shop/products") { call ->
        val list = shop.products.filter {
            (call.query("categoryId")?.let { id -> it.categoryId == id } ?: true) &&
                (call.query("subCategoryId")?.let { id -> it.subCategoryId == id } ?: true) &&
                (call.query("shopId")?.let { id -> it.storeId == id } ?: true)
        }
        json(mapOf("success" to true, "data" to list.page(call).map { product(call, it) }))
    }

    on("GET", "shop/cities") {
        json(mapOf("success" to true, "data" to shop.provinces.map { p ->
            mapOf("name" to p.name, "cities" to p.cities.map { mapOf("name" to it) })
        }))
    }

    // An order: the product in stock, as many as one order takes, one of its colours when it has any,
    // each field of its form filled (a city of the chosen province), sent a way the product is sent.
    on("POST", "transaction/shop/product", protected = true) { call ->
        val p = shop.product(call.field("productId")) ?: return@on fail(404, "No such product")
        val number = call.field("number").toIntOrNull() ?: 0
        if (number < 1 || number > minOf(p.stock, p.maxPerOrder)) return@on fail(400, "Not as many in stock")
        val colors = call.field("colors").takeIf { it.isNotEmpty() }
            ?.let { JsonParser.parseString(it).asJsonArray.map { c -> c.asJsonObject.get("colorCode")?.asString.orEmpty() } }
            .orEmpty()
        if (p.colors.isNotEmpty() && (colors.isEmpty() || colors.any { c -> p.colors.none { it.colorCode == c } }))
            return@on fail(400, "Choose a colour")
        val values = call.field("requiredFields").takeIf { it.isNotEmpty() }
            ?.let { JsonParser.parseString(it).asJsonArray.map { it.asJsonObject } }.orEmpty()
            .associate { it.get("type")?.asString.orEmpty() to it.getAsJsonArray("value")?.map { v -> v.asString.trim() }.orEmpty() }
        val sent = values.mapValues { it.value.firstOrNull().orEmpty() }
        p.requiredFields.firstOrNull { sent[it.type].isNullOrEmpty() }?.let { return@on fail(400, "Fill in ${it.title}") }
        sent["city"]?.let { city ->
            if (shop.provinces.none { it.name == sent["province"] && city in it.cities }) return@on fail(400, "No such city")
        }
        val courier = call.field("isCourier") == "true"
        val postage = (if (courier) p.courierRial else p.postalRial) ?: return@on fail(400, "Not sent that way")
        val order = ShopOrder(1000L + shop.orders.size + 1, call.user.phone, p.discountedRial * number, postage, values)
        val fields = mapOf("isSummaryResult" to true, "isShop" to true, "code" to "SH-${order.orderId}",
            "orderId" to order.orderId.toString(), "details" to mapOf("product" to mapOf("id" to p.id)),
            "detail" to mapOf("productInfo" to mapOf("count" to number, "product" to product(call, p))),
            "buttonStyle" to mapOf("text" to "Being sent"))
        // The pending transaction of the goods and the postage; paying it takes them from the stock. The
        // pre-invoice reads the goods' amount and the postage in rial.
        val answer = purchase(call, "shop", p.title, order.amountRial + order.postageRial, fields, p.id,
            mapOf("amount" to order.amountRial.toString(), "postage" to order.postageRial)) {
            p.stock -= number
        }
        if (answer.status.contains(" 200 ")) {
            order.transactionId = state.payments.transactions.values.last().id
            shop.orders += order
        }
        answer
    }

    // The user's paid orders, newest first: their transactions, marked as on their way.
    on("GET", "shop/myPurchases", protected = true) { call ->
        val paid = shop.orders.filter { it.phone == call.user.phone }
            .mapNotNull { state.payments.transactions[it.transactionId] }.filter { it.paid }.sortedByDescending { it.created }
        json(mapOf("success" to true, "data" to paid.page(call).map { t ->
            val json = transactionJson(t)
            json + ("status" to (json["status"] as Map<*, *>) + ("isActive" to true))
        }))
    }
}
