/*
 * Presenter contract for loading the user profile into a credit view.
 */
package profile2

import app.credit.CreditView
import app.presenter.base3.MvpPresenter

interface ProfilePresenter<V : CreditView>  : MvpPresenter<V> {
    fun loadProfile()
}
