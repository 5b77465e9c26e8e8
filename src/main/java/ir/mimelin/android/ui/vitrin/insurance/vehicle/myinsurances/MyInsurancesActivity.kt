/*
 * Shows the user's vehicle insurance records in a list that refreshes when pulled, with its whole
 * view tree built in code rather than inflated from XML. The presenter is attached in onCreate and
 * asked for active insurances, both on start and on each pull. It answers through the
 * InsurancesView callbacks: showInsurances fills the list, and showPaymentDialog or
 * showInquiryDialog opens a bottom sheet. Row taps and pay-button taps are sent to different
 * presenter calls depending on whether the item reports type ten or type thirty. Each request
 * built from a row carries the row's receiptId as its tracking code and is passed to setRequest
 * before the presenter call.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.myinsurances

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hp.InsurancesPresenter
import hp.InsurancesView
import app.bill.DividerDecoration
import app.bill.LayoutParamsFactory
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import app.model.bodyrecipient.InquiryReceiptInfo
import app.insurance3.MyInsuranceItem
import app.insurance3.ReceiptInfo
import app.ui.sheet.PaymentBottomSheet
import androidx.core.view.updatePadding
import detail.DetailRow
import app.ui.ext.AppUtils.formatNumber
import app.ui.ext.formatPriceSpannable
import app.ui.ext.getActionBarHeight
import app.ui.ext.getDimen
import app.ui.ext.getStringRes
import app.ui.ext.setGone
import app.ui.ext.setSelectableItemBackground
import app.ui.ext.setVisible
import app.withdrawal.InquiryRequest
import app.withdrawal.InsuranceRequest
import app.withdrawal.PaymentRequest

/**
 * Acts as the InsurancesView for the presenter. It owns the adapter, and the adapter's view
 * holders call back into this activity's click handlers.
 */
class MyInsurancesActivity : BaseActivity(), InsurancesView {

    /**
     * Never assigned in this class, so it must be set before onCreate runs. Otherwise the first
     * access in onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: InsurancesPresenter<InsurancesView>

    private lateinit var rootLayout: FrameLayout
    private lateinit var mToolbar: CustomToolbar
    private lateinit var mRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmptyStateView: EmptyStateView
    /**
     * Created on first access inside createContentView and starts with an empty list. The activity
     * itself is passed as the Context used to build rows and format strings.
     */
    private val insuranceAdapter: InsuranceAdapter by lazy { InsuranceAdapter(arrayListOf(), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view tree must exist before setupListeners, because that method reads the lateinit
        // fields mToolbar and mRefreshLayout that createContentView assigns.
        setContentView(createContentView())
        // Attaching before setupListeners means the view is already attached when setupListeners
        // triggers the first getActiveInsurances call.
        presenter.onAttach(this)
        setPresenter(presenter)
        setupListeners()
    }

    /**
     * Children of the FrameLayout are stacked in the order they are added, so later views draw on
     * top. The toolbar sits at the top at action-bar height. The refresh layout and a thin strip
     * both start one action-bar height down. The empty-state view is added last, so it covers the
     * list when shown.
     */
    private fun createContentView(): View {
        rootLayout = FrameLayout(this).apply {
            setBackgroundColor(getDimen(R.color.colorBackground))

            mToolbar = CustomToolbar(context).apply {
                setTitle(R.string.activity_my_insurances_toolbar_title)
                setIcon(R.drawable.ic_close)
            }
            mToolbar.setBackgroundColor(getDimen(R.color.colorSurface))

            mRecyclerView = RecyclerView(context).apply {
                // With clipping off and 64dp of bottom padding, the last row can scroll up clear
                // of the bottom edge instead of being cut off by the padding.
                setClipToPadding(false)
                updatePadding(bottom = dpToPxInt(64))
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(DividerDecoration(context, 0f))
                adapter = insuranceAdapter
                setBackgroundColor(Color.WHITE)
            }

            mRefreshLayout = SwipeRefreshLayout(context).apply {
                setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorSecondary)
                // The RecyclerView is the only child of the SwipeRefreshLayout, which is the
                // arrangement that lets the pull gesture track the list's scroll position.
                addView(mRecyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }

            addView(mToolbar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getActionBarHeight()).apply {
                gravity = Gravity.TOP
            })
            addView(mRefreshLayout, LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParentHeight).apply {
                topMargin = context.getActionBarHeight()
            })
            addView(View(context).apply { setBackgroundResource(R.drawable.common_google_signin_btn_icon_light_focused) }, LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent, 3.0f).apply {
                topMargin = context.getActionBarHeight()
            })

            mEmptyStateView = EmptyStateView(context).apply {
                setLogo(R.drawable.ic_empty_insurance)
                setDescription(getStringRes(R.string.insurance_no_insurance_to_show_message))
                // Starts hidden but still laid out. showInsurances switches it between INVISIBLE
                // and visible.
                setVisibility(View.INVISIBLE)
            }
            addView(mEmptyStateView, LayoutParamsFactory.createFrameWithGravity(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParentHeight, Gravity.CENTER))
        }
        return rootLayout
    }

    private fun setupListeners() {
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        // A pull repeats the same load as the initial request, so results come back through
        // showInsurances either way.
        mRefreshLayout.setOnRefreshListener {
            presenter.getActiveInsurances()
        }

        // Issues the first load as soon as the listeners are in place.
        presenter.getActiveInsurances()
    }

    /**
     * A non-empty result replaces the adapter's contents and hides the empty state. An empty
     * result only shows the empty state and leaves the adapter's list as it was, so rows from an
     * earlier non-empty load stay behind the overlay.
     */
    override fun showInsurances(insurances: ArrayList<MyInsuranceItem>) {
        if (insurances.isNotEmpty()) {
            insuranceAdapter.setInsurances(insurances)
            mEmptyStateView.setVisibility(View.INVISIBLE)
        } else
            mEmptyStateView.setVisible()
    }

    override fun showProgress(show: Boolean) {
        if (!show) showLoading()
        else mRefreshLayout.post { mRefreshLayout.isRefreshing = true }
    }

    override fun setRefreshingState(state: Boolean) {
        if (!state) hideLoadingDialog()
        else mRefreshLayout.isRefreshing = false
    }

    /**
     * The header joins the receipt title string and the item's insureType with a space. Rows read
     * from the item and the ReceiptInfo. When getPaymentInfo() returns null, the safe-call chains
     * pass null for both the payment-info title and its amount.
     */
    override fun showPaymentDialog(insuranceItem: MyInsuranceItem, receiptInfo: ReceiptInfo) {
        PaymentBottomSheet(this)
                .setShowPrimaryButton(false)
                .setHeader("${getString(R.string.cinstance_receipt_title)} ${insuranceItem.insureType}")
                .setContinueListener(object : PaymentBottomSheet.OnContinueListener {
                    // The PaymentRequest bundles the tracking code, the item and the receipt. Only
                    // after setRequest has been called is it handed to payInsurance, so the
                    // continue action works from the same data the sheet displayed.
                    override fun onContinue() {
                        val request = PaymentRequest()
                        request.setTrackingCode(insuranceItem.receiptId)
                        request.setInsuranceItem(insuranceItem)
                        request.setReceiptInfo(receiptInfo)
                        setRequest(request)
                        presenter.payInsurance(request)
                    }
                })
                .addItem(DetailRow(getString(R.string.tracking_code_title), companyTitle = insuranceItem.receiptId.toString()))
                .addItem(DetailRow(getString(R.string.payment_company_title), companyTitle = insuranceItem.insureCompanyName, companyIcon = insuranceItem.companyIconUrl, companyTitleFont = R.font.font_bold))
                .addItem(DetailRow(getString(R.string.insurance_type_title), companyTitle = insuranceItem.mainTitle))
                .addItem(DetailRow(getString(R.string.final_price_title), isPrice = true, priceToman = receiptInfo.getPayedBill().toString().formatPriceSpannable()))
                .addItem(DetailRow(getString(R.string.payment_bill_date_title), companyTitle = receiptInfo.getDate()))
                .addItem(DetailRow(getString(R.string.payment_info_title), companyTitle = receiptInfo.getPaymentInfo()?.getTitle()))
                .addItem(DetailRow(getString(R.string.payment_info_amount_title), isPrice = true, priceToman = receiptInfo.getPaymentInfo()?.getAmount()?.toString()?.formatPriceSpannable()))
                .addItem(DetailRow(getString(R.string.print_insurance_payment_type_title), companyTitle = getString(if (receiptInfo.hasInstallment) R.string.installment_payment_installment else R.string.installment_payment_once)))
                .apply {
                    // The continue button is turned on only for items that allow continuing
                    // payment. Otherwise the sheet keeps its own default for that button.
                    if (insuranceItem.canContinuePayment) setShowContinueButton(true)
                }
                .show()
    }

    /**
     * Built like the payment sheet but from an InquiryReceiptInfo. It has no tracking-code row and
     * no payment-info rows. Instead it shows the capital-loss and share-holder amounts, each null
     * when getAmounts() returns null. Continue starts inquiry1stStep.
     */
    override fun showInquiryDialog(insuranceItem: MyInsuranceItem, receiptInfo: InquiryReceiptInfo) {
        PaymentBottomSheet(this)
                .setShowPrimaryButton(false)
                .setHeader("${getString(R.string.cinstance_receipt_title)} ${insuranceItem.insureType}")
                .setContinueListener(object : PaymentBottomSheet.OnContinueListener {
                    // Fills the InquiryRequest's properties directly, where the payment path uses
                    // setters, then records it with setRequest before starting the inquiry.
                    override fun onContinue() {
                        val request = InquiryRequest()
                        request.trackingCode = insuranceItem.receiptId
                        request.insuranceItem = insuranceItem
                        request.inquiryReceiptInfo = receiptInfo
                        setRequest(request)
                        presenter.inquiry1stStep(request)
                    }
                })
                .addItem(DetailRow(getString(R.string.payment_company_title), companyTitle = insuranceItem.insureCompanyName, companyIcon = insuranceItem.companyIconUrl, companyTitleFont = R.font.font_bold))
                .addItem(DetailRow(getString(R.string.insurance_type_title), companyTitle = insuranceItem.mainTitle))
                .addItem(DetailRow(getString(R.string.final_price_title), isPrice = true, priceToman = receiptInfo.getPayedBill().toString().formatPriceSpannable()))
                .addItem(DetailRow(getString(R.string.payment_bill_date_title), companyTitle = receiptInfo.getDate()))
                .addItem(DetailRow(getString(R.string.capital_loss_amount_title), isPrice = true, priceToman = receiptInfo.getAmounts()?.getCapitalLossAmount()?.toString()?.formatPriceSpannable()))
                .addItem(DetailRow(getString(R.string.share_holder_amount_title), isPrice = true, priceToman = receiptInfo.getAmounts()?.getShareHolderAmount()?.toString()?.formatPriceSpannable()))
                .addItem(DetailRow(getString(R.string.print_insurance_payment_type_title), companyTitle = getString(if (receiptInfo.hasInstallment) R.string.installment_payment_installment else R.string.installment_payment_once)))
                .apply {
                    if (insuranceItem.canContinuePayment) setShowContinueButton(true)
                }
                .show()
    }

    /**
     * The two type checks are independent ifs, not else-if. An item matching neither triggers
     * nothing. Type thirty asks for second-step inquiries, and type ten asks for the available
     * inquiries and payment.
     */
    private fun onItemClick(position: Int) {
        val insuranceItem = insuranceAdapter.getItem(position)
        if (insuranceItem.isTypeThirty())
            presenter.get2ndStepInquires(insuranceItem)
        if (insuranceItem.isTypeTen())
            presenter.getAvailableInquiresAndPay(insuranceItem)
    }

    /**
     * Handles the row's pay button. Both branches build an InsuranceRequest holding only the
     * tracking code and pass the item separately. Type ten looks up available inquiries, while
     * type thirty fetches the second-step final info.
     */
    private fun onPaymentClick(position: Int) {
        val insuranceItem = insuranceAdapter.getItem(position)

        if (insuranceItem.isTypeTen()) {
            val request = InsuranceRequest().apply {
                trackingCode = insuranceItem.receiptId
            }
            setRequest(request)
            presenter.getFromAvailableInquiries(request, insuranceItem)
        }
        if (insuranceItem.isTypeThirty()) {
            val request = InsuranceRequest().apply {
                trackingCode = insuranceItem.receiptId
            }
            setRequest(request)
            presenter.get2ndStepFinalInfo(request, insuranceItem)
        }
    }

    /**
     * The presenter is detached before super.onDestroy, so it drops its view reference while the
     * activity is still intact.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Declared inner so its view holders can reach the activity's onItemClick and onPaymentClick.
     * It keeps the list it was given and changes it in place.
     */
    inner class InsuranceAdapter(
            private val items: ArrayList<MyInsuranceItem>,
            private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Clears and then refills the same list object. The argument must therefore be a different
         * list from items, because clear would empty it before addAll runs.
         */
        fun setInsurances(insurances: ArrayList<MyInsuranceItem>) {
            items.clear()
            items.addAll(insurances)
            // Rebinds every visible row, since no finer change information is kept.
            notifyDataSetChanged()
        }

        /**
         * Throws IndexOutOfBoundsException for a stale position. The view holder's NO_POSITION
         * check filters out the usual case of a row that is being removed.
         */
        fun getItem(position: Int) = items[position]

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The cast holds because onCreateViewHolder creates only InsuranceViewHolder, whatever
            // the viewType.
            with((holder as InsuranceViewHolder).insuranceItemView) {
                bind(
                        subtitle = item.mainTitle,
                        type = item.insureType,
                        time = item.persianRequestDate,
                        status = item.stateTitle,
                        iconResId = item.getDefaultIconResId()
                )
                // Both branches call setHasWaitingPayment because holders are reused. A row that
                // previously showed a waiting payment must be reset when it is bound to an item
                // without one.
                if (item.hasWaitingTransaction) {
                    // The waiting amount is converted with toLong and then passed through
                    // formatNumber before being inserted into the description string.
                    setHasWaitingPayment(hasWaitingPayment = item.hasWaitingTransaction, text = context.getString(R.string.insurance_waiting_payment_description, formatNumber(item.waitingTransactionAmountToman.toLong())))
                } else {
                    // With hasWaitingPayment false, setHasWaitingPayment ignores the text argument
                    // and clears the waiting text to "".
                    setHasWaitingPayment(hasWaitingPayment = false, text = context.getString(R.string.insurance_waiting_payment_description, item))

                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every row uses the same InsuranceItemView type, so viewType plays no part.
            return InsuranceViewHolder(InsuranceItemView(context))
        }

        /**
         * Click listeners are attached once per holder. adapterPosition is read at click time, so
         * a recycled holder always reports the row it currently shows.
         */
        inner class InsuranceViewHolder(val insuranceItemView: InsuranceItemView) : RecyclerView.ViewHolder(insuranceItemView) {
            init {
                insuranceItemView.setOnPaymentButtonClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onPaymentClick(adapterPosition) }
                insuranceItemView.setOnRootClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(adapterPosition) }
            }
        }
    }

    /**
     * Builds a list row in code. The icon is pinned to the top-right, with the type and subtitle
     * to its left. Status and time are pinned to the left edge. A waiting-payment message and a
     * pay button span the width below, and both start gone.
     */
    class InsuranceItemView(context: Context) : ConstraintLayout(context) {
        val typeView: HSTextView
        val subtitleView: HSTextView
        val statusView: HSTextView
        val timeView: HSTextView
        val icon: ImageView
        val waitingView: HSTextView
        val payButton: HSButton

        init {
            // Every child, and the row itself, needs a generated id, because ConstraintSet
            // connects views only by id.
            setId(View.generateViewId())
            // RecyclerView.LayoutParams are set here because the row is created in code and never
            // inflated into a parent.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundColor(Color.WHITE)
            setSelectableItemBackground()

            icon = ImageView(context).apply {
                setId(View.generateViewId())
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setColorFilter(context.getColorCompat(R.color.colorSecondary))
            }
            typeView = HSTextView(context, R.font.font_medium, 14f, R.color.colorText)
            subtitleView = HSTextView(context, R.font.font_light, 12f, R.color.colorMetaText)
            statusView = HSTextView(context, R.font.font_bold, 14f, R.color.colorMark)
            timeView = HSTextView(context, R.font.font_light, 12f, R.color.colorMetaText)
            waitingView = HSTextView(context, R.font.font_light, 14f, R.color.colorTextSecondary)
            waitingView.setRightDrawable(R.drawable.ic_info)
            payButton = HSButton(context, R.attr.primaryButton, R.string.insurance_payment_button_label)
            payButton.setBackColor(R.color.colorAccent)

            // Hidden until setHasWaitingPayment(true) is called during binding.
            waitingView.setGone()
            payButton.setGone()

            // Children must be added before the ConstraintSet below clones this layout, because
            // clone copies only the children present at that moment.
            addView(icon, LayoutParams(dpToPxInt(24), dpToPxInt(24)))
            addView(subtitleView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(typeView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(timeView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(statusView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(waitingView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(payButton, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))

            // Constraints to this layout are made against its own id
            with(ConstraintSet()) {
                clone(this@InsuranceItemView)
                // RIGHT and LEFT are used instead of START and END, so the icon stays on the
                // physical right edge whatever the layout direction.
                connect(icon.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, dpToPxInt(16))
                connect(icon.id, ConstraintSet.TOP, id, ConstraintSet.TOP, dpToPxInt(16))

                connect(typeView.id, ConstraintSet.TOP, icon.id, ConstraintSet.TOP, 0)
                connect(typeView.id, ConstraintSet.RIGHT, icon.id, ConstraintSet.LEFT, dpToPxInt(16))

                connect(subtitleView.id, ConstraintSet.RIGHT, typeView.id, ConstraintSet.RIGHT, 0)
                connect(subtitleView.id, ConstraintSet.TOP, typeView.id, ConstraintSet.BOTTOM, dpToPxInt(6))

                connect(statusView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, dpToPxInt(16))
                connect(statusView.id, ConstraintSet.TOP, icon.id, ConstraintSet.TOP, 0)

                connect(timeView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, dpToPxInt(16))
                connect(timeView.id, ConstraintSet.TOP, statusView.id, ConstraintSet.BOTTOM, dpToPxInt(12))

                connect(waitingView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, dpToPxInt(16))
                connect(waitingView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, dpToPxInt(16))
                connect(waitingView.id, ConstraintSet.TOP, subtitleView.id, ConstraintSet.BOTTOM, dpToPxInt(8))

                connect(payButton.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, dpToPxInt(16))
                connect(payButton.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, dpToPxInt(16))
                // The pay button hangs below the waiting message, and the waiting message hangs
                // below the subtitle. The two are shown and hidden together so this chain stays
                // consistent.
                connect(payButton.id, ConstraintSet.TOP, waitingView.id, ConstraintSet.BOTTOM, dpToPxInt(8))

                applyTo(this@InsuranceItemView)
            }
        }

        /**
         * The default empty text lets callers pass only the flag. The false branch clears the text
         * as well as hiding both views, so a reused row shows no stale message.
         */
        fun setHasWaitingPayment(hasWaitingPayment: Boolean, text: String = "") {
            if (hasWaitingPayment) {
                waitingView.setVisible()
                payButton.setVisible()
                waitingView.text = text
            } else {
                waitingView.text = ""
                waitingView.setGone()
                payButton.setGone()
            }
        }

        /**
         * Wraps the Kotlin lambda in a click listener on the pay button only. Taps elsewhere on
         * the row go to the root listener.
         */
        fun setOnPaymentButtonClickListener(function: () -> Unit) {
            payButton.setOnClickListener { function() }
        }

        /**
         * Sets the listener on the row view itself, so a tap anywhere outside the pay button
         * reaches the item-click callback.
         */
        fun setOnRootClickListener(function: () -> Unit) {
            setOnClickListener { function() }
        }

        /**
         * Replaces all four texts and the icon on every bind, so no value carries over from the
         * holder's previous item. If getDrawableOrNull yields null, the image is cleared.
         */
        fun bind(subtitle: String, type: String, time: String, status: String, iconResId: Int) {
            subtitleView.text = subtitle
            typeView.text = type
            timeView.text = time
            this.statusView.text = status
            icon.setImageDrawable(context.getDrawableOrNull(iconResId))
        }
    }

}
