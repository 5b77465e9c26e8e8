/*
 * A presenter contract for loading the invitation history for a given request and for loading a
 * summary.
 */
package history

import app.ui.cards.PaymentOptionsView
import app.presenter.base3.MvpPresenter
import user.PreRegisterFriendsRequest

interface HistoryView<V : PaymentOptionsView> : MvpPresenter<V> {
    fun loadHistory(request: PreRegisterFriendsRequest)
    fun loadSummary()
}
