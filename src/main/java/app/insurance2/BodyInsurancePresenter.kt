/*
 * Actions the body-insurance screen asks of its presenter, each answered through callbacks on a
 * BodyInsuranceView.
 */
package app.insurance2

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo

interface BodyInsurancePresenter<V : BodyInsuranceView> : MvpPresenter<V> {

    fun loadCities(code: Int)

    fun loadRegions()

    fun uploadDocument(type: Int, realPath: String, requestId: Int)

    fun submitInsurance(bodyInsuranceInfo: BodyInsuranceInfo)

}
