package entity

import app.shop.api.Store

/**
 * One row of the purchase tab's store strip (ShopShowcaseAdapter.StoreAdapter). store is var, so
 * StorePagingSource can write a loaded store into a placeholder row without recreating it.
 */
data class StoreShowCaseData(var store: Store?)
