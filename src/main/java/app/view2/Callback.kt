package app.view2

import ir.mimelin.android.helper.Operator
import app.presenter.base3.MvpPresenter

interface Callback<V : ListView> : MvpPresenter<V> {
    /**
     * The helper argument is nullable, so implementations must accept null.
     */
    fun onHelperResult(helper: Operator?, text: String)
}
