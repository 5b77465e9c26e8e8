package app.presenter.entrance

import app.presenter.base3.MvpPresenter
import danaentrance.EntranceView

/** The contract PresenterFactories exposes danaentrance.EntrancePresenter under. */
interface EntrancePresenter<V : EntranceView> : MvpPresenter<V>
