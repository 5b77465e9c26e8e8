/*
 * Wraps one ShowCaseItem as a mutable row model for the shop showcase list.
 */
package app.shop.showcase

data class ShopShowCaseData(var model: ShowCaseItem)
