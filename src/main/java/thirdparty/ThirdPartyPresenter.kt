/*
 * Presenter contract for pricing third-party insurance from form data and supplying selectable
 * validity periods.
 */
package thirdparty

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo

interface ThirdPartyPresenter<V : ThirdPartyView> : MvpPresenter<V> {
    fun calculatePrices(thirdPartyInsuranceInfo: ThirdPartyInsuranceInfo)
    fun loadPeriods()
}
