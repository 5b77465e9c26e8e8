/*
 * Presenter contract for third-party insurance quotes, which turns the view's entries into an
 * order request.
 */
package thirdparty2

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo

interface ThirdPartyInsurancePresenter<V : ThirdPartyInsuranceView> : MvpPresenter<V> {

    fun requestQuote(mInfo: ThirdPartyInsuranceInfo)

}
