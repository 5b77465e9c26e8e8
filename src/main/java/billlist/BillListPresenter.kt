/*
 * Contract for loading a favorites list into a FavoriteView.
 */
package billlist

import app.favorite.FavoriteView
import app.presenter.base3.MvpPresenter

interface BillListPresenter<V : FavoriteView> : MvpPresenter<V> {
    fun loadBillList()
}
