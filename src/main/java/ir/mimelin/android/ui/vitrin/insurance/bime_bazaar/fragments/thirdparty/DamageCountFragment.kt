/*
 * Damage-count step with three counters for property, life and driver damages. The counters live
 * in fragment fields and are seeded from the string counts in offerRequest when the view is
 * created. Plus and minus buttons change them through handlers that sit in the companion and
 * receive the fragment explicitly. A radio group decides whether the counter panel is shown:
 * choosing any option but rb_any zeroes all three and submits at once, while the submit button
 * sends the current values. Each submit goes through saveDamageCounts, which writes the counts
 * back and navigates to the offer result.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ui.bime.fragments.BaseBimeFragment
import bimebazaar.DamageCountFragmentDirections
import app.databinding.RadioSettingsBinding
import app.ui.ext.setGone
import app.ui.ext.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DamageCountFragment.DamageType.DRIVER
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DamageCountFragment.DamageType.LIFE
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DamageCountFragment.DamageType.PROPERTY

class DamageCountFragment : BaseBimeFragment() {

    enum class DamageType {
        DRIVER, LIFE, PROPERTY
    }

    /**
     * Set in onCreateView; touching it before that throws, which is why restoreCounts runs from
     * onViewCreated.
     */
    lateinit var binding: RadioSettingsBinding

    /**
     * Working copies of the three counts; offerRequest only sees them when saveDamageCounts runs.
     */
    var propertyCount: Int = 0
    var lifeCount: Int = 0
    var driverCount: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RadioSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoreCounts()
    }

    fun restoreCounts() {
        val binding = binding
        // A null stored count reads as 0; a string that is not a number makes toInt throw.
        propertyCount = (bimeActivity.offerRequest.propertyCount ?: "0").toInt()
        lifeCount = (bimeActivity.offerRequest.lifeCount ?: "0").toInt()
        driverCount = (bimeActivity.offerRequest.driverCount ?: "0").toInt()
        bindCounterRow(binding.ivPlusProperty, binding.ivMinusProperty, binding.tvProperty, DamageType.PROPERTY)
        bindCounterRow(binding.ivPlusLife, binding.ivMinusLife, binding.tvLife, DamageType.LIFE)
        bindCounterRow(binding.ivPlusDriver, binding.ivMinusDriver, binding.tvDriver, DamageType.DRIVER)
        // The listener is attached before rbAny is checked below, so that check runs
        // onDamageOptionChanged and enables the submit button.
        binding.rgCount.setOnCheckedChangeListener { group, checkId -> onDamageOptionChanged(binding, this, group, checkId) }
        binding.btnSubmit.setOnClickListener { onSubmitClick(this, it) }

        // Only non-zero restored counts reopen the panel and refresh the texts and minus icons;
        // otherwise the layout's own state stays.
        if(propertyCount != 0 || driverCount != 0 || lifeCount !=0){
            binding.rbAny.isChecked = true
            binding.nsv.setVisible()
            binding.tvProperty.text = propertyCount.toString()
            binding.tvDriver.text = driverCount.toString()
            binding.tvLife.text = lifeCount.toString()
            updateMinusIcon(binding.ivMinusProperty,PROPERTY)
            updateMinusIcon(binding.ivMinusLife,LIFE)
            updateMinusIcon(binding.ivMinusDriver,DRIVER)
        }
    }

    fun bindCounterRow(plusImage: ImageView, minusImage: ImageView,
                               text: TextView, type: DamageType) {
        // Both handlers get the same text and minus icon, so either button refreshes the row's
        // number and icon.
        plusImage.setOnClickListener{onIncrementClick(type,this,text,minusImage,it)}
        minusImage.setOnClickListener{onDecrementClick(type,this,text,minusImage,it)}
    }

    fun updateMinusIcon(minusImage: ImageView, type: DamageType) {
        val setDisabled: Boolean = when (type) {
            PROPERTY -> propertyCount == 0
            LIFE -> lifeCount == 0
            DRIVER -> driverCount == 0
        }
        // show the disabled minus icon while the count is zero
        if (setDisabled) {
            minusImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_minus_disabled))
        } else {
            minusImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_minus))
        }
    }

    /**
     * Zero is stored as null: driver 2, property 0 and life 1 give "2", null and "1".
     */
    fun saveDamageCounts(){
        bimeActivity.offerRequest.setDriverCount(if(driverCount != 0) driverCount.toString() else null)
        bimeActivity.offerRequest.setPropertyCount(if(propertyCount != 0) propertyCount.toString() else null )
        bimeActivity.offerRequest.setLifeCount(if(lifeCount != 0) lifeCount.toString()else null)
        bimeActivity.navigateTo(DamageCountFragmentDirections.actionDamageCountFragmentToOfferResult())
    }

    companion object {
        private fun onDamageOptionChanged(binding: RadioSettingsBinding, fragment: DamageCountFragment, group: RadioGroup, checkId: Int) {
            TransitionManager.beginDelayedTransition(binding.rootLayout)
            // Any id other than rb_any, including -1 when nothing is checked, hides the panel and
            // resets the counts; if the panel is then not visible, the counts are saved and the
            // step ends.
            if (checkId == R.id.rb_any) {
                binding.nsv.setVisible()
            } else {
                binding.nsv.setGone()
                fragment.propertyCount = 0
                fragment.lifeCount = 0
                fragment.driverCount = 0
            }
            binding.btnSubmit.isEnabled = (checkId != -1)
            if (!binding.nsv.isVisible) fragment.saveDamageCounts()
        }

        private fun onSubmitClick(fragment: DamageCountFragment, view: View) {
            fragment.saveDamageCounts()
        }

        /**
         * Prefix increment returns the new value for the text, with no upper bound: 0 becomes 1
         * and the minus icon switches to enabled.
         */
        private fun onIncrementClick(type: DamageType, fragment: DamageCountFragment, text: TextView, minusImage: ImageView, view: View) {
            text.text = when (type) {
                DRIVER -> ++fragment.driverCount
                LIFE -> ++fragment.lifeCount
                PROPERTY -> ++fragment.propertyCount
            }.toString()

            fragment.updateMinusIcon(minusImage,type)
        }

        private fun onDecrementClick(
            type: DamageType,
            fragment: DamageCountFragment,
            text: TextView,
            minusImage: ImageView,
            view: View
        ) {
            // Counts never go below zero: 1 becomes 0 and the icon turns disabled, while 0 stays
            // 0.
            text.text = when (type) {
                DRIVER -> {
                    if (fragment.driverCount > 0) --fragment.driverCount
                    fragment.driverCount
                }
                LIFE -> {
                    if (fragment.lifeCount > 0) --fragment.lifeCount
                    fragment.lifeCount
                }
                PROPERTY -> {
                    if (fragment.propertyCount > 0) --fragment.propertyCount
                    fragment.propertyCount
                }
            }.toString()

            fragment.updateMinusIcon(minusImage,type)
        }
    }
}
