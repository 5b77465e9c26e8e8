/*
 * Shows the body-insurance quotes that the presenter computes from a BodyInsuranceInfo passed in
 * the fragment arguments. It lets the user change discounts and extra covers, re-sort the list,
 * and choose cash or installment payment for one quote. createContentView builds the whole view
 * tree in code and fills the lateinit view fields, and initViews then wires those fields and
 * requests the first calculation. Each bottom sheet edits info in place and calls
 * calculateInsurance again, which comes back through showCovers. Sorting reorders the adapter's
 * list and copies that order into mBodyInvoice, so the positions reported by the adapter index the
 * same quote.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.body.result

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.insurance.body.BodyInsuranceMvpPresenter
import app.insurance.body.BodyInsuranceMvpView
import date.ExpiryDate
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.ext.Logger
import app.ui.ext.getStringRes
import insurance.adapter.InsuranceListAdapter
import app.model.bodyrecipient.Bank
import app.model.bodyrecipient.BodyInsuranceInvoice
import app.model.bodyrecipient.CarBodyDiscount
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo
import ir.mimelin.android.ui.useful.CarBodyDiscountSelectBottomSheet
import ir.mimelin.android.ui.useful.ExtraCoverSelectBottomSheet
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import ir.mimelin.android.ui.widgets.SortView
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.EmptyStateView
import javax.inject.Inject
import app.bill.LayoutParamsFactory
import app.insurance3.InsureCompany
import app.insurance3.ThirdPartyDiscount

/**
 * Acts as the MVP view for the presenter, as the listener for the adapter's item clicks, and as a
 * SelectItemBottomSheet listener whose callbacks are no-ops.
 */
class VehicleBodyResultFragment : BaseFragment(), BodyInsuranceMvpView,
    SelectItemBottomSheet.OnItemSelectedListener, InsuranceListAdapter.ItemClickListener {

    private lateinit var rvInsurances: RecyclerView
    private var adapter: InsuranceListAdapter? = null

    /* filter layout */
    private val firstOption = 1
    private val secondOption = 2
    private lateinit var fvDiscount: FilterItemView
    private lateinit var fvCover: FilterItemView

    /* sort button */
    private lateinit var btnSort: FloatingActionButton
    /**
     * Holds the active sort key, one of the sort* tags below. It starts empty, so no menu entry is
     * checked and sortInvoices leaves the list order unchanged.
     */
    private var sortBy: String = ""

    /**
     * Mirrors the list in the order it is shown. The payment callbacks index it by adapter
     * position, so it must be refreshed after every reload or sort.
     */
    private var mBodyInvoice = arrayListOf<BodyInsuranceInvoice>()
    /**
     * Holds the shared, mutable request state. The sheets write the user's choices into it and the
     * presenter recalculates from it. It is null when the argument is missing or is not a
     * BodyInsuranceInfo, and then the info!! calls throw.
     */
    private var info: BodyInsuranceInfo? = null

    /**
     * Each value is a SortView item tag and is compared against sortBy in both showSortMenu and
     * sortInvoices.
     */
    private val sortSatisfaction = "satisfaction"
    private val sortPortion = "portion"
    private val sortBranch = "branch"
    private val sortComplain = "complain"
    private val sortPriceAsc = "price_asc"
    private val sortPriceDesc = "price_desc"

    companion object

    @Inject
    internal lateinit var presenter: BodyInsuranceMvpPresenter<BodyInsuranceMvpView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        info = arguments?.getSerializable("info") as? BodyInsuranceInfo
        Logger.log("persistBody result : $info")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater.context)
    }

    override fun onDestroyView() {
        // The presenter is told before super.onDestroyView runs.
        presenter.onSubmit()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter gets this view before the base onViewCreated runs.
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Depends on rvInsurances, fvDiscount, fvCover and btnSort, which createContentView has
     * already assigned. It replaces the empty click handlers set in addFilterRow.
     */
    override fun initViews(view: View) {
        rvInsurances.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        adapter = InsuranceListAdapter(view.context).apply { listener = this@VehicleBodyResultFragment }
        rvInsurances.adapter = adapter
        fvDiscount.setOnClickListener { showDiscountSheet(it) }
        fvCover.setOnClickListener { showCoverSheet(it) }
        presenter.calculateInsurance(info!!)
        btnSort.setOnClickListener { showSortMenu(it) }
    }

    /**
     * Replaces both the adapter contents and mBodyInvoice with the new result. An empty result
     * shows emptyState. INVISIBLE hides emptyState but still keeps its space in the layout.
     */
    override fun showCovers(bodyInvoice: ArrayList<BodyInsuranceInvoice>) {
        adapter?.clearItems()
        adapter?.addItems(bodyInvoice)
        mBodyInvoice.clear()
        mBodyInvoice.addAll(bodyInvoice)
        emptyState?.visibility = if (bodyInvoice.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Seeds the sheet with the current selections and the option lists from info. bankList,
     * insuranceCompanyList, carBodyDiscountList and thirdPartyDiscountList must be non-null, or
     * the !! calls throw before the sheet opens.
     */
    private fun showDiscountSheet(view: View) {
        CarBodyDiscountSelectBottomSheet(view.context)
            .setLongTermBankOptions(info?.bankList!!)
            .setSelection(
                info?.mSelectedDiscounts ?: hashMapOf(),
                info?.mSelectedCarBodyDiscount,
                info?.mCarBodyInsuranceExpiryDate,
                info?.mSelectedThirdPartyDiscount,
                info?.mSelectedCarThirdPartyInsureCompany,
                info?.mSelectedLifeInsureCompany,
                info?.mSelectedLongTermBank
            )
            .setInsuranceCompanyOptions(info?.insuranceCompanyList!!)
            .setBodyDiscountOptions(info?.carBodyDiscountList!!)
            .setThirdPartyDiscountOptions(info?.thirdPartyDiscountList!!)
            .setSelectionListener(object : CarBodyDiscountSelectBottomSheet.SelectionListener {
                override fun onConfirm(selectedCovers: HashMap<String, Boolean>, carBodyDiscount: CarBodyDiscount?, expiryDate: ExpiryDate?, tpDiscount: ThirdPartyDiscount?, tpCompany: InsureCompany?, lifeCompany: InsureCompany?, longTermBank: Bank?) {
                    // The existing map is cleared and refilled rather than replaced. If
                    // info.mSelectedDiscounts is null, the confirmed covers are dropped, because
                    // both calls go through ?.
                    info?.mSelectedDiscounts?.clear()
                    info?.mSelectedDiscounts?.putAll(selectedCovers)
                    info?.mSelectedCarBodyDiscount = carBodyDiscount
                    info?.mCarBodyInsuranceExpiryDate = expiryDate
                    info?.mSelectedThirdPartyDiscount = tpDiscount
                    info?.mSelectedCarThirdPartyInsureCompany = tpCompany
                    info?.mSelectedLifeInsureCompany = lifeCompany
                    info?.mSelectedLongTermBank = longTermBank
                    presenter.calculateInsurance(info!!)
                }
            })
            .showSheet()
    }

    /**
     * Works the same way for extra covers: the current map seeds the sheet, and on confirm the map
     * is refilled and the quotes are recalculated.
     */
    private fun showCoverSheet(view: View) {
        ExtraCoverSelectBottomSheet(view.context)
            .setSelectedCovers(info?.mSelectedCovers ?: hashMapOf())
            .setListener(object : ExtraCoverSelectBottomSheet.SelectionListener {
                override fun onCoversSelected(selectedCovers: HashMap<String, Boolean>) {
                    info?.mSelectedCovers?.clear()
                    info?.mSelectedCovers?.putAll(selectedCovers)
                    presenter.calculateInsurance(info!!)
                }
            }).show()
    }

    /**
     * Builds a popup with six sort entries and checks the one whose tag equals sortBy. Choosing
     * the entry that is already active only closes the popup.
     */
    private fun showSortMenu(view: View) {
        val popup = PopupWindow(view.context)
        val v = SortView(view.context).apply {
            addItem(getString(R.string.sort_by_satisfaction), sortBy == sortSatisfaction, sortSatisfaction)
            addItem(getString(R.string.sort_by_portion), sortBy == sortPortion, sortPortion)
            addItem(getString(R.string.sort_by_branch), sortBy == sortBranch, sortBranch)
            addItem(getString(R.string.sort_by_complain), sortBy == sortComplain, sortComplain)
            addItem(getString(R.string.sort_by_price_asc), sortBy == sortPriceAsc, sortPriceAsc)
            addItem(getString(R.string.sort_by_price_desc), sortBy == sortPriceDesc, sortPriceDesc)
        }
        popup.contentView = v
        v.setOnItemClickListener(object : SortView.OnSortItemClickListener {
            override fun onItemClick(tag: String) {
                popup.dismiss()
                if (sortBy == tag) return
                sortBy = tag
                sortInvoices()
            }
        })
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.isFocusable = true
        // The popup gets a background drawable that draws nothing.
        popup.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        // PopupWindow.setEnterTransition exists only from API 23 (M), so older devices open the
        // popup without a slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.enterTransition = Slide()
        }

        // The negative offsets move the popup 128dp to the left of the anchor and 360dp up from
        // its bottom edge, so it opens above the sort button.
        popup.showAsDropDown(view, dpToPxInt(-128), dpToPxInt(-360))
    }

    /**
     * Sorts adapter.bodyItems in place with the matching comparator and redraws the whole list.
     * Any other key, including the empty start value, leaves the order as it is. The final order
     * is then copied into mBodyInvoice.
     */
    private fun sortInvoices() {
        when (sortBy) {
            sortSatisfaction -> {
                adapter?.bodyItems?.sortWith(SatisfactionComparator())
                adapter?.notifyDataSetChanged()
            }
            sortPortion -> {
                adapter?.bodyItems?.sortWith(PortionComparator())
                adapter?.notifyDataSetChanged()
            }
            sortBranch -> {
                adapter?.bodyItems?.sortWith(BranchComparator())
                adapter?.notifyDataSetChanged()
            }
            sortComplain -> {
                adapter?.bodyItems?.let { if (it.size > 1) it.sortWith(ComplainComparator()) }
                adapter?.notifyDataSetChanged()
            }
            sortPriceAsc -> {
                adapter?.bodyItems?.sortWith(PriceAscComparator())
                adapter?.notifyDataSetChanged()
            }
            sortPriceDesc -> {
                adapter?.bodyItems?.let { if (it.size > 1) it.sortWith(PriceDescComparator()) }
                adapter?.notifyDataSetChanged()
            }
        }
        adapter?.bodyItems?.let {
            val sorted = ArrayList(it)
            mBodyInvoice.clear()
            mBodyInvoice.addAll(sorted)
        }
    }

    /**
     * Orders by satisfaction from low to high. compareValues puts null before any value.
     */
    internal class SatisfactionComparator : Comparator<BodyInsuranceInvoice> {
        override fun compare(bodyInsuranceInvoice1: BodyInsuranceInvoice, bodyInsuranceInvoice2: BodyInsuranceInvoice): Int {
            return compareValues(bodyInsuranceInvoice1.satisfaction, bodyInsuranceInvoice2.satisfaction)
        }
    }

    /**
     * Orders by portion from low to high, with null first.
     */
    internal class PortionComparator : Comparator<BodyInsuranceInvoice> {
        override fun compare(bodyInsuranceInvoice1: BodyInsuranceInvoice, bodyInsuranceInvoice2: BodyInsuranceInvoice): Int {
            return compareValues(bodyInsuranceInvoice1.portion, bodyInsuranceInvoice2.portion)
        }
    }

    /**
     * Orders by branch from low to high, with null first.
     */
    internal class BranchComparator : Comparator<BodyInsuranceInvoice> {
        override fun compare(bodyInsuranceInvoice1: BodyInsuranceInvoice, bodyInsuranceInvoice2: BodyInsuranceInvoice): Int {
            return compareValues(bodyInsuranceInvoice1.branch, bodyInsuranceInvoice2.branch)
        }
    }

    /**
     * The arguments are swapped, so complain sorts from high to low and null values go last.
     */
    internal class ComplainComparator : Comparator<BodyInsuranceInvoice> {
        override fun compare(bodyInsuranceInvoice1: BodyInsuranceInvoice, bodyInsuranceInvoice2: BodyInsuranceInvoice): Int {
            return compareValues(bodyInsuranceInvoice2.complain, bodyInsuranceInvoice1.complain)
        }
    }

    /**
     * Orders from cheapest up. For example, prices 300, 100, 200 become 100, 200, 300.
     */
    internal class PriceAscComparator : Comparator<BodyInsuranceInvoice> {
        override fun compare(bodyInsuranceInvoice1: BodyInsuranceInvoice, bodyInsuranceInvoice2: BodyInsuranceInvoice): Int {
            return compareValues(bodyInsuranceInvoice1.price, bodyInsuranceInvoice2.price)
        }
    }

    /**
     * The arguments are swapped, so 300, 100, 200 become 300, 200, 100, with null prices last.
     */
    internal class PriceDescComparator : Comparator<BodyInsuranceInvoice> {
        override fun compare(bodyInsuranceInvoice1: BodyInsuranceInvoice, bodyInsuranceInvoice2: BodyInsuranceInvoice): Int {
            return compareValues(bodyInsuranceInvoice2.price, bodyInsuranceInvoice1.price)
        }
    }

    /*
        Event section
     */

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {}

    override fun onItemSelected(position: Int, requestCode: Int) {}

    /**
     * position must index mBodyInvoice, which follows the displayed order; an out-of-range value
     * throws. The step advances only when the host is a VehicleActivity.
     */
    override fun onInstallmentSelected(position: Int) {
        val item = mBodyInvoice[position]
        info?.isInstallment = true
        info?.selectedBodyInsuranceInvoice = item
        (baseActivity as? VehicleActivity)?.showNextStep()
    }

    /**
     * Same as onInstallmentSelected, but it marks the quote for a single cash payment.
     */
    override fun onCashPaymentSelected(position: Int) {
        val item = mBodyInvoice[position]
        info?.isInstallment = false
        info?.selectedBodyInsuranceInvoice = item
        (baseActivity as? VehicleActivity)?.showNextStep()
    }

    /*
        View section
     */

    private var rootLayout: FrameLayout? = null
    /**
     * This field and emptyState stay null until createContentView runs, which is why showCovers
     * reaches emptyState through ?.
     */
    private var filterLayout: LinearLayout? = null
    private var emptyState: EmptyStateView? = null

    /**
     * Builds the top filter row and assigns fvCover and fvDiscount. The placeholder click handlers
     * do nothing until initViews replaces them.
     */
    fun addFilterRow(rootLayout: FrameLayout) {
        val filterLayout = LinearLayout(context)
        filterLayout.let {
            it.orientation = LinearLayout.HORIZONTAL
            fvDiscount = FilterItemView(it.context).also { view ->
                view.setValues(
                        R.string.extra_discount, view.context.getString(R.string.select), R.drawable.ic_swap
                )
                // the real click handler is attached in initViews
                view.setOnClickListener { }
            }
            // The local fvCover shadows the field and is copied into it just below.
            val fvCover = FilterItemView(it.context).also { view ->
                view.setValues(
                        R.string.extra_cover, view.context.getString(R.string.select), R.drawable.alert
                )
                // the real click handler is attached in initViews
                view.setOnClickListener { }
            }
            this.fvCover = fvCover
            // A width of 0 with weight 1 on both items splits the row evenly. The cover item is
            // added before the discount item.
            it.addView(fvCover, LayoutParamsFactory.createLinear(0, LayoutParamsFactory.matchParent()).apply {
                weight = 1f
            })
            it.addView(fvDiscount, LayoutParamsFactory.createLinear(0, LayoutParamsFactory.matchParent()).apply {
                weight = 1f
            })
        }
        this.filterLayout = filterLayout
        rootLayout.addView(
                filterLayout,
                LayoutParamsFactory.createFrameWithGravity(LayoutParamsFactory.matchParent(), 52, Gravity.TOP)
        )
    }

    /**
     * Stacks the children in a FrameLayout in z-order: filter row, list, shadow, empty state and,
     * on top, the sort button.
     */
    @SuppressLint("RestrictedApi")
    fun createContentView(ctx: Context): View {
        val root0 = FrameLayout(ctx).also {
            it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A clickable root consumes touches, so they do not fall through to views behind this
            // fragment.
            it.isClickable = true
            it.setBackgroundColor(ctx.getColorCompat(R.color.gray_light))
        }
        addFilterRow(root0)
        val list = RecyclerView(ctx).also {
            rvInsurances = it
            // With clipToPadding off, rows scroll through the 8dp top padding instead of being cut
            // at it.
            it.clipToPadding = false
            it.setPadding(0, dpToPxInt(8), 0, 0)
        }
        root0.addView(list, LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent()).apply {
            // The 52dp top margin places the list below the filter row.
            topMargin = dpToPxInt(52)
        })
        val shadow = View(ctx).also {
            it.setBackgroundResource(R.drawable.bottom_shadow)
        }
        // A 5dp shadow strip sits on the list's top edge, under the filter row.
        root0.addView(shadow, LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent(), intDpToPx(5)).apply {
            gravity = Gravity.TOP
            topMargin = dpToPxInt(52)
        })
        val emptyState = EmptyStateView(ctx).also {
            it.setLogo(R.drawable.ic_empty_search)
            it.setDescription(it.getStringRes(R.string.empty_message_body_list))
            it.visibility = View.INVISIBLE
        }.also { this.emptyState = it }
        root0.addView(
                emptyState,
                LayoutParamsFactory.createFrameWithGravity(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_VERTICAL)
        )
        val btnSort = FloatingActionButton(ctx).also {
            it.run {
                compatElevation = intDpToPx(4).toFloat()
                size = FloatingActionButton.SIZE_NORMAL
                setImageDrawable(ctx.getDrawableOrNull(R.drawable.ic_swap))
                supportImageTintList = ColorStateList.valueOf(Color.WHITE)
                supportBackgroundTintList = ColorStateList.valueOf(ctx.getColorCompat(R.color.green))
            }
            this.btnSort = it
        }
        // The sort button is pinned to the bottom-right corner with 16 margins on the right and
        // bottom.
        root0.addView(
                btnSort,
                LayoutParamsFactory.createFrameWithMargins(
                        LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent(),
                        Gravity.BOTTOM or Gravity.RIGHT, 0f, 0f, 16f, 16f
                )
        )
        rootLayout = root0
        return root0
    }
}
