/*
 * Builds the insurance entry screen: a right-to-left frame that holds a vertical RecyclerView,
 * filled by a section adapter with a spacer, a title, a spacer and a row of three tiles. A click
 * is routed by the title resource of the clicked item's first model. The third-party and car-body
 * entries set the insurance type on BimeBazaarActivity and then go to the start step, while
 * my-insurances goes to its own screen. initViews needs rv to be already set by onCreateView.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import directions.InsuranceShowcaseFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import app.showcase.SectionAdapter
import app.showcase.ShowcaseItem
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import ir.mimelin.android.R as RecyclerViewR
import splitties.views.inflate

class InsuranceShowcaseFragment : BaseFragment() {
    lateinit var rv: RecyclerView
    lateinit var mAdapter: SectionAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return requireContext().frameLayout {
            // Setting the direction on the frame makes its children lay out right to left.
            this.layoutDirection = View.LAYOUT_DIRECTION_RTL
            // The RecyclerView is inflated from a layout resource instead of being constructed, so
            // it takes that layout's scrollbar setup.
            rv = context.inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            }
            add(rv, lParams(matchParent, matchParent))
        }.apply {
            // The returned frame fills its parent, with no gravity forced on it.
            layoutParams = FrameLayout.LayoutParams(matchParent, matchParent).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            }
        }
    }

    override fun initViews(view: View) {
        // The first argument is the do-nothing callback, and the lambda handles clicks on items.
        mAdapter = SectionAdapter(EmptyCallback, { model ->
            if (model is ShowcaseItem.ModelListItem && model.models.isNotEmpty()) {
                // Only the first model's titleRes is checked. Other item kinds, an empty model
                // list or a title not listed below do nothing.
                when (model.models.first().titleRes) {
                    R.string.showcase_car_body -> { // CarBody
                        (requireActivity() as BimeBazaarActivity)
                            .setInsuranceType(BimeBazaarActivity.InsuranceType.CarBody)
                        findNavController().navigate(
                            InsuranceShowcaseFragmentDirections.actionInsuranceShowcaseFragmentToBimeBazaarStart()
                        )
                    }
                    R.string.my_insurances -> {
                        // The destination gets an empty string as its argument.
                        findNavController().navigate(
                            InsuranceShowcaseFragmentDirections.actionInsuranceShowcaseFragmentToMyInsuranceFragment("")
                        )
                    }
                    R.string.bime_bazaar_third_party -> { // ThirdParty
                        (requireActivity() as BimeBazaarActivity)
                            .setInsuranceType(BimeBazaarActivity.InsuranceType.ThirdParty)
                        findNavController().navigate(
                            InsuranceShowcaseFragmentDirections.actionInsuranceShowcaseFragmentToBimeBazaarStart()
                        )
                    }
                }
            }
        })
        // Items are appended top to bottom: a spacer of 16 dp converted to pixels, the title,
        // another 16 dp spacer, then the tile row.
        mAdapter.addItem(
            ShowcaseItem.SpaceItem(
                type = 0f,
                height = requireActivity().dip(16)
            )
        )
        mAdapter.addItem(ShowcaseItem.TitleItem(type = 1f, titleRes = R.string.text_bime_bazaar))
        mAdapter.addItem(
            ShowcaseItem.SpaceItem(
                type = 2f,
                height = requireActivity().dip(16)
            )
        )
        // The tiles appear in the order third-party, car-body, my-insurances.
        mAdapter.addItem(
            ShowcaseItem.ModelListItem(
                type = 3f,
                models = listOf(
                    ShowCaseItemModel(R.drawable.bime_sho_body, R.string.bime_bazaar_third_party),
                    ShowCaseItemModel(R.drawable.bime_sho_car, R.string.showcase_car_body),
                    ShowCaseItemModel(R.drawable.bime_sho_real, R.string.my_insurances)
                )
            )
        )
        // The adapter is attached only after all items are added.
        rv.adapter = mAdapter
    }
}
