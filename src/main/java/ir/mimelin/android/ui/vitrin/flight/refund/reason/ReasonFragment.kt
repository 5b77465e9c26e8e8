/*
 * Lets the user pick one of three refund reasons, then moves on with the choice encoded as a
 * string. Three bound rows act as an exclusive radio group in two ways: a tap toggles a row and
 * clears the others, and each row's check listener clears the others as well. The binding is
 * inflated in onCreateView and used by initViews and every handler, so these run only after the
 * view exists. Submitting with nothing selected shows a message and stays on this screen.
 * Otherwise the reason string, identifier and tripType are passed on through navigation arguments.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.view.BaseFragment
import app.databinding.ListItemsBinding
import refundreason.ReasonFragmentArgs
import refundreason.ReasonFragmentDirections
import refundreason.ReasonPresenter

class ReasonFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: ListItemsBinding

    lateinit var presenter: ReasonPresenter<Any>

    /**
     * Each reasonStr matches its constant name. These strings are what fromReasonStr parses back,
     * so they have to stay in step with its when branches.
     */
    @Keep
    enum class RefundReason(val reasonStr: String) {
        PersonalReason("PersonalReason"),
        FlightCancel("FlightCancel"),
        ChangesOnScheduleMorethanTwoH("ChangesOnScheduleMorethanTwoH");

        companion object {
            /**
             * Parsing is total: any string other than the two listed names, including an empty
             * one, maps to PersonalReason. For example, "FlightCancel" gives FlightCancel, and
             * "flightcancel" gives PersonalReason because matching is case-sensitive.
             */
            fun fromReasonStr(reasonStr: String): RefundReason {
                return when (reasonStr) {
                    "ChangesOnScheduleMorethanTwoH" -> ChangesOnScheduleMorethanTwoH
                    "FlightCancel" -> FlightCancel
                    else -> PersonalReason
                }
            }
        }
    }

    /**
     * Holds the identifier and tripType, which are forwarded unchanged to the next screen.
     */
    private val args: ReasonFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        binding.personalReason.setOnClickListener {
            onPersonalReasonClick(binding, it)
        }

        binding.changesOnSchedule.setOnClickListener {
            onChangesClick(binding, it)
        }

        binding.flightCancel.setOnClickListener {
            onFlightCancelClick(binding, it)
        }

        // Each listener clears only when a row becomes checked, so unchecking a row never cascades
        // to the others.
        binding.personalReason
            .setOnRightRadioButtonOnCheckListener {
                if (it) {
                    binding.changesOnSchedule.setRadioChecked(false)
                    binding.flightCancel.setRadioChecked(false)
                }
            }

        binding.changesOnSchedule
            .setOnRightRadioButtonOnCheckListener {
                if (it) {
                    binding.personalReason.setRadioChecked(false)
                    binding.flightCancel.setRadioChecked(false)
                }
            }

        binding.flightCancel
            .setOnRightRadioButtonOnCheckListener {
                if (it) {
                    binding.changesOnSchedule.setRadioChecked(false)
                    binding.personalReason.setRadioChecked(false)
                }
            }

        // When personalReason has a switch, these two listeners replace the taps set above for
        // flightCancel and changesOnSchedule. Tapping those rows then clears their switch instead
        // of toggling their radio, and they can still be checked through their radio buttons.
        if (binding.personalReason.hasSwitch()) {
            binding.flightCancel.setOnClickListener {
                resetFlightCancelSwitch(binding, it)
            }
            binding.changesOnSchedule.setOnClickListener {
                resetChangesSwitch(binding, it)
            }
        }

        binding.submitButton.setOnClickListener {
            onSubmitRefund(binding, it)
        }
    }

    private fun onPersonalReasonClick(binding: ListItemsBinding, v: View) {
        // Toggle first, then read the result. A tap that unchecks this row leaves the other rows
        // untouched.
        binding.personalReason.toggleRadio()

        if (binding.personalReason.isRadioChecked()) {
            binding.changesOnSchedule.setRadioChecked(false)
            binding.flightCancel.setRadioChecked(false)
        }
    }

    private fun onChangesClick(binding: ListItemsBinding, v: View) {
        binding.changesOnSchedule.toggleRadio()

        if (binding.changesOnSchedule.isRadioChecked()) {
            binding.personalReason.setRadioChecked(false)
            binding.flightCancel.setRadioChecked(false)
        }
    }

    private fun onFlightCancelClick(binding: ListItemsBinding, v: View) {
        binding.flightCancel.toggleRadio()

        if (binding.flightCancel.isRadioChecked()) {
            binding.changesOnSchedule.setRadioChecked(false)
            binding.personalReason.setRadioChecked(false)
        }
    }

    private fun resetFlightCancelSwitch(binding: ListItemsBinding, view: View) {
        binding.flightCancel.setSwitchCheck(false)
    }

    private fun resetChangesSwitch(binding: ListItemsBinding, view: View) {
        binding.changesOnSchedule.setSwitchCheck(false)
    }

    private fun onSubmitRefund(binding: ListItemsBinding, view: View) {
        val personalChecked = binding.personalReason.isRadioChecked()
        val flightCancelChecked = binding.flightCancel.isRadioChecked()
        val changesChecked = binding.changesOnSchedule.isRadioChecked()

        // With no reason chosen, a message is shown and navigation is skipped.
        if (!personalChecked && !flightCancelChecked && !changesChecked) {
            showNotFound("\u0644\u0637\u0641\u0627 \u06cc\u06a9\u06cc \u06af\u0632\u06cc\u0646\u0647\u200c\u200c\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f")
            return
        }

        // If several rows are checked, the first match wins in this order: personalReason, then
        // flightCancel, then changesOnSchedule. The else branch only runs when changesChecked is
        // true, because the all-false case has already returned.
        val reasonStr = when {
            personalChecked -> RefundReason.PersonalReason
            flightCancelChecked -> RefundReason.FlightCancel
            else -> RefundReason.ChangesOnScheduleMorethanTwoH
        }

        // Only the reason's string form is passed on, so the receiving screen has to rebuild the
        // enum, for example through fromReasonStr.
        findNavController().navigate(
            ReasonFragmentDirections.actionReasonFragmentToListFragment(
                args.identifier,
                args.tripType,
                reasonStr.reasonStr
            )
        )
    }

    companion object
}
