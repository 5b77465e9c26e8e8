/*
 * The last review screen: it binds the activity's `finalizeTransaction` and `finalizeSummary` into
 * the layout, shows the company name and enables the action button only while the checkbox is
 * checked. A click passes the transaction id to `finalizeInsurance`.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.bime.fragments.BaseBimeFragment
import app.databinding.TransactionDetailBinding

class BimeBazaarFinalizeFragment : BaseBimeFragment() {
    private lateinit var binding: TransactionDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TransactionDetailBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() = with(binding) {
        val finalizeData = bimeActivity.finalizeTransaction
        val getSummary = bimeActivity.finalizeSummary
        transaction = finalizeData
        summary = getSummary
        executePendingBindings()
        selectCheckBox.setOnCheckedChangeListener { _, checked ->
            actionButton.isEnabled = checked
        }

        // The selected plan's company name is used first, then the inquiry result's, else an empty
        // string.
        titleText.text = bimeActivity.selectedPlan.company?.name ?: bimeActivity.inquiryResult.company?.name.orEmpty()

        // Set finalize button click listener
        actionButton.setOnClickListener {
            // When the id is null, the click does nothing.
            finalizeData.id.let { it?.let(bimeActivity::finalizeInsurance) }
        }
        descriptionText.setOnSpanClickListener { bimeActivity.openUrl("https://company.example/terms", true) }
    }
}
