/*
 * Presenter contract for insurance views whose one entry point receives a BodyInsuranceInfo.
 */
package app.presenter.insurance

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo

interface InsuranceInfoPresenterContract<V : InsuranceView> : MvpPresenter<V>{
    fun showInsuranceInfo(bodyInsuranceInfo: BodyInsuranceInfo)
}
