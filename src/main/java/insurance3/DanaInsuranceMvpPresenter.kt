/*
 * Declares the Dana insurance actions a view starts: submitting form data and loading cities.
 */
package insurance3

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.dana.DanaInsuranceInfo

interface DanaInsuranceMvpPresenter<V : DanaInsuranceView> : MvpPresenter<V> {

    fun submitDanaInsurance(info: DanaInsuranceInfo)

    fun loadPlans(id: Int)
}
