package ui.base

import app.presenter.base3.MvpPresenter

/**
 * Adds nothing to MvpPresenter; it only gives ShortcutsPresenter a contract type of its own.
 */
interface ShortcutsPresenterContract<V> : MvpPresenter<V> {

}
