/*
 * Shows the offers held by the hosting insurance activity as a scrolling list, with an illustrated
 * empty-state panel and a filter button layered in one frame. onCreateView builds every view in
 * code and registers an update listener on the activity. onViewCreated sets the layout manager and
 * an adapter over the list read from bimeActivity.offerList. The listener later refreshes rows
 * from that list with notifyDataSetChanged. Each row gets this fragment as its binding view model,
 * and onResult stores the chosen offer on the activity before opening the review screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ir.mimelin.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.databinding.ProfileBinding

import extensions.gone
import app.ui.ext.setTintColor as setTintResource
import app.ui.ext.toggleVisibility
import app.ui.ext.FontUtils.typeface
import extensions.visible

import app.bill.LayoutParamsFactory

import app.insurance.offer.OfferData

import offers.BaseInsuranceOfferFragment
import ui.bime.fragments.ResultCallback
import offers.ThirdPartyOfferListFragmentDirections

import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class ThirdPartyOfferListFragment : BaseInsuranceOfferFragment(), ResultCallback {

    /**
     * Assigned in onCreateView; the update listener and each row's expand transition use it, so
     * neither may run before the view is built.
     */
    private lateinit var rv: RecyclerView
    private lateinit var fab: FloatingActionButton
    private lateinit var tVDesc: TextView
    /**
     * Holds the illustration and description, and is shown only while the activity's offer list is
     * empty, both on first bind and on each update.
     */
    private lateinit var llEmptyState: LinearLayout

    // region Lifecycle methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        val root = FrameLayout(requireContext())
        root.layoutParams = LayoutParamsFactory.createParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT)

        // The list and the empty state share this inner frame, so the empty panel draws over the
        // list area rather than below it.
        root.frameLayout {
            rv = RecyclerView(requireContext())
            addView(rv, ViewGroup.LayoutParams(matchParent, matchParent))

            verticalLayout {
                llEmptyState = this

                frameLayout {
                    imageView {
                        setImageResource(R.drawable.illus_my_insurance)
                    }
                }.lparams {
                    gravity = Gravity.CENTER_HORIZONTAL
                }

                // Blank spacer, 16dp tall, between the illustration and the text.
                view().lparams(wrapContent, dip(16))

                // Starts with the general description; onViewCreated switches it to no_offers for
                // an empty list, and the update listener only toggles visibility, never the text.
                tVDesc = textView {
                    textSize = 16f
                    textColorResource = R.color.item_title_text
                    typeface = typeface(context)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setText(R.string.offer_list_description)
                }
            }.lparams(matchParent, matchParent) { topMargin = dip(40) }
        }

        // Added to the outer root rather than the inner frame, so it floats above both the list
        // and the empty panel.
        fab = FloatingActionButton(requireContext()).apply {
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.offer_list_button_tint))
            setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_24))
            setTintResource(R.color.on_primary)
        }
        // Anchored to the bottom-left corner with margin values of 24.
        root.addView(
            fab,
            LayoutParamsFactory.createFrameWithMargins(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.LEFT,
                24f,
                bottom = 24f
            )
        )

        // Registered before onViewCreated assigns an adapter, so the call is null-safe. Until then
        // an update refreshes no rows.
        bimeActivity.setOfferUpdateListener {
            rv.adapter?.notifyDataSetChanged()
            if (bimeActivity.offerList.isEmpty()) llEmptyState.visible() else llEmptyState.gone()
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Vertical and not reversed, so the first offer appears at the top.
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val offerList = bimeActivity.offerList

        // The empty state is decided here first. An update through the listener refreshes rows and
        // shows or hides it again.
        when {
            offerList.isEmpty() -> {
                llEmptyState.visible()
                tVDesc.textResource = R.string.no_offers
            }
            else -> llEmptyState.gone()
        }

        // The adapter keeps the list reference read above; updates through the listener are seen
        // only if they change that same list.
        rv.adapter = OfferAdapter(offerList)

        fab.setOnClickListener { _ ->
            try {
                // Any exception from navigation is swallowed, so a tap that cannot navigate simply
                // does nothing.
                findNavController().navigate(ThirdPartyOfferListFragmentDirections.actionInsuranceOfferListFragmentToThirdPartyOfferFilterBottomSheet())
            } catch (e: Exception) {
            }
        }
    }

    // endregion

    override fun onResult(offer: OfferData?) {
        // A null offer is passed on as is; the review screen opens either way.
        bimeActivity.selectOffer(offer)
        findNavController().navigate(ThirdPartyOfferListFragmentDirections.actionInsuranceOfferListFragmentToFragmentOfferReview())
    }

    // region recyclerview adapter

    inner class OfferAdapter(private val list: List<OfferData>) : RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) = with(holder.binding) {
            // Set before the discount check below, which reads the offer back through profile.
            profile = list[position]
            setSettings(bimeActivity.settings)

            // Reset on every bind because holders are recycled; without this, a row could keep the
            // previous offer's discount badge.
            count.gone()
            location.gone()

            if (profile?.hasTotalDiscount() == true) {
                count.visible()
                location.visible()

                val item = list[position]

                // discount as a percentage of tariff plus discount
                val gap = (item.getTotalDiscountValue()?.toInt() ?: 0) * 100 / ((item.getTariff()?.toInt()
                        ?: 1) + (item.getTotalDiscountValue()?.toInt() ?: 0))

                // For example, a discount of 20000 and a tariff of 80000 give 2000000 / 100000 =
                // 20, shown as "20 %"; integer division drops fractions, and a null tariff counts
                // as 1.
                val c = "$gap %"
                count.text = c
            }

            // Gives the layout this fragment as its callback; invalidateAll then requests that
            // every binding expression be re-evaluated with the new offer and settings.
            setViewModel(this@ThirdPartyOfferListFragment)
            invalidateAll()

            // Every bind starts collapsed with the arrow unrotated, so a recycled holder does not
            // carry over another row's expanded state.
            entity.gone()
            avatar.rotation = 0f
            avatar.setOnClickListener {
                // Animates the row's height change across the whole list when the detail section
                // toggles.
                TransitionManager.beginDelayedTransition(rv)
                // Adds 180 degrees per tap, so the arrow flips with each toggle; the value keeps
                // growing until the next bind resets it to 0.
                avatar.rotation = avatar.rotation + 180
                entity.toggleVisibility()
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
            val layoutInflater: LayoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Not attached here, because RecyclerView attaches the row itself.
            val binding: ProfileBinding = ProfileBinding.inflate(layoutInflater, parent, false)

            return OfferViewHolder(binding)
        }

        override fun getItemCount(): Int = list.size

        inner class OfferViewHolder(val binding: ProfileBinding) : RecyclerView.ViewHolder(binding.root)
    }
    // endregion

}
