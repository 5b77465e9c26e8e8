/*
 * Configures the shared inquiry screen for car accidents. It supplies the button, field, hint and
 * description strings, plus a submit action that builds the navigation to the results screen, sets
 * the car-accidents flag on it and hands it to submitInquiry.
 */
package ir.mimelin.android.ui.venesh.carAccidents

import cardirections.CarAccidentsNavDirections
import ui.carservice.InquireFragment
import ir.mimelin.android.R

class CarAccidentsFragment : InquireFragment() {

    override fun getButtonTextRes() = R.string.carAccidentsButtonText
    override fun getEditTitleRes() = R.string.carAccidentsEditTitle
    override fun getHintRes() = R.string.carAccidentsEditHint
    override fun getDescriptionRes() = R.string.carAccidentsDescription

    /**
     * isCarAccidentsEnabled is read inside the lambda, so the flag sent reflects the state at
     * submit time.
     */
    private val navigateAction: () -> Unit = {
        val action = CarAccidentsNavDirections.actionCarAccidentsFragmentToCarAccidentsResultFragment()
        action.setCarAccidentsEnabled(isCarAccidentsEnabled)
        submitInquiry(action)
    }

    /**
     * Returns the same lambda instance on every call.
     */
    override fun getSubmitAction(): () -> Unit = navigateAction
}
