/*
 * Shows the slots in bimeActivity.deliveryTimes as one radio button per day and, once a day is
 * checked, fills a chip group with that day's time ranges. Checking a chip copies the slot's
 * startDateTime and date into bimeActivity.finalizeRequest and enables the action button, which
 * moves on to the finalize step. Each radio button and chip keeps its data in its tag, so the
 * listeners read the slot list or the slot straight from the checked view. The listeners are
 * attached before the saved choice is checked again, so restoring it runs through the same
 * listeners as a user's tap.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import app.bill.LayoutParamsFactory
import app.databinding.SettingsScrollBinding
import app.ui.ext.FontUtils.appTypeface
import app.ui.ext.setVisible
import insurance.DeliveryTimesResponse
import ir.mimelin.android.ui.widgets.CustomChip
import ir.mimelin.android.utils.dpToPxInt
import ui.bime.fragments.BaseBimeFragment
import ui.bime.fragments.DeliveryTimeFragmentDirections

class DeliveryTimeFragment : BaseBimeFragment() {

    private lateinit var binding: SettingsScrollBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return SettingsScrollBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    private fun setupDeliveryTimes() {
        binding.apply {
            // Get saved delivery settings
            val savedDate = bimeActivity.finalizeRequest.deliveryDate
            val savedTime = bimeActivity.finalizeRequest.deliveryTime

            // Group times by date and extract dates
            val timesByDate = bimeActivity.deliveryTimes.groupBy {
                // The key is the text before the first 'T' of startDateTime, so all slots that
                // share that prefix form one day; a null startDateTime gives a null key, and all
                // such slots share one group.
                it.startDateTime?.substring(0, it.startDateTime?.indexOf('T') ?: 0)
            }


            // Create date radio buttons
            timesByDate.entries.forEach {
                // The day's first slot supplies the label, and the whole list for that day goes
                // into the button's tag for the check listener.
                val time = it.value[0]
                radioGroup.addView(RadioButton(requireContext()).apply {
                    typeface = appTypeface(requireContext())
                    text = "${time.start?.dayOfWeek} / ${time.start?.dayOfMonth}  ${
                        time.start?.month
                    } / ${time.start?.year}"
                    tag = it.value
                }, LayoutParamsFactory.params(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(), 5
                ))
            }

            // Handle date selection
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                chipGroup.removeAllViews()
                // Every date change removes all chips, but finalizeRequest keeps the earlier slot
                // until a new chip is checked.
                chipGroup.setVisible()
                divider.setVisible()
                titleText.setVisible()
                TransitionManager.beginDelayedTransition(binding.scrollView)
                // Posting waits for layout so measuredWidth is known; two chips fit per row, e.g.
                // a width of 1000 px with 16 px spacing gives 484 px each.
                chipGroup.post {
                    val chipWidth =
                        (chipGroup.measuredWidth / 2) - chipGroup.chipSpacingHorizontal
                    group.findViewById<RadioButton>(checkedId).tag
                        ?.let { it as List<DeliveryTimesResponse.DeliveryTimesData> }
                        ?.forEach {
                            chipGroup.addView(
                                CustomChip(requireContext()).apply {
                                    this.tag = it
                                    setPadding(
                                        0, 8.dpToPxInt(), 0, 8.dpToPxInt()
                                    )
                                    // This value is raw pixels, unlike the padding, which is
                                    // converted from dp.
                                    minHeight = 56
                                    textDirection = View.TEXT_DIRECTION_RTL
                                    // For example, 9:05 to 10:30 is shown as "09:05 - 10:30".
                                    text =
                                        "%02d:%02d - %02d:%02d".format(
                                            it.start?.hour,
                                            it.start?.minute,
                                            it.end?.hour,
                                            it.end?.minute
                                        )
                                }, ViewGroup.LayoutParams(chipWidth, LayoutParamsFactory.wrapContent())
                            )
                        }
                }
            }

            // Handle time selection
            chipGroup.setOnCheckedChangeListener { group, checkedId ->
                actionButton.isEnabled = checkedId != View.NO_ID
                // Unchecking a chip disables the button but does not clear the date and time
                // already stored.
                if (checkedId != View.NO_ID) {
                    (group.findViewById<CustomChip>(checkedId)?.tag as? DeliveryTimesResponse.DeliveryTimesData)
                        ?.also {
                            bimeActivity.finalizeRequest.apply {
                                deliveryTime = it.startDateTime
                                deliveryDate = it.date
                            }
                        }
                }
            }

            // Handle confirmation button click
            actionButton.setOnClickListener {
                // The enabled state of the button is the only gate, since nothing is checked again
                // here.
                bimeActivity.toFinal(DeliveryTimeFragmentDirections.actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment())
            }

            // Pre-select saved values if they exist
            savedDate?.let { date ->
                radioGroup.children.forEach { view ->
                    (view as? RadioButton)?.let { radio ->
                        val times = radio.tag as List<DeliveryTimesResponse.DeliveryTimesData>
                        // A day is checked only if one of its slots matches both the saved date
                        // and the saved start; checking it runs the date listener, which posts the
                        // chip build.
                        radio.isChecked = times.any { it.date == date && it.startDateTime == savedTime }
                    }
                }

                // Select time chip that matches saved date and time
                chipGroup.post {
                    // This post is queued after the chip build posted by the date listener, so the
                    // chips exist by the time it runs.
                    chipGroup.children.forEach { view ->
                        (view as? CustomChip)?.let { chip ->
                            val time = chip.tag as DeliveryTimesResponse.DeliveryTimesData
                            // Checking the matching chip runs the chip listener, which stores the
                            // slot again and enables the button.
                            chip.isChecked = time.date == date && time.startDateTime == savedTime
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDeliveryTimes()
    }
}
