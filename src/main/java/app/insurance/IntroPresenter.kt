package app.insurance

import app.presenter.base3.MvpPresenter

/**
 * Adds no members to MvpPresenter; views depend on this narrower type.
 */
interface IntroPresenter<V> : MvpPresenter<V>
