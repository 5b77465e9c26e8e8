/*
 * A presenter contract with one operation, loadCategories, for views of type BillListView.
 */
package history

import app.ui.cards.BillListView
import app.presenter.base3.MvpPresenter

interface DetailView<V : BillListView> : MvpPresenter<V> {
    fun loadCategories()
}
