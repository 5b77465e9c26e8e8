/*
 * Shows a technical-inspection result by filling the CarCertificateFragment slots from
 * mActivity.technicalVisitResponse, with each null field shown as an empty string. The number slot
 * is titled with the expiry date, the right pair shows status, and showLeftIcon chooses between
 * the car and bike titles.
 */
package ir.mimelin.android.ui.venesh.technicalVisit

import ir.mimelin.android.R
import ui.carservice.CarCertificateFragment

class TechnicalVisitResult : CarCertificateFragment() {

    override fun getTitle() = if (showLeftIcon)
        getString(R.string.car) else getString(R.string.bike)
    override val vinValue: String
        get() = mActivity.technicalVisitResponse.vin ?: ""
    override val carNumberValue: String
        get() = mActivity.technicalVisitResponse.number ?: ""
    override val carNumberTitle: String
        get() = getString(R.string.expire_date)
    override val leftDSValue: String
        get() = mActivity.technicalVisitResponse.expireDate ?: ""
    override val rightLabel: String
        get() = getString(R.string.status)
    override val rightValue: String
        get() = mActivity.technicalVisitResponse.status ?: ""
}
