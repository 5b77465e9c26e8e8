/*
 * Holds one method that returns the given presenter unchanged, typed as a RecentPaymentPresenter.
 */
package app.presenter2

import presenter.Presenter
import presenter.RecentPaymentPresenter
import view.RecentPaymentView

class PresenterWrapper(){
    fun wrap(presenter: Presenter<RecentPaymentView>):RecentPaymentPresenter<RecentPaymentView> {
        return presenter
    }
}
