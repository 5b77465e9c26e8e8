/*
 * Base fragment for a car-service result card: it builds a CarCertificateItem, reads two icon
 * flags from navigation arguments and fills the card from values its subclasses supply. The host
 * activity's carServiceType picks the toolbar title and the styling. NegativeScore and
 * TechnicalVisit each color their values and choose an icon, while CarAccidents gets texts only.
 */
package ui.carservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.ui.ext.getDimen
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType.CarAccidents
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType.NegativeScore
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType.TechnicalVisit
import ir.mimelin.android.widget.CarCertificateItem
import navargs.CarAccidentsViewModel

abstract class CarCertificateFragment : CarServiceBaseFragment() {

    /**
     * Created in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var layout: CarCertificateItem

    /**
     * Stays true until initViews copies the navigation flag; only this class can write it.
     */
    var showRightIcon: Boolean = true
        private set
    var showLeftIcon: Boolean = true
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = CarCertificateItem(requireContext())
        return layout
    }

    override fun initViews(view: View) {
        // Each flag is the toggle the form sent: the licence's for the right icon, the
        // inspection's for the left.
        val rightIconArgs by navArgs<CarAccidentsViewModel>()
        // Both delegates read the same argument type, so the two flags come from one argument set.
        val leftIconArgs by navArgs<CarAccidentsViewModel>()
        showRightIcon = rightIconArgs.negativeScoreEnabled
        showLeftIcon = leftIconArgs.technicalVisitEnabled
        when (mActivity.carServiceType) {
            NegativeScore -> mActivity.setToolbarTitle(getString(R.string.inquire_negative_score_license))
            TechnicalVisit -> mActivity.setToolbarTitle(getString(R.string.inquire_technical_inspection))
            // CarAccidents keeps whatever toolbar title is already set.
            CarAccidents -> null
        }
        layout.apply {
            txtTitle.text = getTitle()
            txtTitleRight.text = rightLabel
            txtTitleLeft.text = carNumberTitle
            txtTitleRightValue.text = rightValue
            txtTitleLeftValue.text = leftDSValue
            val imageDrawable = R.drawable.ic_check_circle_24dp

            when (mActivity.carServiceType) {
                NegativeScore -> {
                    // Example: carNumberValue "12" gives "شماره: 12 " with a trailing space; both
                    // description rows are then hidden.
                    txtDescript.text = String.format("%s: %s ", "شماره", carNumberValue)
                    txtTitleDescript.visibility = View.GONE
                    txtTitleDescriptValue.visibility = View.GONE
                    // rightValue and leftDSValue must parse as Int here, or toInt throws
                    // NumberFormatException; 0 or below gets the red color, above 0 the primary
                    // color.
                    txtTitleRightValue.setTextColor(if (rightValue.toInt() > 0) getDimen(R.color.primary)
                    else getDimen(R.color.red))
                    txtTitleLeftValue.setTextColor(if (leftDSValue.toInt() > 0) getDimen(R.color.primary)
                    else getDimen(R.color.red))
                    // A false right flag shows the close icon; true keeps the check circle.
                    imageView.setImageResource(if (!showRightIcon) R.drawable.ic_close_24dp else imageDrawable)
                }
                TechnicalVisit -> {
                    // Example: carNumberValue "123" gives "123 :VIN شماره " with a trailing
                    // space.
                    val description = String.format("%s %s %s ", carNumberValue, ":VIN", "شماره")
                    txtDescript.text = description
                    txtDescript.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    txtTitleDescript.text = getString(R.string.car_certificate_description)
                    // Read once here, so later changes to technicalVisitResponse do not recolor
                    // the card.
                    val response = mActivity.technicalVisitResponse.value
                    txtTitleDescriptValue.text = vinValue
                    txtDescript.text = description
                    // Only an exact true gives green; false or a null value both give the failed
                    // color.
                    txtTitleRightValue.setTextColor(
                        if (response == true) getDimen(R.color.green)
                        else getDimen(R.color.status_failed_text)
                    )
                    // Same icon rule as NegativeScore, but driven by the left flag.
                    imageView.setImageResource(if (!showLeftIcon) R.drawable.ic_close_24dp else imageDrawable)
                }
                // CarAccidents sets only the texts above, leaving colors, icon and description
                // rows untouched.
                CarAccidents -> Unit
            }
        }
    }

    abstract fun getTitle(): String

    abstract val carNumberValue: String

    abstract val leftDSValue: String

    abstract val carNumberTitle: String

    abstract val rightValue: String

    abstract val vinValue: String

    abstract val rightLabel: String
}
