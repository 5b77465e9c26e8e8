/*
 * Supplies the technical-visit inquiry screen with fixed string resources, using R.string.vin as
 * the hint. The submit action builds the navigation to TechnicalVisitResult, sets the
 * technical-visit flag and passes it to submitInquiry.
 */
package ir.mimelin.android.ui.venesh.technicalVisit

import ir.mimelin.android.R
import yl.TechnicalVisitDirections

class TechnicalVisitFragment : ui.carservice.InquireFragment() {

    private val submitAction: () -> Unit = {
        val action = TechnicalVisitDirections.actionTechnicalVisitFragmentToTechnicalVisitResult()
        action.setTechnicalVisitEnabled(isTechnicalVisitEnabled)
        submitInquiry(action)
    }

    override fun getSubmitAction() = submitAction
    override fun getButtonTextRes() = R.string.prompt_inquire
    override fun getEditTitleRes() = R.string.technical_visit_edit_title
    override fun getHintRes() = R.string.vin
    override fun getDescriptionRes() = R.string.certificate_technical_visit_description
}
