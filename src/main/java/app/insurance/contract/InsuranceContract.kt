/*
 * View contract for a screen that receives a list of showcase items.
 */
package app.insurance.contract

import app.base.view.BaseView
import charity.CharityShowcaseResponse

interface InsuranceContract : BaseView {
    fun showInsuranceItems(items: List<CharityShowcaseResponse.Item>)
}
