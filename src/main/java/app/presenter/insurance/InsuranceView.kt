/*
 * Insurance view contract that receives the id returned for a new body order.
 */
package app.presenter.insurance

import app.base.view.BaseView

interface InsuranceView : BaseView {
    fun showInsuranceId(insuranceId: Int)
}
