/*
 * Base fragment for the car-service inquiry form: one text field, a toggle and a submit button,
 * set up in onViewCreated according to the host activity's carServiceType. The field's latest text
 * is kept in mNumber. That text enables the button, and submitInquiry forwards it with a
 * NavDirections to the matching inquire call on the activity. Subclasses supply the string
 * resources and the submit action. The toggle flips a per-type flag and, for two of the types,
 * swaps the description and the hint.
 */
package ui.carservice

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType.CarAccidents
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType.NegativeScore
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType.TechnicalVisit
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.FragmentInquire

abstract class InquireFragment : CarServiceBaseFragment() {

    private lateinit var layout: FragmentInquire
    /**
     * Last text reported by the field's change listener; submitInquiry sends it as is.
     */
    private var mNumber: String = ""

    /**
     * Flipped by the toggle for the matching service type; only the accidents and inspection flags
     * change any text.
     */
    var isCarAccidentsEnabled = true
    var isNegativeScoreEnabled = true
    var isTechnicalVisitEnabled: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = FragmentInquire(requireContext())
        return layout
    }

    /**
     * Left empty: all setup happens in onViewCreated, after mActivity and layout exist.
     */
    override fun initViews(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets title, keyboard type and maximum length per service type; the toggle never changes
        // these two field limits afterwards.
        when (mActivity.carServiceType) {
            CarAccidents -> {
                mActivity.setToolbarTitle(getString(R.string.inquire_driving_accidents))
                layout.etCar.setInputType(InputType.TYPE_CLASS_TEXT)
                layout.etCar.setMaxLength(17)
            }

            NegativeScore -> {
                mActivity.setToolbarTitle(getString(R.string.inquire_negative_score_license))
                layout.etCar.setInputType(InputType.TYPE_CLASS_NUMBER)
                layout.etCar.setMaxLength(11)
            }

            TechnicalVisit -> {
                mActivity.setToolbarTitle(getString(R.string.inquire_technical_inspection))
                layout.etCar.setInputType(InputType.TYPE_CLASS_TEXT)
                layout.etCar.setMaxLength(17)
            }
        }
        layout.apply {

            this@InquireFragment.layout.tvDescription.text = getString(getDescriptionRes())
            this@InquireFragment.layout.etCar.hint = getString(getHintRes())
            this@InquireFragment.layout.etCar.setTitle(getString(getEditTitleRes()))
            this@InquireFragment.layout.btn.text = getString(getButtonTextRes())
            // getSubmitAction is called on every click, not once at setup.
            this@InquireFragment.layout.btn.setOnClickListener { getSubmitAction().invoke() }
            // Stays disabled until the listener sees non-empty text.
            this@InquireFragment.layout.btn.isEnabled = false

            this@InquireFragment.layout.etCar.setMTextChangeListener(object : CustomEditText.TextChangeListener {
                override fun onTextCleared() {}

                override fun onTextChanged(text: String?) {
                    mNumber = text.toString()
                    this@InquireFragment.layout.btn.isEnabled = mNumber.isNotEmpty()
                }
            })

            // Example: on CarAccidents the first click turns the flag from true to false and shows
            // the plain accidents description with the plaque hint; a second click restores the
            // VIN texts.
            customToggle.setOnItemClickListener {
                when (mActivity.carServiceType) {
                    CarAccidents -> {
                        isCarAccidentsEnabled = !isCarAccidentsEnabled
                        this@InquireFragment.layout.tvDescription.text = getString(
                            if (isCarAccidentsEnabled) R.string.fragment_description_accidents_with_vin
                            else R.string.fragment_description_accidents
                        )
                        this@InquireFragment.layout.etCar.hint = if (isCarAccidentsEnabled) getString(R.string.fragment_hint_vin)
                        else getString(R.string.fragment_hint_plaque)
                    }

                    NegativeScore -> {
                        // NegativeScore only records the flag; the form's texts stay as they are.
                        isNegativeScoreEnabled = !isNegativeScoreEnabled
                    }

                    TechnicalVisit -> {
                        isTechnicalVisitEnabled = !isTechnicalVisitEnabled
                        this@InquireFragment.layout.tvDescription.text = getString(if (isTechnicalVisitEnabled) R.string.fragment_description_technical_check_with_vin
                        else R.string.fragment_description_technical_check_no_vin)
                        this@InquireFragment.layout.etCar.hint = if (isTechnicalVisitEnabled) getString(R.string.fragment_hint_vin)
                        else getString(R.string.fragment_hint_plaque)
                    }
                }
            }
        }
    }

    /**
     * Sends mNumber and mDirection to the activity method for the current service type; it does
     * not check that mNumber is non-empty.
     */
    fun submitInquiry(mDirection: NavDirections) {
        when (mActivity.carServiceType) {
            CarAccidents -> mActivity.inquireCarAccidents(mNumber, mDirection)

            NegativeScore -> mActivity.inquireNegativeScore(mNumber, mDirection)

            TechnicalVisit -> mActivity.inquireTechnicalVisit(mNumber, mDirection)
        }
    }

    /**
     * Each Res getter must return a string resource ID, since its value goes straight to
     * getString.
     */
    abstract fun getSubmitAction(): () -> Unit


    abstract fun getHintRes(): Int

    abstract fun getDescriptionRes(): Int

    abstract fun getEditTitleRes(): Int

    abstract fun getButtonTextRes(): Int
}
