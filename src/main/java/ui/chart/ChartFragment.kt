/*
 * Fragment that lists charity showcase items in a full-size RecyclerView and opens CharityActivity
 * when a charity is tapped. Each item becomes a title row, a charity row and three spacer rows in
 * a SectionAdapter. A companion keeps one shared instance for obtain(), which is cleared in
 * onDestroy, while newInstance() makes independent fragments. The presenter must be injected
 * before initViews attaches it.
 */
package ui.chart

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.bill.LayoutParamsFactory
import app.showcase.SectionAdapter
import app.showcase.ShowcaseItem
import charity.CharityShowcaseResponse
import chartpresenter.Presenter
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.charities.institutes.charity.view.CharityActivity
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor

class ChartFragment : BaseFragment() {

    /**
     * Must be assigned before initViews or onStop runs, since both use it without a check.
     */
    lateinit var mPresenter: @JvmSuppressWildcards Presenter<Any>
    private val items = ArrayList<CharityShowcaseResponse.Item>()
    private lateinit var recyclerView: RecyclerView
    /**
     * Built lazily on first use, and the second lambda handles taps. Only a CharityItem with at
     * least one charity opens CharityActivity, passing the first charity under "charity" with
     * request code 100.
     */
    private val adapter by lazy {
        SectionAdapter(
            { },
            {
                when (it) {
                    is ShowcaseItem.CharityItem -> {
                        if (it.charity.charities.isNotEmpty()) {
                            val charity = it.charity.charities.first()
                            startActivityForResult(
                                requireActivity().intentFor<CharityActivity>()
                                    .putExtra("charity", charity),
                                100
                            )
                        }
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = FrameLayout(requireContext())
        view.backgroundColorResource = R.color.page_background
        view.layoutParams = LayoutParamsFactory.create(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.matchParent()
        )
        recyclerView = RecyclerView(requireContext())
        view.addView(
            recyclerView, LayoutParamsFactory.createWithGravity(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent(), Gravity.TOP
            )
        )
        // Re-renders the items stored earlier, for example by a showItems call made before the
        // view existed.
        showItems(items)
        return view
    }

    override fun onStop() {
        mPresenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Only the shared instance clears the companion field, so destroying a newInstance()
        // fragment leaves the fragment from obtain() in place.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun initViews(view: View) {
        mPresenter.onViewAttached(this)
    }

    fun showItems(items: List<CharityShowcaseResponse.Item>) {
        // Copy first: the given list may be this.items itself
        val newItems = items.toList()
        this.items.clear()
        this.items.addAll(newItems)
        adapter.clear()

        // If recyclerView is not created yet, the lateinit access throws and is caught here.
        // this.items is already updated by then, so onCreateView shows it later.
        try {
            recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            // Each item i gets the order keys i-0.1, i, i+0.1, i+0.2 and i+0.3. For i = 1 that is
            // 0.9 to 1.3, all between the keys of items 0 and 2. The spacers are 8, 16 and 8 dp.
            this.items.withIndex().forEach { item ->
                adapter.addItem(ShowcaseItem.SpaceItem(item.index - .1f, requireActivity().dip(8)))
                adapter.addItem(ShowcaseItem.TitleItem(item.index.toFloat(), title = item.value.title))
                adapter.addItem(ShowcaseItem.SpaceItem(item.index + .1f, requireActivity().dip(16)))
                adapter.addItem(ShowcaseItem.CharityItem(item.index + .2f, item.value))
                adapter.addItem(ShowcaseItem.SpaceItem(item.index + .3f, requireActivity().dip(8)))
            }

        } catch (e: Exception) {
        }

    }

    companion object {
        private var instance: ChartFragment? = null

        /**
         * Returns the same ChartFragment until it is destroyed, so its items and presenter carry
         * over between uses.
         */
        fun obtain(): ChartFragment {
            if (instance == null) {
                instance = ChartFragment()
            }
            return instance!!
        }

        /** A new tab, for each charity hub. */
        fun newInstance() = ChartFragment()
    }

}
