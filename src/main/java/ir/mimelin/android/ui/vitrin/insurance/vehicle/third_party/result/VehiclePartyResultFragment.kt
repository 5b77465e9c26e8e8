/*
 * Shows third-party vehicle insurance quotes for the ThirdPartyInsuranceInfo passed under the
 * "info" argument, lets the user narrow them by cover and validity duration, sort them, and pick a
 * cash or installment purchase. initViews reuses the cover, duration and invoice lists already
 * stored in that info, or asks the presenter for them through loadPeriods and calculatePrices. The
 * presenter answers through the ThirdPartyView callbacks, and each callback stores its list both
 * locally and back into thirdPartyInfo. A recreated view can therefore rebuild from the info
 * object without a new request. filterPartyInvoices derives the list the adapter shows, and a
 * chosen row writes the price and payment mode into the info before asking VehicleActivity for the
 * next step.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.result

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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import insurance.adapter.InsuranceListAdapter
import app.base.view.BaseFragment
import app.ui.ext.AppUtils.formatNumber
import app.ui.ext.Logger.debug as logDebug
import app.ui.ext.formatPriceSpannable
import app.ui.ext.getStringRes
import app.ui.ext.setGone
import app.ui.ext.setVisible
import info.InfoItem
import app.insurance3.InsuranceValidityDuration
import app.insurance3.ThirdPartyCover
import app.insurance3.ThirdpartyInquiry
import app.insurance3.ThirdpartyInsuranceInvoice
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.ui.useful.InfoItemBottomSheet
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import ir.mimelin.android.ui.widgets.SortView
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.RightIconButton
import app.bill.LayoutParamsFactory
import thirdparty.ThirdPartyPresenter
import thirdparty.ThirdPartyView

/**
 * Acts as the presenter's view, as the listener for both selection sheets, and as the click
 * listener for list rows, so all three feed into the same selection state.
 */
class VehiclePartyResultFragment : BaseFragment(), ThirdPartyView, SelectItemBottomSheet.OnItemSelectedListener, InsuranceListAdapter.ItemClickListener {

    /**
     * Stays null until initViews creates it, which is why the filter and sort code checks or
     * safe-calls it.
     */
    private var adapter: InsuranceListAdapter? = null
    /**
     * Shared with the hosting flow, so cover, duration, invoice and chosen-price results written
     * here outlive this view.
     */
    private var thirdPartyInfo: ThirdPartyInsuranceInfo? = null

    /**
     * Must be assigned before onViewCreated runs, because it is read there first; an unset value
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ThirdPartyPresenter<ThirdPartyView>
    /**
     * The selection sheets receive these values and hand them back in onItemSelected, which uses
     * them to decide which list a position belongs to.
     */
    private val TYPE_THIRD_COVER = 1
    private val TYPE_VALIDITY_DURATION = 2
    private val TYPE_PENALTY = 3

    /**
     * Empty until the user picks a sort, so every SortView row starts unchecked; the constants
     * below double as the row tags SortView reports.
     */
    private var sortKey = ""
    private val sortBySatisfaction = "satisfaction"
    private val sortByPortion = "portion"
    private val sortByBranch = "branch"
    private val sortByComplain = "complain"
    private val sortByPriceAsc = "price_asc"
    private val sortByPriceDesc = "price_desc"


    /**
     * Holds every invoice from the last showCoverList or saved info, before any cover or duration
     * matching.
     */
    private val partyInvoices = arrayListOf<ThirdpartyInsuranceInvoice>()
    /**
     * Rows in the adapter are reached by position in this list, so it must be rebuilt whenever the
     * adapter contents are replaced.
     */
    private val filteredPartyInvoices = arrayListOf<ThirdpartyInsuranceInvoice>()
    /**
     * Filled from the first invoice in showCoverList and shown by the penalty button's sheet.
     */
    private val infoRows = arrayListOf<InfoItem>()

    private val thirdPartyCovers = arrayListOf<ThirdPartyCover>()
    private val validityDurations = arrayListOf<InsuranceValidityDuration>()

    /**
     * These hold default objects until showDiscounts, showPeriods or initViews assigns the first
     * real entry.
     */
    private var selectedThirdCover = ThirdPartyCover()
    private var selectedValidityDuration = InsuranceValidityDuration()
    /**
     * Set to true only in onCreate, so only the first initViews on this instance requests prices;
     * later calls rebuild from the saved invoices.
     */
    private var needsInitialLoad: Boolean? = false

    private lateinit var rootLayout: FrameLayout
    private lateinit var headerContainer: LinearLayout
    private lateinit var filterContainer: LinearLayout
    private lateinit var thirdCoverView: FilterItemView
    private lateinit var validityDurationView: FilterItemView
    private lateinit var penaltyAttentionButton: RightIconButton
    private lateinit var insuranceList: RecyclerView
    private lateinit var shadowView: View
    private lateinit var emptyStateView: EmptyStateView
    private lateinit var sortButton: FloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed argument leaves thirdPartyInfo null instead of throwing,
        // because of the safe cast.
        thirdPartyInfo = arguments?.getSerializable("info") as? ThirdPartyInsuranceInfo
        needsInitialLoad = true
        logDebug("result : $thirdPartyInfo")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches the presenter before the base class handles the view, so the presenter already
        // holds this view during that step.
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.onSubmit()
        super.onDestroyView()
    }

    override fun initViews(view: View) {

        insuranceList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        // The adapter calls back into onCashPartySelected and onInstallmentPartySelected with
        // positions in filteredPartyInvoices.
        adapter = InsuranceListAdapter(view.context)
        adapter!!.setListener(this)
        insuranceList.adapter = adapter

        penaltyAttentionButton.setOnClickListener {
            // Shows the current infoRows, which stay empty until showCoverList has received at
            // least one invoice.
            InfoItemBottomSheet(activity!!, TYPE_PENALTY).setTitle(getString(R.string.penalty_info_detail)).setItems(infoRows).show()
        }

        // Covers already loaded (or missing info) are shown directly; only an empty list is skipped
        if (thirdPartyInfo?.thirdPartyCover?.isEmpty() != true) {
            thirdPartyCovers.clear()
            thirdPartyCovers.addAll(thirdPartyInfo?.thirdPartyCover!!)
            // The first cover becomes the default filter value; a later sheet pick replaces it.
            selectedThirdCover = thirdPartyCovers[0]

            headerContainer.setVisible()
            shadowView.setVisible()

            thirdCoverView.setValues(R.string.third_insurance_coverage_capacity, String.format(getString(R.string.credit_value), formatNumber(selectedThirdCover.coverToman.toLong())), R.drawable.ic_filter)

        }

        if (thirdPartyInfo?.validityDuration?.isEmpty() == true) {
            // An empty duration list means none were fetched yet, so the presenter is asked and
            // showPeriods fills the list later.
            presenter.loadPeriods()

        } else {
            validityDurations.clear()
            validityDurations.addAll(thirdPartyInfo?.validityDuration!!)

            selectedValidityDuration = validityDurations[0]
            validityDurationView.setValues(R.string.duration_insurance_coverage, selectedValidityDuration.getTitle(), R.drawable.ic_calendar)

        }

        if (needsInitialLoad == true) {
            // The first view on this instance asks the presenter for prices, and the answer
            // arrives through showCoverList.
            presenter.calculatePrices(thirdPartyInfo!!)
            needsInitialLoad = false
        } else {
            partyInvoices.clear()
            // This branch reuses the invoices that showCoverList copied into thirdPartyInfo, then
            // filters them with the current selections.
            partyInvoices.addAll(thirdPartyInfo?.partyInvoice!!)
            filterPartyInvoices()
        }

        sortButton.setOnClickListener { anchor ->
            val popup = PopupWindow(anchor.context)
            // A new SortView is built on each tap, and the row whose tag equals sortKey is marked
            // as checked.
            val contentView = SortView(anchor.context)
            contentView.addItem(getString(R.string.sort_by_satisfaction), sortKey == sortBySatisfaction, sortBySatisfaction)
            contentView.addItem(getString(R.string.sort_by_portion), sortKey == sortByPortion, sortByPortion)
            contentView.addItem(getString(R.string.sort_by_branch), sortKey == sortByBranch, sortByBranch)
            contentView.addItem(getString(R.string.sort_by_complain), sortKey == sortByComplain, sortByComplain)
            contentView.addItem(getString(R.string.sort_by_price_asc), sortKey == sortByPriceAsc, sortByPriceAsc)
            contentView.addItem(getString(R.string.sort_by_price_desc), sortKey == sortByPriceDesc, sortByPriceDesc)
            popup.contentView = contentView
            contentView.setOnItemClickListener(object : SortView.OnSortItemClickListener {
                override fun onItemClick(tag: String) {
                    popup.dismiss()
                    // Choosing the active sort again only closes the popup, so the list is not
                    // sorted twice.
                    if (sortKey == tag) {
                        return
                    }
                    sortKey = tag
                    sortPartyInvoices()
                }
            })
            popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A focusable popup with a background set closes on an outside touch or on back; the
            // empty BitmapDrawable gives it a transparent background.
            popup.isFocusable = true
            popup.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            // PopupWindow.setEnterTransition only exists from API 23, so older devices show the
            // popup without the slide.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                popup.enterTransition = Slide()
            }
            // The negative offsets move the popup left of and above the sort button, which sits in
            // the bottom-right corner.
            popup.showAsDropDown(anchor, dpToPxInt(-128), dpToPxInt(-360))
        }

    }

    private fun createContentView(context: Context): View {

        // The whole layout is built in code; buildHeader must run first because it assigns
        // headerContainer, which is brought to the front at the end.
        rootLayout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A clickable root consumes touches so that they do not reach views behind the
            // fragment.
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.md_grey_0))
            buildHeader(this)
            insuranceList = RecyclerView(context).apply {
                clipToPadding = false

                // The 100dp top padding leaves room for the overlaid header, and the 64dp bottom
                // padding keeps the last row clear of the sort button; clipToPadding false lets
                // rows scroll under both.
                setPadding(0, dpToPxInt(100), 0, dpToPxInt(64))

                setBackgroundColor(context.getColorCompat(R.color.md_grey_0))
            }
            addView(insuranceList, LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent()))

            emptyStateView = EmptyStateView(context).apply {
                setLogo(R.drawable.ic_general_empty)
                setDescription(getStringRes(R.string.empty_state_text_2))
                // The view starts invisible but keeps its space; hideEmptyState later sets it to
                // GONE instead.
                visibility = View.INVISIBLE
            }

            addView(emptyStateView, LayoutParamsFactory.createGravityFrame(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_VERTICAL))

            sortButton = FloatingActionButton(context).apply {
                compatElevation = intDpToPx(4)
                size = FloatingActionButton.SIZE_NORMAL
                setImageDrawable(context.getDrawableOrNull(R.drawable.ic_filter))
                supportImageTintList = ColorStateList.valueOf(Color.WHITE)
                supportBackgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.colorAccent))
            }

            addView(sortButton, LayoutParamsFactory.createFrameWithMargins(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent(), Gravity.BOTTOM or Gravity.RIGHT, 0f, 0f, 16f, 16f))
            // FrameLayout draws children in the order they were added, so without this the list,
            // which was added later, would cover the header.
            headerContainer.bringToFront()
        }


        return rootLayout

    }

    override fun showCoverList(partyInvoice: ArrayList<ThirdpartyInsuranceInvoice>) {

        partyInvoices.clear()
        partyInvoices.addAll(partyInvoice)

        // The penalty button is hidden only when there is a first invoice with zero penalty days;
        // an empty list leaves it visible.
        if (partyInvoice.size > 0 && partyInvoice[0].dayPenaltyCounts == 0) {
            penaltyAttentionButton.setGone()
        } else {
            penaltyAttentionButton.setVisible()
        }

        if (partyInvoice.size > 0) {
            // Every penalty row uses the first invoice only: its day count, its per-day penalty
            // and its total penalty.
            infoRows.add(InfoItem(title = getString(R.string.past_days), subtitle = partyInvoice[0].dayPenaltyCounts.toString(), viewType = 1, iconRight = 4, color = R.color.blue))
            infoRows.add(InfoItem(title = getString(R.string.penalty_per_day), value = partyInvoice[0].penaltyPerDayToman.toString().formatPriceSpannable(), viewType = 1, iconRight = 4, color = R.color.blue))
            infoRows.add(InfoItem(title = getString(R.string.total_penalty), value = partyInvoice[0].totalPenaltyToman.toString().formatPriceSpannable(), viewType = 1, iconRight = 4, color = R.color.blue))
        }


        // These lines copy the invoices into the shared info, which the non-initial branch of
        // initViews reads back.
        thirdPartyInfo?.partyInvoice?.clear()
        thirdPartyInfo?.partyInvoice?.addAll(partyInvoice)

        filterPartyInvoices()


    }

    // Keeps the invoices offering a price for the chosen duration and cover
    fun filterPartyInvoices(validityDuration: InsuranceValidityDuration = selectedValidityDuration, cover: ThirdPartyCover = selectedThirdCover) {

        // Each run resets both the local and the shared filtered lists before matching again.
        hideEmptyState()
        filteredPartyInvoices.clear()
        thirdPartyInfo?.filteredPartyInvoice?.clear()
        // An invoice qualifies through a price whose title equals the chosen duration's duration
        // and whose coverToman equals the chosen cover's; that price and duration are stored on
        // the invoice for display and purchase.
        partyInvoices.forEach { invoice ->
            invoice.prices.forEach { price ->
                if (price.title.equals(validityDuration.duration) && price.coverToman == cover.coverToman) {
                    invoice.selectedPrice = price
                    invoice.selectedDuration = validityDuration
                    filteredPartyInvoices.add(invoice)
                }
            }
        }

        // When no invoice matches, the adapter is cleared so that rows from an earlier filter do
        // not stay on screen.
        if (filteredPartyInvoices.size == 0) {
            showEmptyState()
            if (adapter != null) {
                adapter!!.clear()
            }
        } else {
            if (adapter != null)
                // Filtering does not apply sortKey again, so the adapter receives the invoices in
                // their original order.
                adapter!!.addAllThirdParty(filteredPartyInvoices)
            if (thirdPartyInfo != null)
                thirdPartyInfo?.filteredPartyInvoice?.addAll(filteredPartyInvoices)

        }


    }

    override fun showEmptyState() {
        emptyStateView.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        emptyStateView.visibility = View.GONE
    }

    override fun showDiscounts(thirdPartyCover: ArrayList<ThirdPartyCover>) {

        // Index 0 is read below, so this expects a non-empty list from the presenter.
        thirdPartyCovers.clear()
        thirdPartyCovers.addAll(thirdPartyCover)

        thirdPartyInfo?.thirdPartyCover?.addAll(thirdPartyCover)

        selectedThirdCover = thirdPartyCovers[0]


        headerContainer.setVisible()
        shadowView.setVisible()

        thirdCoverView.setValues(R.string.third_insurance_coverage_capacity, String.format(getString(R.string.credit_value), formatNumber(selectedThirdCover.coverToman.toLong())), R.drawable.ic_filter)


    }

    override fun showRequest(partyInquiry: ThirdpartyInquiry) {
        // The inquiry is only stored for later steps and is not shown here.
        thirdPartyInfo?.inquiry = partyInquiry

    }

    /**
     * Sheet picks. Each pick also becomes the selected value, so filtering uses the current
     * pick for both fields.
     */
    private var pendingThirdCover = ThirdPartyCover()
    private var pendingValidityDuration = InsuranceValidityDuration()

    /**
     * The sheet highlights the last pick made in a sheet, not the default first cover that
     * showDiscounts sets.
     */
    fun showThirdCoverSheet() {
        SelectItemBottomSheet(activity!!, TYPE_THIRD_COVER, false)
                .setTitle(getString(R.string.select_third_cover))
                .setSelectedItemId(pendingThirdCover.itemId)
                .setListener(this)
                .setItems(thirdPartyCovers)
                .show()
    }

    /**
     * The position indexes the same list that was passed to the sheet of that type.
     */
    override fun onItemSelected(position: Int, type: Int) {
        if (type == TYPE_THIRD_COVER) {
            pendingThirdCover = thirdPartyCovers[position]
            selectedThirdCover = pendingThirdCover
            thirdCoverView.setValue(pendingThirdCover.getTitle())
            // Only the changed field is passed; the other falls back to its selected default
            // value.
            filterPartyInvoices(cover = pendingThirdCover)
        } else if (type == TYPE_VALIDITY_DURATION) {
            pendingValidityDuration = validityDurations[position]
            selectedValidityDuration = pendingValidityDuration
            validityDurationView.setValue(pendingValidityDuration.getTitle())
            filterPartyInvoices(validityDuration = pendingValidityDuration)
        }
    }

    fun showValidityDurationSheet() {
        SelectItemBottomSheet(activity!!, TYPE_VALIDITY_DURATION, false)
                .setTitle(getString(R.string.select_validity_duration))
                .setSelectedItemId(pendingValidityDuration.itemId)
                .setListener(this)
                .setItems(validityDurations)
                .show()
    }

    /**
     * As with covers, index 0 becomes the default, so an empty list would throw.
     */
    override fun showPeriods(validityDuration: ArrayList<InsuranceValidityDuration>) {

        validityDurations.clear()
        validityDurations.addAll(validityDuration)

        thirdPartyInfo?.validityDuration?.addAll(validityDuration)

        selectedValidityDuration = validityDurations[0]
        validityDurationView.setValues(R.string.duration_insurance_coverage, selectedValidityDuration.getTitle(), R.drawable.ic_calendar)


    }

    /**
     * selectedPrice was set during filtering, so priceId matches the cover and duration shown on
     * the row; navigation happens only when the host is a VehicleActivity.
     */
    override fun onCashPartySelected(position: Int) {
        val invoice = filteredPartyInvoices[position]
        thirdPartyInfo?.priceId = invoice.selectedPrice?.productId
        thirdPartyInfo?.isInstallment = false
        thirdPartyInfo?.selectedPartyInsuranceInvoice = invoice

        (baseActivity as? VehicleActivity)?.goToNextStep()
    }

    /**
     * This follows the same path as the cash choice, with the difference that the info is marked
     * as an installment purchase.
     */
    override fun onInstallmentPartySelected(position: Int) {
        val invoice = filteredPartyInvoices[position]
        thirdPartyInfo?.priceId = invoice.selectedPrice?.productId
        thirdPartyInfo?.isInstallment = true
        thirdPartyInfo?.selectedPartyInsuranceInvoice = invoice

        (baseActivity as? VehicleActivity)?.goToNextStep()
    }

    /**
     * Sorts the adapter's own item list in place and then redraws it; the filtered and unfiltered
     * lists in this class keep their order.
     */
    private fun sortPartyInvoices() {

        if (sortKey == sortBySatisfaction) {
            adapter?.getThirdPartyItems()?.let {
                // Satisfaction, portion and branch sort in ascending order, so the lowest value
                // comes first.
                it.sortWith(Comparator { left, right -> compareValues(left.satisfaction, right.satisfaction) })
            }
            adapter?.notifyDataSetChanged()

        } else if (sortKey == sortByPortion) {
            adapter?.getThirdPartyItems()?.let {
                it.sortWith(Comparator { left, right -> compareValues(left.portion, right.portion) })
            }
            adapter?.notifyDataSetChanged()

        } else if (sortKey == sortByBranch) {
            adapter?.getThirdPartyItems()?.let {
                it.sortWith(Comparator { left, right -> compareValues(left.branch, right.branch) })
            }

            adapter?.notifyDataSetChanged()

        } else if (sortKey == sortByComplain) {
            // The arguments are swapped, so complaint sorts in descending order.
            adapter?.getThirdPartyItems()?.let { if (it.size > 1) it.sortWith(Comparator { left, right -> compareValues(right.complaint, left.complaint) }) }
            adapter?.notifyDataSetChanged()

        } else if (sortKey == sortByPriceAsc) {
            adapter?.getThirdPartyItems()?.let {
                // compareValues puts null prices first; for example 300, null, 100 sorts to null,
                // 100, 300 here and to 300, 100, null in the descending branch below.
                it.sortWith(Comparator { left, right -> compareValues(left.selectedPrice?.finalPriceToman, right.selectedPrice?.finalPriceToman) })
            }

            adapter?.notifyDataSetChanged()

        } else if (sortKey == sortByPriceDesc) {
            adapter?.getThirdPartyItems()?.let { if (it.size > 1) it.sortWith(Comparator { left, right -> compareValues(right.selectedPrice?.finalPriceToman, left.selectedPrice?.finalPriceToman) }) }
            adapter?.notifyDataSetChanged()
        }

    }

    /**
     * Adds a header to rootView holding the two filter fields, the penalty button and a shadow; it
     * stays GONE until a cover list arrives.
     */
    fun buildHeader(rootView: FrameLayout) {
        headerContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            setBackgroundColor(context.getColorCompat(R.color.md_grey_0))

            filterContainer = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setBackgroundColor(context.getColorCompat(R.color.md_grey_0))
                gravity = Gravity.RIGHT

                thirdCoverView = FilterItemView(context).apply {
                    setOnClickListener { showThirdCoverSheet() }
                }

                validityDurationView = FilterItemView(context).apply {
                    setOnClickListener { showValidityDurationSheet() }
                }

                // The duration field is added before the cover field, and weight 1 on each lets
                // them split the row equally.
                addView(validityDurationView, LayoutParamsFactory.createLinear(0, LayoutParamsFactory.matchParent()).apply { weight = 1.0f })
                addView(thirdCoverView, LayoutParamsFactory.createLinear(0, LayoutParamsFactory.matchParent()).apply { weight = 1.0f })
            }
            addView(filterContainer, LayoutParamsFactory.createLinear(LayoutParamsFactory.matchParent(), 52))

            // The button starts hidden, and showCoverList decides whether it appears.
            penaltyAttentionButton = RightIconButton(context).apply {
                setGone()
                setValues(R.drawable.ic_attention, getStringRes(R.string.attention), R.color.blue, R.color.blue)
            }
            addView(penaltyAttentionButton, LayoutParamsFactory.createLinear(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                rightMargin = dpToPxInt(24)
            })

            shadowView = View(context).apply {
                visibility = View.GONE
                setBackgroundResource(R.drawable.bg_toolbar_shadow)
            }
            addView(shadowView, LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent(), intDpToPx(3)).apply {
                gravity = Gravity.TOP
                topMargin = dpToPxInt(16)
            })

        }

        // Top gravity pins the header over the list's 100dp top padding.
        rootView.addView(headerContainer, LayoutParamsFactory.createGravityFrame(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.TOP))
    }

    companion object

}
