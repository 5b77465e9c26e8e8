/*
 * Presenter contract whose only own call, loadData2, requests insurance items for an
 * InsuranceContract view.
 */
package app.insurance.base

import app.insurance.contract.InsuranceContract
import app.presenter.base3.MvpPresenter

interface DataPresenter<V : InsuranceContract> : MvpPresenter<V> {
    fun loadData2()
}
