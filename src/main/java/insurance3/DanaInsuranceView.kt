/*
 * Declares the callbacks that receive provinces, a province's cities with its id, and submit
 * results.
 */
package insurance3

import app.base.view.BaseView
import location.City
import location.Province

interface DanaInsuranceView : BaseView {

    fun showPlans(plans: ArrayList<Province>)

    fun showPlanDetails(details: ArrayList<City>, provinceId : Int)

    fun showSubmitResult(success: Boolean ,message: String)
}
