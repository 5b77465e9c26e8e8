package ir.mimelin.android.ui.venesh.carAccidents

import cardirections.CarAccidentsNavDirections
import ui.carservice.InquireFragment
import ir.mimelin.android.R

class CarAccidentsFragment : InquireFragment() {

    override val buttonTextRes: Int
        get() = R.string.carAccidentsButtonText
    override val editTitleRes: Int
        get() = R.string.carAccidentsEditTitle
    override val hintRes: Int
        get() = R.string.carAccidentsEditHint
    override val descriptionRes: Int
        get() = R.string.carAccidentsDescription

    /**
     * isCarAccidentsEnabled() is read inside the lambda, so the flag sent reflects the state at
     * submit time.
     */
    private val navigateAction: () -> Unit = {
        val action = CarAccidentsNavDirections.actionCarAccidentsFragmentToCarAccidentsResultFragment()
        action.setCarAccidentsEnabled(isCarAccidentsEnabled())
        submitInquiry(action)
    }

    override fun getSubmitAction(): () -> Unit = navigateAction
}
