/*
 * Adds updateFavoriteState to the base MvpPresenter contract for view type V.
 */
package app.favorites

import app.presenter.base3.MvpPresenter
import pk.CreditIncreaseContract
import user.InputEvent

interface FavoriteView<V : CreditIncreaseContract> : MvpPresenter<V> {
    fun updateFavoriteState(userPhoneNumber: InputEvent, position:Int)
}
