/*
 * Shows the first screen of the insurance flow as a button with an image. Its label, and for
 * car-body also its icon, come from the insurance type that bimeActivity reports when the view is
 * created. Tapping the button asks bimeActivity to go to the next step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.bime.fragments.BaseBimeFragment
import app.databinding.ButtonImageBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity

class BimeBazaarStart : BaseBimeFragment() {
    /**
     * Set in onCreateView, so using it before then throws.
     */
    lateinit var binding: ButtonImageBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With attachToRoot false, the fragment system adds the root to the container.
        binding = ButtonImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var text: String? = null
        // ThirdParty keeps the layout's default icon, and only CarBody replaces it.
        when (bimeActivity.getInsuranceType()) {
            BimeBazaarActivity.InsuranceType.ThirdParty -> {
                text = getString(R.string.third_party_insurance_start)
            }
            BimeBazaarActivity.InsuranceType.CarBody -> {
                binding.iconView.setImageResource(R.drawable.car_body)
                text = getString(R.string.car_body_insurance)
            }
        }
        // text stays null only when no branch matches, and then the layout's label is kept.
        text?.let {
            binding.labelText.text = it
        }
        setupClickListener()
    }

    fun setupClickListener() {
        binding.actionButton.setOnClickListener {
            proceedToNext()
        }
    }

    fun proceedToNext() = bimeActivity.goToNextStep()
}
