package app.contract

import app.presenter.base3.MvpPresenter

/**
 * Adds nothing to MvpPresenter, and V has no upper bound.
 */
interface ContractPresenter<V> : MvpPresenter<V>
