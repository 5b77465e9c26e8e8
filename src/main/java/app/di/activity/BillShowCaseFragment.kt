/*
 * Builds the bill-payment showcase screen in code and opens an inquiry activity when a tile list
 * is used. The screen is a scroll container that holds a right-to-left RecyclerView, filled with
 * titled sections of payment tiles. createContentView builds the views and stores the RecyclerView
 * in rvItems. initViews then fills the adapter and attaches it, so createContentView must run
 * first. mPresenter must be assigned before onCreate, where it is handed to the base activity;
 * onViewCreated and onDestroyView also call it.
 */
package app.di.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.bill.LayoutParamsFactory
import app.showcase.SectionAdapter
import app.showcase.ShowcaseItem
import app.ui.ext.DensityUtils
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity

class BillShowCaseFragment : BaseFragment() {

    companion object {
        fun newInstance(): BillShowCaseFragment {
            return BillShowCaseFragment()
        }

        /** The hub creates its tab by this name (bills.BillFragment.FACTORY.create()). */
        @JvmField
        val FACTORY = Factory()
    }

    /**
     * create() just returns newInstance(), so each call yields a new fragment with no arguments
     * bundle.
     */
    class Factory {
        fun create() = newInstance()
    }

    /**
     * lateinit, so it must be assigned before onCreate, because onCreate, onViewCreated and
     * onDestroyView all read it. Reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: MvpPresenterContract<Any>

    /**
     * Set inside createContentView rather than from a layout, and initViews relies on it being set
     * by then.
     */
    lateinit var rvItems: RecyclerView
    lateinit var mAdapter: SectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBaseActivity()?.setPresenter(mPresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun initViews(view: View) {
        // The first lambda does nothing. The second acts only on a ModelListItem passed back by
        // the adapter, and every other item type falls through the when.
        mAdapter = SectionAdapter({}) {
            when (it) {
                is ShowcaseItem.ModelListItem -> {
                    // first() throws on an empty list, so an empty model list opens nothing
                    // instead of crashing.
                    if (it.items.isNotEmpty()) {
                        // The first model's title decides which inquiry page opens
                        when (it.items.first().titleRes) {
                            R.string.creditcard_paying_show_case_title -> {
                                val intent = Intent(activity, BillUtilityActivity::class.java)
                                // page is passed as a String, so the target activity must read it
                                // as a string extra. getIntExtra on this key would return its
                                // default.
                                intent.putExtra("page", "1")
                                startActivity(intent)
                            }
                            R.string.bill_show_case_water_bill_water_bill -> {
                                val intent = Intent(activity, BillUtilityActivity::class.java)
                                intent.putExtra("page", "0")
                                startActivity(intent)
                            }
                            R.string.water_paying_show_case_title -> {
                                val intent = Intent(activity, BillUtilityActivity::class.java)
                                intent.putExtra("page", "2")
                                startActivity(intent)
                            }
                            R.string.mobile_paying_show_case_title -> {
                                val intent = Intent(activity, BillPhoneActivity::class.java)
                                intent.putExtra("page", "0")
                                startActivity(intent)
                            }
                            R.string.phone_paying_show_case_title -> {
                                val intent = Intent(activity, BillPhoneActivity::class.java)
                                intent.putExtra("page", "1")
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }

        // Items are added in screen order with float values rising from 1.0 to 8.0. dpToPx
        // converts the gap from dp into device pixels, and requireContext throws if the fragment
        // is not attached.
        mAdapter.addItem(
            ShowcaseItem.SpaceItem(
                1.0f,
                DensityUtils.dpToPx(requireContext(), 16)
            )
        )
        mAdapter.addItem(
            ShowcaseItem.TitleItem(
                2.0f,
                R.string.bill_show_case_actions_section
            )
        )
        mAdapter.addItem(
            ShowcaseItem.SpaceItem(
                3.0f,
                DensityUtils.dpToPx(requireContext(), 16)
            )
        )
        // Three utility tiles. Reordering them changes which branch above a use of this list
        // resolves to.
        mAdapter.addItem(
            ShowcaseItem.ModelListItem(
                4.0f,
                listOf(
                    ShowCaseItemModel(
                        R.drawable.ic_water_and_energy,
                        R.string.water_paying_show_case_title
                    ),
                    ShowCaseItemModel(
                        R.drawable.ic_credit_card,
                        R.string.creditcard_paying_show_case_title
                    ),
                    ShowCaseItemModel(
                        R.drawable.ic_water_bill,
                        R.string.bill_show_case_water_bill_water_bill
                    )
                )
            )
        )
        // This 24 dp gap is wider than the 16 dp gaps and separates the utility section from the
        // mobile section.
        mAdapter.addItem(
            ShowcaseItem.SpaceItem(
                5.0f,
                DensityUtils.dpToPx(requireContext(), 24)
            )
        )
        mAdapter.addItem(
            ShowcaseItem.TitleItem(
                6.0f,
                R.string.bill_show_case_mobile_section
            )
        )
        mAdapter.addItem(
            ShowcaseItem.SpaceItem(
                7.0f,
                DensityUtils.dpToPx(requireContext(), 16)
            )
        )
        mAdapter.addItem(
            ShowcaseItem.ModelListItem(
                8.0f,
                listOf(
                    ShowCaseItemModel(
                        R.drawable.ic_phone,
                        R.string.phone_paying_show_case_title
                    ),
                    ShowCaseItemModel(
                        R.drawable.ic_mobile,
                        R.string.mobile_paying_show_case_title
                    )
                )
            )
        )


        // The adapter is attached only after all eight items have been added.
        rvItems.adapter = mAdapter
    }

    fun createContentView(context: Context): View {
        // The outer NestedScrollView paints the gray background and holds a single ScrollView,
        // which in turn holds the RecyclerView. The background color is resolved with
        // requireContext, not the context parameter.
        return NestedScrollView(context).apply {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.background_gray))

            addView(
                ScrollView(context).apply {
                    layoutParams = LayoutParamsFactory.frameLayoutParams(
                        LayoutParamsFactory.matchParent(),
                        LayoutParamsFactory.matchParent()
                    )
                    addView(
                        RecyclerView(context).apply {
                            // Side effect of building the view: initViews reads the list from
                            // rvItems later.
                            rvItems = this
                            layoutManager = LinearLayoutManager(context)
                            // Fixes the list to right-to-left, whatever the layout direction would
                            // otherwise be.
                            layoutDirection = View.LAYOUT_DIRECTION_RTL
                        },
                        LayoutParamsFactory.layoutParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        )
                    )
                }
            )
        }
    }

}
