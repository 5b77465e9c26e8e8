package insurance3

import app.base.view.BaseView
import insurancemodel.InsurancePlan
import insurancemodel.PlanDetail

interface DanaInsuranceView : BaseView {

    fun showPlans(plans: ArrayList<InsurancePlan>)

    /**
     * provinceId is the id that loadPlans requested the details with.
     */
    fun showPlanDetails(details: ArrayList<PlanDetail>, provinceId : Int)

    fun showSubmitResult(success: Boolean ,message: String)
}
