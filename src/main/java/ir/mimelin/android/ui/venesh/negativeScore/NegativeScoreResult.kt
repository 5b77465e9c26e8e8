/*
 * Shows a negative-score result by filling the CarCertificateFragment slots from
 * mActivity.negativeScoreResponse, with each null field shown as an empty string. The VIN slot is
 * always empty, and showRightIcon chooses between the car and bike license titles.
 */
package ir.mimelin.android.ui.venesh.negativeScore

import ir.mimelin.android.R
import ui.carservice.CarCertificateFragment

class NegativeScoreResult : CarCertificateFragment() {

    override val vinValue: String
        get() = ""

    override val carNumberValue: String
        get() = mActivity.negativeScoreResponse.number ?: ""
    override fun getTitle() = if (showRightIcon)
        getString(R.string.car_license) else getString(R.string.bike_license)
    override val carNumberTitle: String
        get() = getString(R.string.negative_score_license)
    override val leftDSValue: String
        get() = mActivity.negativeScoreResponse.license ?: ""
    override val rightLabel: String
        get() = getString(R.string.offense_count)
    override val rightValue: String
        get() = mActivity.negativeScoreResponse.offenseCount ?: ""

}
