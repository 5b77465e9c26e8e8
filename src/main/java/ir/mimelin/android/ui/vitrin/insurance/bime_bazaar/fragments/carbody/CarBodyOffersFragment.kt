/*
 * Shows the host activity's car body insurance offers as a list, with four switches and two option
 * dialogs that write search filters to the activity's view model and ask the activity to reload
 * offers. Each row binds one offer to a DetailBinding, shows a discount badge when the offer has a
 * discount, and expands extra details behind a rotating arrow. A chosen offer comes back through
 * onResult, which stores it on the activity and opens the review screen. updateEmptyState is
 * public and refreshes both the adapter and the empty placeholder.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import databinding.CarBodyOffersBinding
import app.databinding.DetailBinding
import extensions.gone
import app.ui.ext.toggleVisibility
import extensions.visible
import ui.bime.fragments.BaseBimeFragment
import ir.mimelin.android.R
import carbodyoffer.CarBodyOffersResponse.CarBodyOffer
import view.CarBodyOffersFragmentDirections
import view.ThirdPartyCallback

class CarBodyOffersFragment : BaseBimeFragment(), ThirdPartyCallback {

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CarBodyOffersBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CarBodyOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.offersList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The adapter keeps the list that getOffers returns at setup time.
        binding.offersList.adapter = OfferAdapter(bimeActivity.getOffers())

        // Both labels start with an empty argument, so no value is shown until a dialog supplies
        // one as "N %".
        binding.coverPriceCheck.text = getString(R.string.cover_price_dialog_title_without_brackets, "")
        binding.discountCheck.text = getString(R.string.discount_dialog_title, "")

        binding.coverPriceCheck.setOnClickListener {
            showCoverPriceDialog(binding, it)
        }

        binding.discountCheck.setOnClickListener {
            showDiscountDialog(binding, it)
        }

        // Shows the placeholder and its description when there are no offers; updateEmptyState
        // repeats this check.
        if (bimeActivity.getOffers().isEmpty()){
            binding.llEmptyState.visible()
            binding.tvDesc.setText(R.string.app_de_financial_aid)
        }else{
            binding.llEmptyState.gone()
        }

        // The four switch listeners differ only in the view model setter. Each one stores its
        // flag, then reloads offers with this fragment.
        binding.firstSwitch.setOnCheckedChangeListener { _, isChecked ->
            bimeActivity.viewModel.setFirstSwitch(isChecked)
            bimeActivity.reloadOffers(fragment = this)
        }

        binding.secondSwitch.setOnCheckedChangeListener { _, isChecked ->
            bimeActivity.viewModel.setSecondSwitch(isChecked)
            bimeActivity.reloadOffers(fragment = this)
        }

        binding.thirdSwitch.setOnCheckedChangeListener { _, isChecked ->
            bimeActivity.viewModel.setThirdSwitch(isChecked)
            bimeActivity.reloadOffers(fragment = this)
        }

        binding.fourthSwitch.setOnCheckedChangeListener { _, isChecked ->
            bimeActivity.viewModel.setFourthSwitch(isChecked)
            bimeActivity.reloadOffers(fragment = this)
        }
    }

    private inner class OfferAdapter(
            private val offers: List<CarBodyOffer>
    ) : RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
            val layoutInflater = parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = DetailBinding.inflate(layoutInflater, parent, false)
            return OfferViewHolder(binding)
        }

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            val binding = holder.binding

            // Set first because the hasDiscount check below reads details back from the binding.
            binding.details = offers[position]
            binding.setWeatherItem(bimeActivity.viewModel)
            // Holders are reused, so the badge views are hidden on every bind. Otherwise a row
            // without a discount would keep the previous offer's badge.
            binding.title.gone()
            binding.icon.gone()
            binding.wholeForecastNextDays.gone()

            // Example: price 900 and discountAmount 100 give 100 * 100 / (900 + 100) = 10 %. A
            // null price counts as 1 and a null discount as 0.
            if (binding.details?.hasDiscount() == true) {
                binding.title.visible()
                binding.icon.visible()
                binding.wholeForecastNextDays.visible()
                // percentage of discountAmount in price + discountAmount
                binding.title.text =
                        "${(offers[position].discountAmount ?: 0) * 100 / ((offers[position].price ?: 1) + (offers[position].discountAmount ?: 0))} %"
            }

            // The row's presenter is this fragment, which as a ThirdPartyCallback receives the
            // chosen offer in onResult.
            binding.setPresenter(this@CarBodyOffersFragment)
            // Applies the pending data binding now, so the row is filled before it is drawn.
            binding.executePendingBindings()

            // Every bind starts collapsed with the arrow at 0 degrees, so a recycled holder does
            // not keep another offer's expanded state.
            binding.currentWeatherInfo.gone()
            binding.image.rotation = 0f
            binding.image.setOnClickListener {
                // The outer binding is named through the fragment because the local binding
                // shadows it. The transition animates the whole list.
                TransitionManager.beginDelayedTransition(this@CarBodyOffersFragment.binding.offersList)

                // Rotation grows by 180 on each tap, so the arrow flips direction on every toggle.
                binding.image.rotation = binding.image.rotation + 180.0f
                binding.currentWeatherInfo.toggleVisibility()
            }
        }

        override fun getItemCount() = offers.size

        inner class OfferViewHolder(val binding: DetailBinding) : RecyclerView.ViewHolder(binding.root)
    }

    override fun onResult(offer: CarBodyOffer) {
        bimeActivity.selectOffer(offer)
        navigateToReview()
    }

    private fun navigateToReview() {
        findNavController().navigate(CarBodyOffersFragmentDirections.actionCarBodyOffersFragmentToCarBodyOfferReviewFragment())
    }

    fun updateEmptyState() {
        // Redraws every row because the whole offer set may have changed after a reload.
        binding.offersList.adapter?.notifyDataSetChanged()
        if (bimeActivity.getOffers().isEmpty()){
            binding.llEmptyState.visible()
            binding.tvDesc.setText(R.string.app_de_financial_aid)
        }else{
            binding.llEmptyState.gone()
        }
    }

    /**
     * Both dialogs store themselves in this one field, and their item callbacks dismiss through
     * it. It is assigned right after show(), before any item can be picked.
     */
    private lateinit var coverPriceFluctuationDialog: AlertDialog

    private fun showCoverPriceDialog(binding: CarBodyOffersBinding, it: View) {
        val dialogView = CoverItemListDialogView(requireContext()) {
            coverPriceFluctuationDialog.dismiss()
            // Stays false when the callback gets a null item or a null value.
            var handled = false
            it?.value?.let {
                // Reloads only when the picked value differs from the stored one, so picking the
                // same option again causes no reload.
                if (it != bimeActivity.viewModel.getCoverPrice()) {
                    bimeActivity.viewModel.setCoverPrice(it)
                    bimeActivity.reloadOffers(null, this@CarBodyOffersFragment)
                }

                // "0" means no cover. Picking "10" labels the box with "10 %" and checks it, while
                // "0" clears the label and unchecks it.
                if (it != "0") {
                    binding.coverPriceCheck.text =
                            getString(R.string.cover_price_dialog_title_without_brackets, "$it %")
                    binding.coverPriceCheck.isChecked = true
                } else {
                    binding.coverPriceCheck.text =
                            getString(R.string.cover_price_dialog_title_without_brackets, "")
                    binding.coverPriceCheck.isChecked = false
                }
                handled = true
            }

            // Clicking the box has already toggled it. Without a value, the check is reset from
            // the stored cover price, where null or "0" means unchecked.
            if (!handled)
                binding.coverPriceCheck.isChecked = bimeActivity.viewModel.getCoverPrice()?.let { it != "0" } ?: false
        }
        // Not cancelable, so the dialog closes through the item callback.
        coverPriceFluctuationDialog = AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setView(dialogView)
                .show()
        // Options are bound after the dialog is shown.
        dialogView.bindItems(bimeActivity.getCoverPriceOptions())
    }

    /**
     * Follows the same flow as showCoverPriceDialog, but reads and writes the discount value and
     * uses the discount label and options.
     */
    private fun showDiscountDialog(binding: CarBodyOffersBinding, it: View) {
        val dialogView = CoverItemListDialogView(requireContext()) {
            coverPriceFluctuationDialog.dismiss()
            var handled = false
            it?.value?.let {
                if (it != bimeActivity.viewModel.getDiscount()) {
                    bimeActivity.viewModel.setDiscount(it)
                    bimeActivity.reloadOffers(null, this@CarBodyOffersFragment)
                }

                if (it != "0") {
                    binding.discountCheck.text =
                            getString(R.string.discount_dialog_title, "$it %")
                    binding.discountCheck.isChecked = true
                } else {
                    binding.discountCheck.text =
                            getString(R.string.discount_dialog_title, "")
                    binding.discountCheck.isChecked = false
                }
                handled = true
            }

            if (!handled)
                // A null discount counts as unchecked.
                binding.discountCheck.isChecked = bimeActivity.viewModel.getDiscount()?.let { it != "0" } ?: false
        }.apply {
            // Fixed title and subtitle shown above the discount options.
            tvTitle.text = "سرقت درجا قطعات"
            tvSubTitle.text = "پوشش جهت جبران خسارت ناشی از سرقت لوازم خودرو"
        }
        coverPriceFluctuationDialog = AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setView(dialogView)
                .show()
        dialogView.bindItems(bimeActivity.getDiscountOptions())
    }
}
