/*
 * Presenter contract for body insurance, exposing a single calculation request.
 */
package app.insurance.body

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo

interface BodyInsuranceMvpPresenter<V : BodyInsuranceMvpView> : MvpPresenter<V> {
    fun calculateInsurance(bodyInsuranceInfo: BodyInsuranceInfo)
}
