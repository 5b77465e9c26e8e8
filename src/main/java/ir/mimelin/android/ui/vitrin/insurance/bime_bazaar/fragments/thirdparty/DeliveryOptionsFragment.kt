package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.databinding.TextInputFormBinding
import app.ui.ext.setGone
import app.ui.ext.setVisible
import delivery.DeliveryOption
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ui.bime.fragments.BaseBimeFragment
import ui.bime.fragments.DeliveryOptionsFragmentDirections

/**
 * Collects the delivery address, province and city for the policy; the province list comes only
 * from setProvinces.
 */
class DeliveryOptionsFragment : BaseBimeFragment() {
    private lateinit var binding: app.databinding.TextInputFormBinding
    /**
     * The pickers look up the tapped index in this list, so it must hold the same items that were
     * passed to setItems.
     */
    private val provinces = arrayListOf<DeliveryOption>()

    /**
     * Enum representing delivery requirement types.
     */
    enum class DeliveryRequirement(val value: String) {
        Required("required"),
        Optional("optional"),
        NoDelivery("no_delivery");

        // Any value other than "required" or "no_delivery" maps to Optional, so an unknown type
        // still shows the address fields.
        companion object {
            /**
             * Converts string value to DeliveryRequirement enum.
             *
             * @param value String value to convert
             * @return Corresponding DeliveryRequirement enum value
             */
            fun fromValue(value: String): DeliveryRequirement = when (value) {
                "required" -> Required
                "no_delivery" -> NoDelivery
                else -> Optional
            }
        }
    }

    /**
     * Checks if all required fields are valid and updates submit button state.
     */
    private fun updateSubmitButton() {
        // Enabled only when the postal code is exactly 10 characters, the address is non-empty, a
        // city code is set and the province field has text. A 9-digit postal code keeps the button
        // disabled.
        binding.saveButton.isEnabled = binding.firstInput.text?.length == 10
                && binding.thirdInput.text?.isNotEmpty() == true
                && bimeActivity.finalizeRequest.cityCode?.isNotEmpty() == true
                && binding.fourthInput.text?.isNotEmpty() == true
    }

    /**
     * Handles navigation to next step based on delivery requirement.
     * Unless NoDelivery is required, saves the address and navigates to delivery time.
     * Both the current and the last transaction are checked.
     */
    private fun proceedToNextStep() {
        var navigated = false
        bimeActivity.transaction.details?.insurance?.deliveryType?.also { requirement ->
            when (DeliveryRequirement.fromValue(requirement)) {
                // NoDelivery leaves finalizeRequest.address as it was and does not navigate. A
                // null deliveryType skips the whole block.
                DeliveryRequirement.NoDelivery -> Unit
                else -> {
                    navigated = true
                    // Save address if delivery is required or optional
                    bimeActivity.finalizeRequest.also { request -> request.address = binding.thirdInput.text.toString() }
                    bimeActivity.toDeliveryTime(DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment())
                }
            }
        }
        // This navigates only when the block above did not.
        bimeActivity.lastTransaction?.details?.insurance?.deliveryType?.also { requirement ->
            when (DeliveryRequirement.fromValue(requirement)) {
                DeliveryRequirement.NoDelivery -> Unit
                else -> if (!navigated) {
                    // Save address if delivery is required or optional
                    bimeActivity.finalizeRequest.also { request -> request.address = binding.thirdInput.text.toString() }
                    bimeActivity.toDeliveryTime(DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment())
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so it must be assigned here before any method below touches it.
        return app.databinding.TextInputFormBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    /**
     * Configures address visibility based on delivery requirements, sets up click listeners
     * and text watchers for input fields.
     * For NoDelivery requirement, hides the address fields and enables submit button immediately.
     *
     * @return The text watcher attached to the address field
     */
    private fun setupFieldWatchers(): TextWatcher {

        // Configure UI based on delivery requirement
        bimeActivity.transaction.details?.insurance?.deliveryType?.also { requirement ->
            when (DeliveryRequirement.fromValue(requirement)) {
                // The address section is hidden and the button is enabled without the postal-code
                // checks in updateSubmitButton.
                DeliveryRequirement.NoDelivery -> {
                    // Hide address fields and enable button for no-delivery policies
                    binding.footerLayout.setGone()
                    binding.saveButton.isEnabled = true
                }

                // For Required the button state comes from updateSubmitButton; Optional starts
                // enabled and updateSubmitButton tightens it after the first field or picker change.
                DeliveryRequirement.Required, DeliveryRequirement.Optional -> {
                    binding.footerLayout.setVisible()
                    if (DeliveryRequirement.fromValue(requirement) == DeliveryRequirement.Required) updateSubmitButton() else binding.saveButton.isEnabled = true
                    bimeActivity.registerDeliveryFragment(this)
                }
            }
        }
        // This runs after the current-transaction block, so when both carry a type, the last
        // transaction's visibility and button state win.
        bimeActivity.lastTransaction?.details?.insurance?.deliveryType?.also { requirement ->
            when (DeliveryRequirement.fromValue(requirement)) {
                DeliveryRequirement.NoDelivery -> {
                    // Hide address fields and enable button for no-delivery policies
                    binding.footerLayout.setGone()
                    binding.saveButton.isEnabled = true
                }

                DeliveryRequirement.Required, DeliveryRequirement.Optional -> {
                    binding.footerLayout.setVisible()
                    if (DeliveryRequirement.fromValue(requirement) == DeliveryRequirement.Required) updateSubmitButton() else binding.saveButton.isEnabled = true
                    bimeActivity.registerDeliveryFragment(this)
                }
            }
        }

        // Set up click listener for main submit button
        binding.saveButton.setOnClickListener {
            proceedToNextStep()
        }

        // Configure province selection
        binding.secondFrame.setOnClickListener {
            requireActivity().let { activity ->
                SelectItemBottomSheet(activity, -1).apply {
                    setTitle(getString(R.string.select_province))
                    // The sheet is preselected by the stored province name, not by an index.
                    setSelectedId(bimeActivity.finalizeRequest.province)
                    setOnItemSelectedListener(object :
                        SelectItemBottomSheet.OnItemSelectedListener {
                        override fun onItemSelected(index: Int, value: Int) {
                            // The index is a position in provinces, and get throws if it is out of
                            // range.
                            provinces.get(index).also { province ->
                                bimeActivity.finalizeRequest.province = province.name
                                binding.fourthInput.setText(province.getTitle())
                            }
                            updateSubmitButton()
                        }
                    })
                }.setItems(provinces).show()
            }
        }

        // Configure car model selection based on selected province
        binding.firstFrame.setOnClickListener {
            // The city picker opens only when the stored province is found in provinces and has a
            // non-null cities list. Otherwise the tap does nothing.
            provinces.find { it.name == bimeActivity.finalizeRequest.province }?.cities?.also { models ->
                requireActivity().let { activity ->
                    SelectItemBottomSheet(activity, -1).apply {
                        setTitle(getString(R.string.select_car_model))
                        setSelectedId(bimeActivity.finalizeRequest.city)
                        setOnItemSelectedListener(object :
                            SelectItemBottomSheet.OnItemSelectedListener {
                            override fun onItemSelected(index: Int, value: Int) {
                                // The city name goes into finalizeRequest and the title goes into
                                // the visible field.
                                bimeActivity.finalizeRequest.city = models.get(index).name
                                binding.secondInput.setText(models.get(index).getTitle())
                                updateSubmitButton()
                            }
                        })
                    }.setItems(models).show()
                }
            }
        }

        binding.firstInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            // This uses the same 10-character rule as updateSubmitButton. Focus moves to the
            // address only at exactly that length.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
                // Auto-focus next field when postal code is complete
                binding.firstInput.text?.also { chars ->
                    if (chars.length == 10) {
                        binding.firstInput.clearFocus()
                        binding.thirdInput.requestFocus()
                    }
                }
            }
        })

        // Set up text change listeners for submit button state management
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        }.also { watcher ->
            binding.thirdInput.addTextChangedListener(watcher)
        }
    }

    /**
     * The list is cleared and refilled in place, so lookups from the click listeners read the new
     * items.
     */
    fun setProvinces(data: ArrayList<DeliveryOption>) {
        this.provinces.clear()
        this.provinces.addAll(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFieldWatchers()
    }
}
