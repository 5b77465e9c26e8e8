/*
 * Supplies the negative-score inquiry screen. Each getter returns a string resource held in a
 * private field. The submit action builds the navigation to NegativeScoreResult, sets the
 * negative-score flag on it and passes it to submitInquiry.
 */
package ir.mimelin.android.ui.venesh.negativeScore

import ir.mimelin.android.R

class InquireNegativeCertificateScoreFragment : ui.carservice.InquireFragment() {
    override fun getEditTitleRes() = titleRes
    override fun getDescriptionRes() = nameRes
    /**
     * The hint is R.string.license_username, which is kept in descriptionRes; each field name
     * differs from the getter that returns it.
     */
    override fun getHintRes() = descriptionRes
    override fun getSubmitAction() = submitAction
    override fun getButtonTextRes() = hintRes

    private val titleRes = R.string.negative_score_title
    private val nameRes = R.string.certificate_negative_score_description
    private val descriptionRes = R.string.license_username
    private val hintRes = R.string.prompt_inquire
    private val submitAction: () -> Unit = {
        val action = wl.InquireDirections.actionInquireNegativeCertificateScoreFragmentToNegativeScoreResult()
        action.setNegativeScoreEnabled(isNegativeScoreEnabled)
        submitInquiry(action)
    }
}
