package app.presenter.base

import app.presenter.base3.MvpPresenter

/**
 * Marker interface; adds no members to MvpPresenter.
 */
interface BaseMvpPresenter<V> : MvpPresenter<V>
