package app.flight.search

import app.presenter.base3.MvpPresenter
import flight.Carrier

interface TransferPresenter<V> : MvpPresenter<V> {
  /**
   * Takes both carriers of a route whose ends are being swapped.
   */
  fun swapPositions(origin: Carrier, destination: Carrier)
}
