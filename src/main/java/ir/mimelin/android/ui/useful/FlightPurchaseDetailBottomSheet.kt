/*
 * Builds and shows a bottom-sheet dialog that sums up a flight purchase and lets the user choose
 * how to pay. Callers chain the setters (title, flight info, credit, cancel visibility, rows,
 * listener) and then call show(), which renders the queued rows, adjusts the close button and
 * opens the sheet fully expanded. setFlightInfo fills a horizontal list with a built-in wallet
 * entry, a card entry and server gateways; tapping one records selectedPayment and restyles the
 * submit button. Every button handler dismisses the dialog and then reports the choice through the
 * ButtonClickListener, reading creditNeeded, canIncreaseCredit and flightInfo only at click time.
 * FlightInfoCell and PassengersCell are ConstraintLayout rows built in code for the two row types.
 */
package ir.mimelin.android.ui.useful

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_SPREAD
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flights.FlightInfo
import booking.Passenger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import app.ui.ext.AppUtils.formatNumber
import app.ui.ext.formatPriceSpannable
import app.ui.ext.loadImage
import extensions.resolveColor
import app.ui.ext.setPaddingDp
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.flight.FlightModel
import ir.mimelin.android.helper.PassengerType
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.FlightCell
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.VerticalLinearLayout
import java.util.Locale
import app.bill.LayoutParamsFactory
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.PaymentUrlResponse.Gateway
/**
 * Builder-style holder for one purchase sheet. Every public setter returns this so calls can be
 * chained, and nothing is drawn until show().
 */
class FlightPurchaseDetailBottomSheet(val context: Context) {

    /**
     * Dismissing sets this to null. After that, any later show() call still builds the views but
     * has no dialog to open.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Taken from the sheet container only once show() has placed rootView inside the dialog.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null
    /**
     * Looked up once in initDialog. updateSubmitButton restyles it, and its click handler branches
     * on selectedPayment.
     */
    private var submitButton: MaterialButton? = null
    /**
     * Written only by updateSubmitButton when a gateway cell is tapped. It stays null until then,
     * so a submit tap before any selection matches no branch and does nothing.
     */
    private var selectedPayment: PurchaseDetailBottomSheet.PaymentGetWayModel? = null
    /**
     * May be null or set after the handlers are bound. Each handler calls it through ?. at click
     * time, so a missing listener only dismisses the dialog.
     */
    private var listener: PurchaseDetailBottomSheet.ButtonClickListener? = null
    /**
     * Kept so the submit handler and updateSubmitButton can read details.hasEnoughCredit after
     * setFlightInfo returns.
     */
    private var flightInfo: PaymentUrlResponse? = null
    /**
     * A digit string parsed when needed. setFlightInfo and setCredit both overwrite it, so the
     * setter called last decides the value.
     */
    private var creditNeeded: String = ""

    /**
     * Copied into the dialogTitle view by renderContent; a null title leaves that view empty.
     */
    private var title: String? = ""

    /**
     * When false, show() turns the close button into a dimmed button showing the credit amount,
     * and its click asks the listener to increase credit instead of paying with credit.
     */
    private var canIncreaseCredit: Boolean = true

    /**
     * When false, show() hides the close button with GONE.
     */
    private var showCancel: Boolean = true

    /**
     * Queued by addRow/addRows and turned into views, in insertion order, only when show() calls
     * renderContent.
     */
    private val rows: MutableList<ItemRow> = mutableListOf()

    companion object {}

    /**
     * One sheet row. FLIGHT rows need flightModel, and PASSENGER rows need both flightModel and
     * passenger, because renderContent unwraps them with !! and throws if they are null. Any other
     * type, including the default -1, renders as an empty View.
     */
    data class ItemRow(
        var type: Int = -1,
        var flightModel: FlightModel? = null,
        var passenger: Passenger? = null
    ) {
        companion object {
            const val FLIGHT = 1
            const val PASSENGER = 2
        }
    }

    init {
        // Runs the inflation and the button binding at construction, so every setter can already
        // find views inside rootView.
        initDialog()
    }

    private fun initDialog() {
        // Inflated with no parent. The dialog becomes its parent only when show() calls
        // setContentView.
        rootView = View.inflate(context, R.layout.layout_flight_purchase_detail, null)
        rootView?.setBackgroundColor(context.getColorCompat(R.color.background))
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme2)
        submitButton = rootView?.findViewById(R.id.submitButton)
        // Bound once here. Because the handlers read fields when clicked, later setter calls still
        // affect what they do.
        bindClickListeners()
    }

    /**
     * Returns this without keeping the argument.
     */
    fun setFlightData(flightInfo: FlightInfo): FlightPurchaseDetailBottomSheet {
        return this
    }

    /**
     * Stores the response, takes creditNeeded from details.remaining ("" when absent) and rebuilds
     * the gateway list adapter. The server gateways are used only when flightInfo, details and
     * gateways are all non-null; otherwise the list is empty.
     */
    fun setFlightInfo(flightInfo: PaymentUrlResponse?): FlightPurchaseDetailBottomSheet {
        this.flightInfo = flightInfo
        this.creditNeeded = flightInfo?.details?.remaining ?: ""
        val remainingGateways = flightInfo?.details?.gateways.takeIf {
            flightInfo != null && flightInfo.details != null && flightInfo.details!!.gateways != null
        } ?: emptyList()

        // Stays null if the layout lacks this id, in which case the built list is never shown.
        val rv: RecyclerView? = rootView?.findViewById(R.id.paymentGatewayRV)
        // Built-in wallet and gateway entries, removed below when disabled
        val gatewaysOf = listOf(
            PurchaseDetailBottomSheet.PaymentGetWayModel(Gateway(title = context.getString(R.string.wallet_title)).apply {
                this.iconRes = R.drawable.ic_pay_wallet
                this.isEnabled = false
                this.isAvailable = true
            }),
            PurchaseDetailBottomSheet.PaymentGetWayModel(Gateway(title = context.getString(R.string.card)).apply {
                this.iconRes = R.drawable.ic_pay_gateway
                this.isEnabled = false
                this.isAvailable = false
            })
        ).toMutableList()

        // Trace of the removals. Credit and gateway both enabled keeps [wallet, card]. Gateway
        // disabled keeps [wallet], because the size is 2 so index 1 goes. Credit disabled keeps
        // [card]. Both disabled first drops the wallet, then, with size now 1, drops index 0 and
        // leaves an empty list. Exceptions are swallowed, so the list keeps whatever removals
        // already happened.
        try {
            if (flightInfo != null && flightInfo.details != null) {
                if (!flightInfo.details!!.isCreditEnabled) {
                    if (gatewaysOf.isNotEmpty()) {
                        gatewaysOf.removeAt(0)
                    }
                }
                if (!flightInfo.details!!.isGatewayEnabled) {
                    if (gatewaysOf.size == 2) {
                        gatewaysOf.removeAt(1)
                    } else {
                        gatewaysOf.removeAt(0)
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Server gateways are wrapped as they come and appended after the built-in entries, so the
        // wallet or card entry, when kept, always comes first.
        val gatewaysAvailable = remainingGateways.map { gateway ->
            PurchaseDetailBottomSheet.PaymentGetWayModel(
                paymentGateway = gateway
            )
        }
        gatewaysOf.addAll(gatewaysAvailable)

        // Each call installs a new adapter over a new list, so any selection flags on earlier
        // items are no longer shown.
        rv?.also {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = PaymentGatewayAdapter(gatewaysOf)
            it.setBackgroundColor(context.getColorCompat(R.color.white))
        }
        return this
    }

    fun setTitle(title: String?): FlightPurchaseDetailBottomSheet {
        this.title = title
        return this
    }

    private fun renderContent() {
        // Applied at render time, so setTitle must come before show().
        rootView?.findViewById<TextView>(R.id.dialogTitle)?.text = title

        // Leading divider added before any row, even when rows is empty.
        rootView?.findViewById<VerticalLinearLayout>(R.id.rootLayout)?.apply {
            addView(createDivider())
        }

        // The first row adds one more divider before itself, and every row is followed by one. For
        // two rows the order is: divider, divider, row 0, divider, row 1, divider.
        rows.forEachIndexed { index, row ->
            if (index == 0) {
                addDivider()
            }
            // The view type is picked per row from ItemRow.type; the !! here throws when a FLIGHT
            // or PASSENGER row is missing the models it needs.
            val view: View = when (row.type) {
                ItemRow.FLIGHT -> {
                    FlightInfoCell(context).also {
                        it.bind(row.flightModel!!)
                    }
                }

                ItemRow.PASSENGER -> {
                    PassengersCell(context).also {
                        it.bind(row.flightModel!!, row.passenger!!)
                    }
                }

                else -> View(context)
            }

            // rootLayout is looked up again for each row. If the id is missing, rows are silently
            // skipped.
            rootView?.findViewById<VerticalLinearLayout>(R.id.rootLayout)?.apply {
                addView(view)
            }


            rootView?.findViewById<VerticalLinearLayout>(R.id.rootLayout)?.addView(createDivider())
        }
    }

    /**
     * Only queues the row; it appears when show() renders.
     */
    fun addRow(model: ItemRow): FlightPurchaseDetailBottomSheet {
        rows.add(model)
        return this
    }

    /**
     * Appends the list as given, duplicates included, each becoming its own view.
     */
    fun addRows(models: List<ItemRow>): FlightPurchaseDetailBottomSheet {
        rows.addAll(models)
        return this
    }

    private fun addDivider() {
        rootView?.findViewById<VerticalLinearLayout?>(R.id.rootLayout)?.apply {
            addView(createDivider())
        }
    }

    /**
     * A fresh view is needed each time, since one View can have only one parent. It spans the full
     * width, with its height taken from the divider_height_thin dimension.
     */
    private fun createDivider(): ImageView {
        return ImageView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.divider_height_thin)
                )
            setBackgroundColor(context.getColorCompat(R.color.gray_100))
        }
    }

    /**
     * Every handler dismisses first and then calls the listener, so the listener sees the dialog
     * already closed.
     */
    private fun bindClickListeners() {
        rootView?.findViewById<View?>(R.id.creditButton)?.setOnClickListener {
            dismissDialog()
            listener?.onGatewayUnavailable()
        }
        rootView?.findViewById<View?>(R.id.bankButton)?.setOnClickListener {
            dismissDialog()
            // Passes an empty URL, unlike the submit path, which forwards the selected gateway's
            // url.
            listener?.onPayWithGateway("")
        }
        // When canIncreaseCredit is false, this button requests a credit increase for
        // creditNeeded divided by 10 (rial to toman); otherwise it pays with credit.
        rootView?.findViewById<View>(R.id.closeButton)?.setOnClickListener {
            if (!canIncreaseCredit) {
                dismissDialog()
                // Parsing "125000" gives "12500" and integer division drops the remainder ("15"
                // gives "1"); empty or non-numeric text gives "0".
                listener?.onIncreaseCredit(creditNeeded.toLongOrNull()?.div(10)?.toString() ?: "0")
            } else {
                dismissDialog()
                listener?.onPayWithCredit()
            }
        }
        submitButton?.setOnClickListener {
            // Branches on the selected entry's flags. The built-in wallet entry is available, so
            // it takes the credit branch. The built-in card entry is neither enabled nor
            // available, so it reports unavailable. With no selection none of the branches match.
            if (selectedPayment?.paymentGateway?.isAvailable == true) {
                dismissDialog()
                // A missing flightInfo or details counts as not enough credit here, so the
                // listener is asked to increase credit by creditNeeded divided by 10.
                if ((flightInfo == null || flightInfo!!.details == null || !flightInfo!!.details!!.hasEnoughCredit)) {
                    listener?.onIncreaseCredit(creditNeeded.toLongOrNull()?.div(10)?.toString() ?: "0")
                } else {
                    listener?.onPayWithCredit()
                }
            } else if (selectedPayment?.paymentGateway?.isEnabled == false) {
                dismissDialog()
                listener?.onGatewayUnavailable()
            } else if (selectedPayment?.paymentGateway?.isEnabled == true) {
                dismissDialog()
                // The gateway's own page; one without a URL leaves the choice to the listener.
                listener?.onPayWithGateway(selectedPayment?.paymentGateway?.url ?: "")
            }
        }
    }

    /**
     * Stored as the only callback target; a second call replaces the first listener.
     */
    fun setButtonListener(onButtonClick: PurchaseDetailBottomSheet.ButtonClickListener): FlightPurchaseDetailBottomSheet {
        this.listener = onButtonClick
        return this
    }

    fun show() {
        // Rows and the title are added to rootView here. Calling show() again appends the same
        // rows once more.
        renderContent()
        if (!showCancel) {
            rootView?.findViewById<View>(R.id.closeButton)?.visibility = View.GONE
        }

        if (!canIncreaseCredit) {
            rootView?.findViewById<Button>(R.id.closeButton)?.apply {
                text = try {
                    // toLong throws on empty or non-numeric creditNeeded, and the catch then shows
                    // a text without the number. With "125000", formatNumber receives 12500.
                    context.getString(R.string.generic_increase_wallet_credit, formatNumber(creditNeeded.toLong() / 10))
                } catch (e: Exception) {
                    "${context.getString(R.string.wallet_credit_suffix)} ${
                        context.getString(R.string.toman)
                    }"
                }
            }
            rootView?.findViewById<MaterialButton>(R.id.closeButton)?.also {
                // Only dims the button; it stays clickable and its handler takes the
                // increase-credit path.
                it.alpha = .6f
            }
        }

        // Must come before BottomSheetBehavior.from, because rootView's parent, the sheet
        // container that carries the behavior, exists only after the dialog holds the view.
        dialog?.setContentView(rootView!!)
        behavior = BottomSheetBehavior.from(rootView?.parent as View).apply {
            // Opens fully expanded instead of the collapsed peek height, so the whole summary is
            // visible.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog?.show()
    }

    /**
     * Overwrites the creditNeeded that setFlightInfo derived, so call it after setFlightInfo when
     * both are used.
     */
    fun setCredit(creditEnabled: Boolean, creditNeeded: String): FlightPurchaseDetailBottomSheet {
        this.creditNeeded = creditNeeded
        this.canIncreaseCredit = creditEnabled
        return this
    }

    fun setShowCancel(hasCancel: Boolean): FlightPurchaseDetailBottomSheet {
        showCancel = hasCancel
        return this
    }

    /**
     * Nulling the reference makes a second dismiss call do nothing.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Shares one item list with its view holders, so a tap can clear isSelected on every entry
     * before marking the tapped one.
     */
    inner class PaymentGatewayAdapter(private val items: List<PurchaseDetailBottomSheet.PaymentGetWayModel>) :
        RecyclerView.Adapter<PaymentGatewayAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(PurchaseDetailBottomSheet.PayWayView(parent.context))
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The first and last flags widen the outer margins. With a single item both are true,
            // so it gets 8 on both sides.
            holder.bind(items[position], position == 0, position == items.lastIndex)

        }

        inner class ViewHolder(val payWayView: PurchaseDetailBottomSheet.PayWayView) :
            RecyclerView.ViewHolder(payWayView) {
            fun bind(
                paymentGetWayModel: PurchaseDetailBottomSheet.PaymentGetWayModel,
                isFirstItem: Boolean,
                isLastItem: Boolean
            ) {
                payWayView.apply {
                    // A 96 by 96 centred cell with margins of 4, except 8 at the outer edges of
                    // the list, so the spacing between neighbours is 4 + 4.
                    layoutParams = LayoutParamsFactory.createFrame(
                        96f, 96f, Gravity.CENTER,
                        if (isFirstItem) 8f else 4f,
                        4f,
                        if (isLastItem) 8f else 4f,
                        4f
                    )

                    setPaymentGetWayModel(paymentGetWayModel)

                    // Single selection: all flags are cleared, the tapped model is marked, the
                    // submit button is restyled, and notifyDataSetChanged rebinds every visible
                    // cell so each one reflects its new flag.
                    setOnItemClickListener { model ->
                        for (item in items) {
                            item.isSelected = false
                        }
                        model?.isSelected = true
                        updateSubmitButton(model)
                        notifyDataSetChanged()
                    }

                    (getTextView().parent as LinearLayout).orientation = LinearLayout.VERTICAL
                    // Zero height with weight 3 against the image's weight 4 splits the cell's
                    // vertical space 3:4 between text and icon.
                    getTextView().layoutParams = LayoutParamsFactory.createLinear(
                        LayoutParamsFactory.MATCH_PARENT,
                        0,
                        3f,
                        Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                        4,
                        rightMargin = 4
                    )


                    getImageView().layoutParams = LayoutParamsFactory.createLinear(
                        LayoutParamsFactory.MATCH_PARENT,
                        0,
                        4f,
                        Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                        4,
                        8,
                        4
                    )

                    // Lets the icon keep its aspect ratio inside its weighted slot.
                    getImageView().adjustViewBounds = true
                }
            }
        }
    }

    /**
     * Enables submit when any entry is chosen. An available entry with hasEnoughCredit == false
     * switches to the outlined increase-credit style. An available entry with enough credit, or
     * with no details, leaves the current look unchanged. Any other entry resets to the filled
     * next style. It records the selection last.
     */
    private fun updateSubmitButton(data: PurchaseDetailBottomSheet.PaymentGetWayModel?) {
        submitButton?.isEnabled = data != null
        if (data?.paymentGateway?.isAvailable == true) {
            if (flightInfo?.details?.hasEnoughCredit == false) {
                submitButton?.let { button ->
                    val buttonText = try {
                        // Same parse as in show(): a non-numeric creditNeeded falls back to the
                        // text without the amount.
                        context.getString(
                            R.string.generic_increase_wallet_credit,
                            formatNumber(creditNeeded.toLong() / 10)
                        )
                    } catch (e: Exception) {
                        "${context.getString(R.string.wallet_credit_suffix)} ${
                            context.getString(R.string.toman)
                        }"
                    }
                    button.backgroundTintList =
                        ColorStateList.valueOf(context.getColorCompat(R.color.white))
                    button.setTextColor(context.getColorCompat(R.color.colorAccent))
                    button.setStrokeColorResource(R.color.colorAccent)
                    button.strokeWidth = 1.dpToPxInt
                    button.text = buttonText
                }
            }
        } else {
            submitButton?.let { button ->
                button.backgroundTintList =
                    ColorStateList.valueOf(context.getColorCompat(R.color.colorPrimary))
                button.setTextColor(context.getColorCompat(R.color.white))
                button.setStrokeColorResource(R.color.colorPrimary)
                button.strokeWidth = 0
                button.text = context.getString(R.string.next_lower_case)
            }
        }
        selectedPayment = data
    }

    /**
     * Flight summary row. Each child gets a generated id so the ConstraintSets can link them, and
     * bind() fills the texts.
     */
    class FlightInfoCell(context: Context) : ConstraintLayout(context) {

        private val logoView = ImageView(context).apply {
            // Generated ids are required; ConstraintSet connections are keyed by view id.
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        private val arrowView = ImageView(context).apply {
            id = View.generateViewId()
            setImageDrawable(context.getDrawableOrNull(R.drawable.ic_flight_arrow))
            setColorFilter(context.getColorCompat(R.color.icon_gray))
        }
        private val originView = HSTextView(
            context, R.font.medium, 14f,
            R.color.colorPrimaryText
        )
        private val originAirportView = HSTextView(
            context, R.font.light, 12f,
            R.color.text_view_gray_color
        )
        private val destinationView = HSTextView(
            context, R.font.medium, 14f,
            R.color.colorPrimaryText
        )
        private val destinationAirportView = HSTextView(
            context, R.font.light, 12f,
            R.color.text_view_gray_color
        )
        private val durationView: TextView = HSTextView(
            context,
            R.font.light,
            15f,
            R.color.colorPrimaryText
        ).apply { gravity = Gravity.CENTER }
        private val flightTypeView: FlightCell.FlightTypeTextView = FlightCell.FlightTypeTextView(
            context,
            R.font.light,
            13f,
            R.color.text_view_gray_color
        ).apply { gravity = Gravity.CENTER }
        private val dateView: TextView = HSTextView(
            context,
            R.font.light,
            15f,
            R.color.colorPrimaryText
        ).apply { gravity = Gravity.CENTER }
        private val terminalView = HSTextView(
            context,
            R.font.light,
            13f,
            R.color.text_view_gray_color
        ).apply { gravity = Gravity.CENTER }
        private val departureTimeView = HSTextView(
            context,
            R.font.light,
            15f,
            R.color.colorPrimaryText
        ).apply { gravity = Gravity.CENTER }
        private val arrivalTimeView = HSTextView(
            context,
            R.font.light,
            13f,
            R.color.text_view_gray_color
        ).apply { gravity = Gravity.CENTER }

        init {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPaddingDp(0, 0, 0, 8)
            setBackgroundColor(context.getColorCompat(R.color.white))

            addView(
                logoView,
                LayoutParams(32.dpToPxInt, 32.dpToPxInt)
            )
            addView(
                arrowView,
                LayoutParams(0, 32.dpToPxInt)
            )
            addView(originView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(originAirportView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(destinationView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(destinationAirportView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(durationView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(flightTypeView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(dateView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(terminalView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(departureTimeView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(arrivalTimeView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

            // Each block clones the layout's current constraints, adds its own and applies them.
            // Earlier links are kept, so a later block can anchor to views placed earlier.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                // The logo sits at the top end corner, and originView is placed to its start side.
                connect(logoView.id, TOP, id, TOP, 12.dpToPxInt)
                connect(logoView.id, END, id, END, 16.dpToPxInt)
                setMargin(logoView.id, END, 16.dpToPxInt)
                setMargin(logoView.id, TOP, 12.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(originView.id, TOP, logoView.id, TOP, 0)
                setMargin(originView.id, TOP, 0)
                connect(originView.id, END, logoView.id, START, 16.dpToPxInt)
                setMargin(originView.id, END, 16.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(originAirportView.id, TOP, originView.id, BOTTOM, 8.dpToPxInt)
                connect(originAirportView.id, END, originView.id, END, 0)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                // Destination text is pinned to the start edge and shares its top with the origin
                // text.
                connect(destinationView.id, TOP, originView.id, TOP, 0)
                connect(destinationView.id, START, id, START, 12.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(destinationAirportView.id, TOP, destinationView.id, BOTTOM, 8.dpToPxInt)
                connect(destinationAirportView.id, START, id, START, 12.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                // Centres the arrow on the origin text vertically and fits it in the gap between
                // destination and origin.
                connect(arrowView.id, TOP, originView.id, TOP, 0)
                connect(arrowView.id, BOTTOM, originView.id, BOTTOM, 0)
                connect(arrowView.id, START, destinationView.id, END, 4.dpToPxInt)
                connect(arrowView.id, END, originView.id, START, 4.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)

                // The second band starts 16 below the origin city line, with durationView at the
                // end edge.
                connect(durationView.id, TOP, originAirportView.id, BOTTOM, 16.dpToPxInt)
                connect(durationView.id, END, id, END, 16.dpToPxInt)
                setMargin(durationView.id, END, 16.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(flightTypeView.id, TOP, durationView.id, BOTTOM, 8.dpToPxInt)
                setMargin(flightTypeView.id, TOP, 8.dpToPxInt)
                connect(flightTypeView.id, END, durationView.id, END, 0)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(dateView.id, TOP, durationView.id, TOP, 0)
                connect(dateView.id, END, durationView.id, START, 8.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                // Centred vertically on flightTypeView and placed to its start side.
                connect(terminalView.id, END, flightTypeView.id, START, 6.dpToPxInt)
                connect(terminalView.id, TOP, flightTypeView.id, TOP)
                connect(terminalView.id, BOTTOM, flightTypeView.id, BOTTOM)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(departureTimeView.id, TOP, dateView.id, TOP, 0)
                connect(departureTimeView.id, START, id, START, 12.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(arrivalTimeView.id, START, departureTimeView.id, START, 0)
                connect(arrivalTimeView.id, TOP, departureTimeView.id, BOTTOM, 4.dpToPxInt)
                setMargin(arrivalTimeView.id, TOP, 8.dpToPxInt)
            }.applyTo(this)

            // Applied last, it chains departureTimeView, dateView and durationView across the
            // parent with spread spacing.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                createHorizontalChain(
                    PARENT_ID,
                    LEFT,
                    PARENT_ID,
                    RIGHT,
                    intArrayOf(departureTimeView.id, dateView.id, durationView.id),
                    null,
                    CHAIN_SPREAD
                )
            }.applyTo(this)
        }

        /**
         * Every text comes from the model. A null origin, destination or terminal leaves that
         * view's text null, not "".
         */
        fun bind(model: FlightModel) {
            // An empty URL is passed when flightInfo or its imageUrl is missing.
            logoView.loadImage(context, model.flightInfo?.imageUrl ?: "")
            originView.text = model.origin?.name
            originAirportView.text =
                model.origin?.city.takeIf { model.origin != null && it != null }?.replace(
                    context.getString(R.string.airport),
                    ""
                )
            destinationView.text = model.destination?.name
            destinationAirportView.text =
                model.destination?.city.takeIf { model.destination != null && it != null }
                    ?.replace(context.getString(R.string.airport), "")
            // durationView shows flightInfo.name, or "" when it is missing.
            durationView.text = model.flightInfo?.name ?: ""
            flightTypeView.text =
                context.getString(FlightModel.FlightType.resIdFor(model.flightClass?.code ?: ""))
            // Active only when the class code equals the CHARTER value; a null code is never
            // active.
            flightTypeView.setActive(model.flightClass?.code == FlightModel.FlightType.CHARTER.value)
            // dateView shows the resource that AirlineCode.resIdFor picks from flightClass.name.
            dateView.text =
                context.getString(
                    FlightModel.AirlineCode.resIdFor(
                        model.flightClass?.name ?: ""
                    )
                )
            terminalView.text = model.terminal?.name
            departureTimeView.text = model.departureTime
            arrivalTimeView.text = model.arrivalTime
        }
    }

    /**
     * Passenger row: an icon and name at the end side with the price at the start, then three
     * label/value pairs below.
     */
    class PassengersCell(context: Context) : ConstraintLayout(context) {

        private val iconView: ImageView = ImageView(context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setColorFilter(context.getColorCompat(R.color.list_bullet_color))
        }
        private val nameView: TextView = HSTextView(
            context,
            R.font.regular,
            16f,
            R.color.colorPrimaryText
        )
        private val countView: TextView = HSTextView(
            context,
            R.font.medium,
            16f,
            R.color.dark_gray
        )
        private val typeLabel: TextView = HSTextView(
            context,
            R.font.light,
            12f,
            R.color.gray_900
        ).apply {
            // The labels are fixed at construction; bind() only fills the value views.
            setText(R.string.genericNational)
        }
        private val valueView: TextView = HSTextView(
            context,
            R.font.medium,
            13f,
            R.color.gray_950
        )

        private val subLabel: TextView = HSTextView(
            context,
            R.font.light,
            12f,
            R.color.gray_900
        ).apply {
            setText(R.string.genegal_birthDate)
        }
        private val subValueView: TextView = HSTextView(
            context,
            R.font.medium,
            13f,
            R.color.gray_950
        )

        private val infoLabel: TextView = HSTextView(
            context,
            R.font.light,
            12f,
            R.color.gray_900
        ).apply {
            setText(R.string.flight_sex_gender)
        }
        private val infoValueView: TextView = HSTextView(
            context,
            R.font.medium,
            13f,
            R.color.gray_950
        )


        init {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
            setPaddingDp(0, 0, 0, 8)

            setBackgroundColor(resolveColor(R.color.white))
            addView(iconView, LayoutParams(18.dpToPxInt, 18.dpToPxInt))
            addView(nameView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(countView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(typeLabel, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(valueView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(subLabel, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(subValueView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(infoLabel, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(infoValueView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

            ConstraintSet().apply {
                clone(this@PassengersCell)
                // Pins the 18x18 icon 12 from the top and 16 from the end.
                connect(iconView.id, TOP, id, TOP, 12.dpToPxInt)
                connect(iconView.id, TOP, id, TOP, 12.dpToPxInt)
                connect(iconView.id, END, id, END, 16.dpToPxInt)
                connect(iconView.id, END, id, END, 16.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(nameView.id, TOP, iconView.id, TOP, 0)
                connect(nameView.id, BOTTOM, iconView.id, BOTTOM, 0)
                connect(nameView.id, END, iconView.id, START, 12.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(countView.id, TOP, iconView.id, TOP, 0)
                connect(countView.id, BOTTOM, iconView.id, BOTTOM, 0)
                // countView sits at the start edge, on the same line as the icon and name.
                connect(countView.id, START, id, START, 12.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(typeLabel.id, TOP, iconView.id, BOTTOM, 12.dpToPxInt)
                connect(typeLabel.id, END, nameView.id, END, 0)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(valueView.id, TOP, typeLabel.id, BOTTOM, 4.dpToPxInt)
                connect(valueView.id, END, typeLabel.id, END, 0)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(infoLabel.id, TOP, iconView.id, BOTTOM, 12.dpToPxInt)
                connect(infoLabel.id, START, id, START, 12.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(infoValueView.id, TOP, infoLabel.id, BOTTOM, 4.dpToPxInt)
                connect(infoValueView.id, START, infoLabel.id, START, 0)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(subLabel.id, TOP, iconView.id, BOTTOM, 12.dpToPxInt)
                connect(subLabel.id, END, typeLabel.id, START, 8.dpToPxInt)
                // Constrained on both sides, so subLabel is centred in the gap between infoLabel
                // and typeLabel.
                connect(subLabel.id, START, infoLabel.id, END, 8.dpToPxInt)
            }.applyTo(this)

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(subValueView.id, TOP, subLabel.id, BOTTOM, 4.dpToPxInt)
                connect(subValueView.id, END, subLabel.id, END, 0)
            }.applyTo(this)
        }

        /**
         * Fills the values from the passenger and picks the price matching passenger.type from
         * flightModel.price.
         */
        fun bind(flightModel: FlightModel, passenger: Passenger) {
            iconView.setImageResource(
                when (passenger.type) {
                    PassengerType.ADULT.value -> R.drawable.ic_flight_passenger_adult
                    PassengerType.CHILD.value -> R.drawable.ic_flight_passenger_child
                    PassengerType.INFANT.value -> R.drawable.ic_flight_passenger_infant
                    else -> R.drawable.ic_flight_passenger_adult
                }
            )
            // Upper-cased with the device locale, so the result can depend on language rules.
            nameView.text = passenger.name.uppercase(Locale.getDefault())
            // The price for the passenger's type, formatted as a spannable. An unknown type gives
            // "", and a missing price gives null text.
            countView.text = when (passenger.type) {
                PassengerType.ADULT.value -> flightModel.price?.adult?.toString()
                    ?.formatPriceSpannable()

                PassengerType.CHILD.value -> flightModel.price?.child?.toString()
                    ?.formatPriceSpannable()

                PassengerType.INFANT.value -> flightModel.price?.infant?.toString()
                    ?.formatPriceSpannable()

                else -> ""
            }
            // valueView, under typeLabel, shows lastName.
            valueView.text = passenger.lastName
            subValueView.text =
                passenger.nationalId.takeIf { passenger.nationalId != null && passenger.nationalId != "" }
                    ?: "-"
            // Upper-cased with Locale.ROOT so the result does not depend on the device language; a
            // null gender shows "".
            infoValueView.text = passenger.gender?.uppercase(Locale.ROOT) ?: ""
        }
    }
}
