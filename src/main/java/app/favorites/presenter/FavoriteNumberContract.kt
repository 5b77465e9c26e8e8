/*
 * Declares the presenter contract for saving a favorite number, new or edited.
 */
package app.favorites.presenter

import app.presenter.base3.MvpPresenter
import app.shop.view.ShopView
import user.InputEvent

interface FavoriteNumberContract<V : ShopView> : MvpPresenter<V> {

    fun saveFavoriteNumber(userPhoneNumber: InputEvent, isEdit: Boolean)

}
