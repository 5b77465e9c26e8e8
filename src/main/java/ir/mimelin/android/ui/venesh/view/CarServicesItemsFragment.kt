/*
 * Shows the car-services list as one vertical RecyclerView driven by a SectionAdapter.
 * onCreateView builds a right-to-left frame around the list. initViews fills the adapter with
 * spacing, a title and one row of four service tiles, then attaches it. A tap on that row maps a
 * model's title resource to a navigation action, and CarServicesActivity's back handling returns
 * here from each inquiry screen.
 */
package ir.mimelin.android.ui.venesh.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import app.showcase.SectionAdapter
import app.showcase.ShowcaseItem
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.recyclerview.recyclerView
import ui.carservice.CarServiceBaseFragment
import app.di.carservices.CarServicesItemsFragmentDirections

class CarServicesItemsFragment : CarServiceBaseFragment() {
    private lateinit var mAdapter: SectionAdapter
    private lateinit var rv: RecyclerView
    companion object {}

    /**
     * The view is built in code; rv is captured here and used in initViews, so initViews must run
     * after this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout =
        requireContext().frameLayout {
            backgroundColorResource = R.color.screen_background
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(context.recyclerView {
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            }.also { rv = it }, lParams(matchParent, matchParent))
            lParams(matchParent, matchParent)
        }

    override fun initViews(view: View) {
        // Showcase clicks do nothing; only model-row clicks can navigate.
        mAdapter = SectionAdapter(onShowcaseViewClicked = {},
            onModelItemClick = { modelItem ->
                if (modelItem is ShowcaseItem.ModelListItem && modelItem.models.isNotEmpty()) {
                    // Only models.first() decides the target. For the row added below that is
                    // R.string.negative_score, which gives actionToNegativeScore. A titleRes with
                    // no match yields null, and nothing happens.
                    val nav = when(modelItem.models.first().titleRes) {
                        R.string.car_accidents -> CarServicesItemsFragmentDirections.actionToCarAccidents()
                        R.string.negative_score -> CarServicesItemsFragmentDirections.actionToNegativeScore()
                        R.string.technical_visit -> CarServicesItemsFragmentDirections.actionToTechnicalVisit()
                        R.string.drivers_training -> CarServicesItemsFragmentDirections.actionToDriversTraining()
                        else -> null
                    }
                    nav?.let { findNavController().navigate(it) }
                }
            })

        // Ids 0f to 3f follow display order; the 24 and 8 dp spacing heights are converted to
        // pixels by dip.
        mAdapter.addItem(ShowcaseItem.SpaceItem(
            id = 0f, height = requireActivity().dip(24)))
        mAdapter.addItem(ShowcaseItem.TitleItem(id = 1f, title = "\u062e\u062f\u0645\u0627\u062a \u062e\u0648\u062f\u0631\u0648"))
        mAdapter.addItem(ShowcaseItem.SpaceItem(
            id = 2f, height = requireActivity().dip(8)))
        // The four tiles share one ModelListItem, each pairing a title resource with an icon. A
        // tile's title resource must appear in the when above for any navigation to happen.
        mAdapter.addItem(
            ShowcaseItem.ModelListItem(
                id = 3f, models = listOf(
                    ShowCaseItemModel(
                        titleRes = R.string.negative_score,
                        drawableRes = R.drawable.ic_negative_score
                    ),
                    ShowCaseItemModel(
                        titleRes = R.string.technical_visit,
                        drawableRes = R.drawable.ic_technical_visit
                    ),
                    ShowCaseItemModel(
                        titleRes = R.string.car_accidents,
                        drawableRes = R.drawable.ic_car_accidents
                    ),
                    ShowCaseItemModel(
                        titleRes = R.string.drivers_training,
                        drawableRes = R.drawable.ic_drivers_training
                    )
                )
            )
        )

        rv.adapter = mAdapter
    }
}
