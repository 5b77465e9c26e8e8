package app.shop.product

import app.data.DataManager

/** The shop's interactor that SelfFactory builds over the DataManager; nothing in the tree calls a member. */
class ShopInteractor(val dataManager: DataManager)
