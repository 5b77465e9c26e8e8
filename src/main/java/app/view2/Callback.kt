package app.view2

import ir.mimelin.android.helper.Operator
import app.presenter.base3.MvpPresenter

interface Callback<V : ListView> : MvpPresenter<V> {
    /**
     * Looks up the bills of the number [text] on the operator [helper].
     */
    fun onHelperResult(helper: Operator, text: String)
}
