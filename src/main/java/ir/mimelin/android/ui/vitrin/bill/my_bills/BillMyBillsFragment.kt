/*
 * Shows the user's saved bills as a grouped, pull-to-refresh list, with an empty state and "add
 * bill" buttons, and opens the matching inquiry screen when a bill is tapped. The fragment builds
 * its whole view tree in code and acts as the view for BillListPresenter. The presenter is
 * attached in onViewCreated and detached in onDestroyView, and initViews starts the first load.
 * Results come back through showBills, which turns bills into typed ListRow entries for
 * MyBillsAdapter. Adding a bill starts AddBillActivity for result 101, and an OK result reloads
 * the list.
 */
package ir.mimelin.android.ui.vitrin.bill.my_bills

import ir.mimelin.android.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.view.BaseFragment
import bill.SavedBill
import app.ui.sheet.AlertDialogBuilder
import app.ui.ext.getStringRes
import app.ui.ext.setGone
import app.ui.ext.setPaddingDp
import app.ui.ext.setSelectableBackgroundAdaptive
import app.ui.ext.setVisible
import intents.ActivityIntents
import ir.mimelin.android.helper.BillType
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.fines.BillFinesActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.ListItemView
import app.bill.LayoutParamsFactory
import listitem.InfoItem
import app.bill.list2.BillListPresenter
import app.bill.list2.BillListView
import app.bill.list2.MyBillsAdapter

class BillMyBillsFragment : MyItemsFragment(), BillListView {

    /**
     * Not assigned anywhere in this class, so it must be set before onCreate, which already reads
     * it.
     */
    lateinit var mPresenter: BillListPresenter<BillListView>
    /**
     * Stays null until onCreateView has run buildLayout.
     */
    var rootLayout: ConstraintLayout? = null

    private lateinit var rv: RecyclerView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    private lateinit var emptyStateView: EmptyStateView
    private lateinit var btnAddBill: HSButton
    private lateinit var llButtonContainer: LinearLayout
    private lateinit var shadow: View
    private lateinit var btnAddBottom: HSButton

    /**
     * One list is reused for every load: showBills clears it and refills it before handing it to
     * the adapter.
     */
    private val items = ArrayList<ListRow>()

    private lateinit var mAdapter: MyBillsAdapter

    override fun showLoading() {
        // Progress is shown via SwipeRefreshLayout. Only hide it here.
        mSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * Turns the spinner on. Posting defers the change to the view's message queue instead of
     * setting it during the current call.
     */
    override fun getWalletInfo() {
        mSwipeRefreshLayout.post {
            mSwipeRefreshLayout.isRefreshing = true
        }
    }

    /**
     * Within a group, rows follow the input order, because groupBy keeps it. Example: [gas A,
     * mobile B, water C] yields utility header, divider, C, A, spacer, then phone header, divider,
     * B, spacer. Water always comes before gas whatever the input order.
     */
    override fun showBills(bills: ArrayList<SavedBill>) {
        val grouped = bills.groupBy { it.billType }

        items.clear()

        // The map is empty only when bills is empty. A bill whose type is not one of the six
        // handled below still selects list mode but adds no row.
        if (grouped.isEmpty()) {
            showNotLoggedIn()
        } else {
            showBillsList()
        }

        if (grouped.containsKey(BillType.WATER.value) ||
            grouped.containsKey(BillType.ELECTRICITY.value) ||
            grouped.containsKey(BillType.GAS.value)
        ) {
            items += ListRow.HeaderItem(createHeaderModel(R.drawable.ic_bill_24, getString(R.string.utility_bills)))
            items += ListRow.Divider

            grouped[BillType.WATER.value]?.forEach {
                items += ListRow.BillItem(it.toBillItemModel(), it)
            }
            grouped[BillType.ELECTRICITY.value]?.forEach {
                items += ListRow.BillItem(it.toBillItemModel(), it)
            }
            grouped[BillType.GAS.value]?.forEach {
                items += ListRow.BillItem(it.toBillItemModel(), it)
            }
            items += ListRow.Spacer
        }

        if (grouped.containsKey(BillType.MOBILE.value) || grouped.containsKey(BillType.LANDLINE.value)) {
            items += ListRow.HeaderItem(createHeaderModel(R.drawable.ic_mobile_24, getString(R.string.phone_bills)))
            items += ListRow.Divider

            grouped[BillType.MOBILE.value]?.forEach {
                items += ListRow.BillItem(it.toBillItemModel(), it)
            }
            grouped[BillType.LANDLINE.value]?.forEach {
                items += ListRow.BillItem(it.toBillItemModel(), it)
            }
            items += ListRow.Spacer
        }

        if (grouped.containsKey(BillType.TICKET.value)) {
            items += ListRow.HeaderItem(createHeaderModel(R.drawable.ic_traffic_light_24, getString(R.string.traffic_fines)))
            items += ListRow.Divider

            // Traffic fine rows override the text color that toBillItemModel leaves unset.
            grouped[BillType.TICKET.value]?.forEach { it ->
                items += ListRow.BillItem(it.toBillItemModel().also { model ->
                    model.textColor = R.color.toggle_selected
                }, it)
            }
            items += ListRow.Spacer
        }

        mAdapter.updateData(items)
    }

    override fun reload() = mPresenter.loadBills()

    /**
     * Same spinner behaviour as getWalletInfo.
     */
    override fun showLoading6() = getWalletInfo()

    /**
     * Hides the empty state and centre button and shows the bottom button bar. The swipe layout
     * then ends above that bar.
     */
    override fun showBillsList() {
        emptyStateView.setGone()
        btnAddBill.setGone()
        llButtonContainer.setVisible()
    }

    /**
     * The bar is set to GONE rather than INVISIBLE. ConstraintLayout collapses a gone view, so the
     * swipe layout stretches down to the bottom edge.
     */
    override fun showNotLoggedIn() {
        btnAddBill.setVisible()
        emptyStateView.setVisible()
        llButtonContainer.setGone()
    }

    /**
     * Only code 101, sent by openAddBill, is handled. Other codes and non-OK results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.loadBills()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaching before the view is torn down stops the presenter from calling back into views
        // that no longer exist.
        mPresenter.detachView()
        super.onDestroyView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs mPresenter already set. A null baseActivity skips the call.
        baseActivity?.setPresenter(mPresenter)
    }

    /**
     * No XML: every view and constraint comes from buildLayout, which also assigns the lateinit
     * view fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        buildLayout(inflater.context)

    /**
     * Relies on rv having been created by buildLayout, so it must run after onCreateView.
     */
    override fun initViews(view: View) {
        mAdapter = MyBillsAdapter(ArrayList(), view.context)
        rv.adapter = mAdapter

        mAdapter.setItemClickListener { position: Int, bill ->
            openBillInquiry(bill.savedBill)
        }

        // The adapter position captured at tap time is what removeBill receives once the user
        // confirms. If no activity is attached, no dialog appears and nothing is removed.
        mAdapter.setRemoveClickListener { position: Int, bill ->
            activity?.let {
                AlertDialogBuilder(it)
                    .setMessage(getString(R.string.delete_bill_message))
                    .setPositiveButton(R.string.delete_bill_confirm)
                    .setOnConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
                        override fun onConfirm() {
                            mPresenter.removeBill(position, bill.savedBill)
                        }
                    })
                    .show()
            }
        }

        mPresenter.loadBills()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches before delegating to the base class, so the presenter has its view by the time
        // base setup runs.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }


    private fun buildLayout(context: Context): ConstraintLayout {
        val layout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            setBackgroundColor(context.getColorCompat(R.color.bill_my_bills_layout_background))
        }

        mSwipeRefreshLayout = SwipeRefreshLayout(context).apply {
            id = View.generateViewId()
            setColorSchemeResources(
                R.color.cancel_text,
                R.color.brand_color,
                R.color.toggle_selected
            )
            setOnRefreshListener { mPresenter.loadBills() }
        }

        rv = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            clipToPadding = false
        }
        mSwipeRefreshLayout.addView(
            rv,
            LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent())
        )
        // A size of 0 means "match constraints": the swipe layout fills from the top of the parent
        // down to the top of llButtonContainer, as the ConstraintSet below defines.
        layout.addView(mSwipeRefreshLayout, ConstraintLayout.LayoutParams(0, 0))

        // Starts INVISIBLE. Constrained to both top and bottom of the parent, so it sits
        // vertically centred.
        emptyStateView = EmptyStateView(context).apply {
            id = View.generateViewId()
            setLogo(R.drawable.ic_empty_state_bill)
            setDescription(getStringRes(R.string.no_bills_description))
            visibility = View.INVISIBLE
        }
        layout.addView(emptyStateView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))

        // This centre button appears only with the empty state. It is placed below emptyStateView
        // with 16dp side margins.
        btnAddBill = HSButton(context, R.attr.secondaryActionButtonStyle, R.string.add_bill).apply {
            id = View.generateViewId()
            setOnClickListener {
                openAddBill()
            }
            visibility = View.INVISIBLE
            setTextColor(context.getColorCompat(R.color.brand_color))
            strokeColor = ColorStateList.valueOf(context.getColorCompat(R.color.brand_color))
        }
        layout.addView(btnAddBill, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Gets no generated id because its parent is the LinearLayout, not the ConstraintLayout.
        // ConstraintSet.clone needs ids only on the ConstraintLayout's direct children.
        btnAddBottom = HSButton(context, R.attr.secondaryActionButtonStyle, R.string.add_bill).apply {
            setOnClickListener {
                openAddBill()
            }
            setTextColor(context.getColorCompat(R.color.brand_color))
            strokeColor = ColorStateList.valueOf(context.getColorCompat(R.color.brand_color))
        }

        llButtonContainer = LinearLayout(context).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.WHITE)
            visibility = View.INVISIBLE
            orientation = LinearLayout.VERTICAL
            // A full-width button 48dp tall, inset 16dp at the sides and 12dp above and below, so
            // the bar is about 72dp tall.
            addView(btnAddBottom, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48.dpToPxInt()).apply {
                setMargins(16.dpToPxInt(), 12.dpToPxInt(), 16.dpToPxInt(), 12.dpToPxInt())
            })
        }

        // A 3dp strip pinned just above the button bar. It is never hidden by showBillsList or
        // showNotLoggedIn.
        shadow = View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.header_shadow_reverse)
        }

        layout.addView(llButtonContainer, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.addView(shadow, ConstraintLayout.LayoutParams(0, 3.dpToPxInt()))

        // clone copies the params of every direct child that was just added. It requires each of
        // them to have an id, which is why each is given one above.
        val cs = ConstraintSet().apply {
            clone(layout)

            connect(llButtonContainer.id, ConstraintSet.LEFT, layout.id, ConstraintSet.LEFT)
            connect(llButtonContainer.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT)
            connect(llButtonContainer.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)

            connect(mSwipeRefreshLayout.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
            connect(mSwipeRefreshLayout.id, ConstraintSet.LEFT, layout.id, ConstraintSet.LEFT)
            connect(mSwipeRefreshLayout.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT)
            connect(mSwipeRefreshLayout.id, ConstraintSet.BOTTOM, llButtonContainer.id, ConstraintSet.TOP)

            connect(emptyStateView.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
            connect(emptyStateView.id, ConstraintSet.LEFT, layout.id, ConstraintSet.LEFT)
            connect(emptyStateView.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT)
            connect(emptyStateView.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)

            connect(btnAddBill.id, ConstraintSet.TOP, emptyStateView.id, ConstraintSet.BOTTOM)
            connect(btnAddBill.id, ConstraintSet.LEFT, layout.id, ConstraintSet.LEFT, 16.dpToPxInt())
            connect(btnAddBill.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT, 16.dpToPxInt())

            connect(shadow.id, ConstraintSet.LEFT, layout.id, ConstraintSet.LEFT)
            connect(shadow.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT)
            connect(shadow.id, ConstraintSet.BOTTOM, llButtonContainer.id, ConstraintSet.TOP)
        }
        // Applying the set replaces the plain LayoutParams constraints with the connections
        // defined here.
        cs.applyTo(layout)
        rootLayout = layout
        return layout
    }

    /**
     * Builds the row model for one saved bill. The icon comes from the bill type, plus the mobile
     * display number when details contain one. Tints resolve through activity, so they stay null
     * while the fragment is detached. The subtitle joins the label resource and value, e.g. label
     * "Bill ID" with value "123" gives "Bill ID: 123".
     */
    private fun SavedBill.toBillItemModel(): InfoItem {
        val model = InfoItem()
        model.titleStyle = 2
        model.subtitleStyle = 2
        model.maxLines = 1
        model.alignment = 2
        model.icon = BillType.iconFor(billType, details?.mobileInfo?.displayNumber ?: "")
        // Resolved from the activity, so the tint is null if the fragment is not attached.
        model.iconTint = activity?.getColorCompat(R.color.caption_text)
        model.iconBackground = R.drawable.ic_bin_18
        model.clickable = true
        model.title = title
        model.subtitle = String.format("%s: %s", getString(labelRes), value)
        model.trailingIcon = R.font.subtitle_font
        model.trailingTint = activity?.getColorCompat(R.color.option_text)
        model.actionIcon = R.font.subtitle_font
        model.actionTint = activity?.getColorCompat(R.color.hint_gray)

        return model
    }

    /**
     * Header rows share the accent color used for traffic fine text. They set no click flag here,
     * unlike bill rows.
     */
    private fun createHeaderModel(drawableRes: Int, text: String): InfoItem {
        val model = InfoItem()

        model.titleStyle = 1
        model.subtitleStyle = 1
        model.alignment = 2
        model.icon = drawableRes
        model.textColor = R.color.toggle_selected
        model.title = text
        model.trailingIcon = R.font.label_font
        model.trailingTint = activity?.getColorCompat(R.color.toggle_selected)

        return model
    }

    private fun openAddBill() {
        // Request code 101 must match the branch in onActivityResult, or a newly added bill will
        // not trigger a reload.
        startActivityForResult(ActivityIntents.createIntent(requireActivity(), AddBillActivity::class.java, emptyArray()), 101)
    }

    /**
     * Maps each bill type to its inquiry screen, a "page" extra and the identifier field that type
     * keeps in details. Missing details or fields send an empty string via orEmpty. A type outside
     * these six starts nothing.
     */
    private fun openBillInquiry(item: SavedBill) {
        when (item.billType) {
            // Water, electricity and gas share BillUtilityActivity and differ in their page value
            // and in which details field supplies bill_id.
            BillType.WATER.value -> {
                startActivity(
                    ActivityIntents.createIntent(requireActivity(), BillUtilityActivity::class.java, emptyArray())
                        .putExtra("page", "2")
                        .putExtra("bill_id", item.details?.billReference?.reference.orEmpty())
                )
            }
            BillType.ELECTRICITY.value -> {
                startActivity(
                    ActivityIntents.createIntent(requireActivity(), BillUtilityActivity::class.java, emptyArray())
                        .putExtra("page", "1")
                        .putExtra("bill_id", item.details?.billNumber?.number.orEmpty())
                )
            }
            BillType.GAS.value -> {
                startActivity(
                    ActivityIntents.createIntent(requireActivity(), BillUtilityActivity::class.java, emptyArray())
                        .putExtra("page", "0")
                        .putExtra("bill_id", item.details?.billCode?.code.orEmpty())
                )
            }
            // Mobile reads mobileInfo while landline reads provinceInfo, yet both send the number
            // under the same "phone" key.
            BillType.MOBILE.value -> {
                startActivity(
                    ActivityIntents.createIntent(requireActivity(), BillPhoneActivity::class.java, emptyArray())
                        .putExtra("page", "0")
                        .putExtra("phone", item.details?.mobileInfo?.mobileNumber.orEmpty())
                )
            }
            BillType.LANDLINE.value -> {
                startActivity(
                    ActivityIntents.createIntent(requireActivity(), BillPhoneActivity::class.java, emptyArray())
                        .putExtra("page", "1")
                        .putExtra("phone", item.details?.provinceInfo?.phoneNumber.orEmpty())
                )
            }
            BillType.TICKET.value -> {
                startActivity(
                    ActivityIntents.createIntent(requireActivity(), BillFinesActivity::class.java, emptyArray())
                        .putExtra("page", "1")
                        .putExtra("param_barcode", item.details?.billIdentifier?.barcode.orEmpty())
                )
            }
        }
    }

    companion object {}

    /**
     * The four row kinds that showBills emits. Only HeaderItem and BillItem carry a model, and
     * only BillItem keeps the SavedBill that click and remove callbacks need.
     */
    sealed class ListRow {

        class HeaderItem(val itemViewModel: InfoItem) : ListRow()

        class BillItem(val itemViewModel: InfoItem, val savedBill: SavedBill) : ListRow()

        object Spacer : ListRow()

        object Divider : ListRow()
    }

    /**
     * Wraps a ListItemView in a white vertical container padded by 8, 8, 0, 0 dp. It exposes bind,
     * clickability and the two click hooks.
     */
    class BillItemView(context: Context) : LinearLayout(context) {

        val itemView: ListItemView

        init {
            orientation = LinearLayout.VERTICAL
            setPaddingDp(8, 8, 0, 0)
            setBackgroundColor(Color.WHITE)

            itemView = ListItemView(context)
            addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        fun bind(itemModel: InfoItem) {
            itemView.bind(itemModel)
        }

        /**
         * Passing false turns clicks off but does not undo a selectable background applied by an
         * earlier true call.
         */
        fun setIsClickable(isClickable: Boolean) {
            itemView.isClickable = isClickable
            if (isClickable) {
                itemView.setSelectableBackgroundAdaptive()
            }
        }

        fun setOnItemClickListener(onClickListener: () -> Unit) {
            itemView.setOnClickListener {
                onClickListener.invoke()
            }
        }

        fun setOnRemoveClickListener(onClickListener: () -> Unit) {
            // Removal is wired to the left icon's listener. Each call replaces the previous
            // listener, so only the latest callback fires.
            itemView.mLeftIconClickListener = object : ListItemView.OnLeftIconClickListener {
                override fun onLeftIconClick() {
                    onClickListener.invoke()
                }
            }
        }
    }
}
