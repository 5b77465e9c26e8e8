/*
 * Presenter contract for swapping the origin and destination carriers of a search.
 */
package app.flight.search

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter
import flight.Carrier

interface TransferPresenter<V : BaseView> : MvpPresenter<V> {
  fun swapPositions(origin: Carrier, destination: Carrier)
}
