/*
 * Presenter contract that adds handling of an update-check result.
 */
package verification2

import app.main.MainView
import app.presenter.base3.MvpPresenter
import update.UpdateResult

interface VerifyView<V : MainView> : MvpPresenter<V> {


    fun handleResult(e: UpdateResult?)

}
