/*
 * Builds and shows a bottom-sheet dialog for confirming a purchase, with a title, a striped list
 * of detail rows, a horizontal chooser of payment options and one pay button. The constructor
 * inflates the layout and wires the pay button. Callers then chain the builder methods and call
 * show, which renders the rows and expands the sheet. Tapping an option in the adapter clears the
 * other selections, restyles the pay button through updatePayButton and records selectedPayment.
 * The pay button's click handler reads selectedPayment to choose a ButtonClickListener callback
 * after dismissing. Credit amounts are kept as strings and divided by 10 before they are shown or
 * passed on.
 */
package ir.mimelin.android.ui.useful

import androidx.core.content.ContextCompat
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.VerticalLinearLayout
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import extensions.formatNumber
import app.ui.ext.loadImageWithPlaceholderRes
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.bill.LayoutParamsFactory
import detail.DetailRow
import detail.title
import detail.value
import app.withdrawal.PaymentUrlResponse

class PurchaseDetailBottomSheet(val context: Context) {

    /**
     * Set once by inflateView during construction; every view lookup in the class goes through it.
     */
    private var rootView: View? = null

    private var dialog: BottomSheetDialog? = null                   // DIALOG
    private var titleView: TextView? = null                          // TITLE VIEW
    private var payButton: MaterialButton? = null                    // PAY BUTTON
    private var title: String = ""                                    // TITLE
    private var items: ArrayList<DetailRow> = ArrayList()           // ITEMS
    private var buttonClickListener: ButtonClickListener? = null          // PAY BUTTON CLICK LISTENER
    private var behavior: BottomSheetBehavior<*>? = null            // BEHAVIOR
    private var paymentInfo: PaymentUrlResponse? = null             // PAYMENT INFO
    /**
     * Written only by updatePayButton, so it stays null until the credit entry is preselected in
     * bindPaymentInfo or the user taps an option; while null the pay button's click does nothing.
     */
    private var selectedPayment: PaymentGetWayModel? = null         // SELECTED PAYMENT
    /**
     * Read only by show; the click handler and updatePayButton check paymentInfo's
     * isCreditSufficient instead.
     */
    private var creditSufficient: Boolean = true                   // CREDIT SUFFICIENT
    /**
     * Written by both bindPaymentInfo and setCredit, so whichever runs last decides the amount
     * that is shown and sent.
     */
    private var credit: String = ""                                     // CREDIT
    private var creditEnabled: Boolean = true                      // CREDIT ENABLED
    private var showSecondaryButton: Boolean = true                // SHOW SECONDARY BUTTON
    /**
     * Holds every row and divider that renderContent adds, so the next call can remove them.
     */
    private val renderedViews = ArrayList<View>()                  // RENDERED CONTENT VIEWS

    /**
     * Rebuilds the option list from the response: a credit entry, a card entry, then the
     * response's gateways. It must run after construction because it uses the inflated title view
     * and recycler. A null response or null details gives false flags, an empty credit and no
     * gateways.
     */
    fun bindPaymentInfo(
        paymentUrlResponse: PaymentUrlResponse?,
        isDeposit: Boolean
    ): PurchaseDetailBottomSheet {
        paymentInfo = paymentUrlResponse
        creditSufficient = paymentUrlResponse?.details?.isCreditSufficient ?: false
        credit = paymentUrlResponse?.details?.creditAmount ?: ""
        creditEnabled = paymentUrlResponse?.details?.isCreditEnabled ?: false

        paymentUrlResponse?.details?.title?.let {
            titleView?.setVisible()
            titleView?.text = it
        } ?: run { titleView?.setGone() }
        val gateways = paymentUrlResponse?.details?.gateways ?: emptyList()

        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.pay_way_recycler)

        val creditItem = PaymentUrlResponse.Gateway(title = context.getString(R.string.credit)).apply {
            iconRes = R.drawable.bill_ic_pay_with_credit
            available = false
            isCredit = true
        }.let {
            // The credit entry starts selected only when isDeposit is true. It is then styled and
            // recorded at once through updatePayButton, using the creditEnabled value just read
            // from the response.
            PaymentGetWayModel(it, isDeposit).also { creditModel ->
                if (creditModel.isSelected && creditEnabled) {
                    updatePayButton(creditModel)
                }
            }
        }

        // The built-in card entry is never selected at first and always has available set to
        // false.
        val savedItem = PaymentUrlResponse.Gateway(title = context.getString(R.string.card)).apply {
            iconRes = R.drawable.bill_ic_black_saderat
            available = false
            isCredit = false
        }.let { PaymentGetWayModel(it, false) }

        val finalList = arrayListOf(creditItem, savedItem)

        try {
            // The card (index 1) is removed before the credit (index 0) so that removing the
            // credit doesn't shift the card. With both flags false the list ends up empty. Null
            // details keep both entries, because the checks compare with false.
            if (paymentInfo?.details?.isGatewayEnabled == false) {
                finalList.removeAt(1)
            }
            if (paymentInfo?.details?.isCreditEnabled == false) {
                finalList.removeAt(0)
            }
        } catch (e: Exception) {

        }
        // Response gateways go after the built-in entries, all unselected.
        gateways.forEach { finalList.add(PaymentGetWayModel(it)) }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@PurchaseDetailBottomSheet.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = PaymentGatewayAdapter(finalList)
        }

        return this
    }

    fun setTitle(title: String?): PurchaseDetailBottomSheet {
        this.title = title.orEmpty()
        return this
    }

    fun setOnButtonClickListener(buttonClickListener: ButtonClickListener): PurchaseDetailBottomSheet {
        this.buttonClickListener = buttonClickListener
        return this
    }

    fun setCredit(
        creditSufficient: Boolean,
        credit: String,
        creditNeedsToIncrease: String
    ): PurchaseDetailBottomSheet {
        // The credit parameter is not stored; only creditNeedsToIncrease reaches the credit field.
        this.creditSufficient = creditSufficient
        // The stored amount is creditNeedsToIncrease, in rial. It is the value shown in the credit
        // button text and passed to onIncreaseCredit, both divided by 10 (toman).
        this.credit = creditNeedsToIncrease
        return this
    }

    fun setCreditEnabled(creditEnabled: Boolean): PurchaseDetailBottomSheet {
        this.creditEnabled = creditEnabled
        return this
    }

    fun setShowSecondaryButton(showSecondaryButton: Boolean): PurchaseDetailBottomSheet {
        this.showSecondaryButton = showSecondaryButton
        return this
    }

    /**
     * Rows build up across calls and are rendered in insertion order by renderContent.
     */
    fun addItem(item: DetailRow): PurchaseDetailBottomSheet {
        items.add(item)
        return this
    }


    /**
     * Runs after the property initializers above it, so renderedViews and the other fields already
     * exist when the views are inflated and bound.
     */
    init {
        inflateView()
    }

    /**
     * Views added by an earlier call are removed first, so each call shows the rows once. Besides the
     * divider added just below, the loop adds one before the first row and one after every row: 3
     * rows give 4 more.
     */
    fun renderContent() {
        // Views that are already detached have no ViewGroup parent and are skipped by the safe
        // cast.
        renderedViews.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        renderedViews.clear()
        rootView?.findViewById<TextView>(R.id.tvTitle)?.text = title
        // This divider sits above the rows; with no items it is the only view added.
        addDivider()

        items.forEachIndexed { index, detailRow ->
            if (index == 0) {
                addDivider()
            }
            val itemView = View.inflate(context, R.layout.item_purchase_detail_row, null)

            itemView.findViewById<TextView>(R.id.tvTitle).text = detailRow.title()
            // Highlighted rows show highlightedValue in place of the formatted value.
            itemView.findViewById<TextView>(R.id.item_value_text).text =
                if (detailRow.isHighlighted) detailRow.highlightedValue else detailRow.value()

            itemView.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.bill_item_height))
            // Even indexes get gray and odd ones bill_background, so rows 0 and 2 are gray and row
            // 1 is not.
            itemView.findViewById<View>(R.id.root).setBackgroundColor(
                context.getColorCompat(
                    if (index % 2 == 0) R.color.gray else R.color.bill_background
                )
            )
            rootView?.findViewById<VerticalLinearLayout>(R.id.vertical_linear_layout)
                ?.addView(itemView)
            renderedViews.add(itemView)
            addDivider()

        }
    }

    /**
     * Full-width strip, bill_divider_item_height tall, in the divider color; a new instance is
     * made for each call because a view can have only one parent.
     */
    private fun createDivider() = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.bill_divider_item_height)
        )
        setBackgroundColor(context.getColorCompat(R.color.bill_divider))
    }

    private fun addDivider() {
        rootView?.findViewById<VerticalLinearLayout>(R.id.vertical_linear_layout)
            ?.addView(createDivider().also { renderedViews.add(it) })
    }

    private fun inflateView() {
        // Inflated with no parent; it gets one only when show passes it to the dialog.
        rootView = View.inflate(context, R.layout.purchase_detail_bottom_sheet, null)
        rootView?.setBackgroundColor(context.getColorCompat(R.color.bill_black))
        titleView = rootView?.findViewById(R.id.list_title)
        dialog =
            BottomSheetDialog(context, R.style.BillCustomBottomSheetDialogTheme)
        payButton = rootView?.findViewById(R.id.pay_button)
        bindClicks()
    }


    /**
     * The internet, credit and increase-credit buttons start hidden, so the pay button is the
     * action the user sees.
     */
    private fun bindClicks() {
        rootView?.findViewById<View>(R.id.pay_with_internet)?.setGone()
        rootView?.findViewById<View>(R.id.pay_with_credit)?.setGone()
        rootView?.findViewById<View>(R.id.increase_credit)?.setGone()
        payButton?.setOnClickListener {
            // Credit is checked first, because the credit entry also has available set to false
            // and would otherwise fall into the unavailable branch.
            if (selectedPayment?.paymentGateway?.isCredit == true) {
                dismiss()
                if (paymentInfo?.details?.isCreditSufficient == true) {
                    buttonClickListener?.onPayWithCredit()
                } else {
                    // The stored rial string is divided by 10, so "125000" is sent as "12500". A
                    // non-numeric or empty string gives "0".
                    buttonClickListener?.onIncreaseCredit(credit.toLongOrNull()?.div(10)?.toString() ?: "0")
                }
                return@setOnClickListener
            }
            // Selecting the built-in card entry always ends here, since its available flag is
            // false.
            if (selectedPayment?.paymentGateway?.available == false) {
                dismiss()
                buttonClickListener?.onGatewayUnavailable()
                return@setOnClickListener
            }
            // A gateway with no id is sent as an empty string.
            if (selectedPayment?.paymentGateway?.available == true) {

                dismiss()
                buttonClickListener?.onPayWithGateway(
                    selectedPayment?.paymentGateway?.gatewayId() ?: ""
                )
            }
        }
    }

    /**
     * Enables the button only for a non-null model, restyles it for the chosen kind of payment,
     * and then records the choice.
     */
    private fun updatePayButton(gatewayModel: PaymentGetWayModel?) {
        payButton?.isEnabled = gatewayModel != null
        if (gatewayModel == null) return
        // Credit with a sufficient or unknown balance leaves the current style and text as they
        // are; only a known shortfall switches to the outline style.
        if (gatewayModel.paymentGateway.isCredit && creditEnabled) {
            if (paymentInfo?.details?.isCreditSufficient == false) {
                payButton?.let {
                    // toLong throws on an empty or non-numeric credit, for example when the
                    // response had no creditAmount. In that case the text falls back to the
                    // increase and credit strings joined by a space.
                    val buttonText = try {
                        context.getString(R.string.bill_pay_with_credit, credit.toLong().div(10).formatNumber())
                    } catch (e: Exception) {
                        String.format(
                            "%s %s",
                            context.getString(R.string.bill_increase),
                            context.getString(R.string.credit))
                    }
                    with(it) {
                        backgroundTintList = ColorStateList.valueOf(this@PurchaseDetailBottomSheet.context.getColorCompat(R.color.bill_background))
                        setTextColor(this@PurchaseDetailBottomSheet.context.getColorCompat(R.color.bill_outline))
                        setStrokeColorResource(R.color.bill_outline)
                        strokeWidth = 1.dpToPxInt()
                        text = buttonText
                    }
                }
            }
        } else {
            // Reached for any non-credit option, and also for credit when creditEnabled is false.
            // It applies the filled pay style with the plain pay text.
            payButton?.let {
                with(it) {
                    backgroundTintList = ColorStateList.valueOf(this@PurchaseDetailBottomSheet.context.getColorCompat(R.color.bill_pay_button))
                    setTextColor(this@PurchaseDetailBottomSheet.context.getColorCompat(R.color.bill_background))
                    setStrokeColorResource(R.color.bill_pay_button)
                    strokeWidth = 0
                    text = this@PurchaseDetailBottomSheet.context.getString(R.string.bill_pay)
                }
            }
        }
        // Stored even when no restyle happened, so the click handler always sees the latest
        // choice.
        selectedPayment = gatewayModel
    }

    /**
     * Must be called after the builder methods, since it renders rows and reads the credit flags
     * at this point; changes made later are not shown until the next show.
     */
    fun show() {
        renderContent()
        if (!creditEnabled) {
            rootView?.findViewById<View>(R.id.pay_with_credit)?.setGone()
        } else if (creditEnabled && !creditSufficient) {
            (rootView?.findViewById<Button>(R.id.pay_with_credit))?.text = try {
                context.getString(R.string.bill_pay_with_credit, credit.toLong().div(10).formatNumber())
            } catch (e: Exception) {
                String.format(
                    "%s %s",
                    context.getString(R.string.bill_increase),
                    context.getString(R.string.credit)
                )
            }
            rootView?.findViewById<MaterialButton>(R.id.pay_with_credit)?.alpha = 0.6f
        }
        if (!showSecondaryButton) {
            rootView?.findViewById<Button>(R.id.increase_credit)?.setGone()
        }
        dialog?.setContentView(rootView!!)
        // BottomSheetBehavior.from needs the container that setContentView gave rootView as its
        // parent, so this line must follow setContentView.
        behavior = BottomSheetBehavior.from(rootView?.parent as View)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog?.show()
    }

    fun setCancelable(cancelable: Boolean): PurchaseDetailBottomSheet {
        return this
    }

    /**
     * Clears the dialog reference, so after this the dialog calls in show are skipped.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {}

    /**
     * Inner so that taps can call the sheet's updatePayButton and animate its titleView. The list
     * it is given is the same list whose isSelected flags it changes.
     */
    inner class PaymentGatewayAdapter(private val items: List<PaymentGetWayModel>) :
        RecyclerView.Adapter<PaymentGatewayAdapter.PaymentGatewayViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PaymentGatewayViewHolder {
            val context = parent.context
            val payWayView = PayWayView(context)
            return PaymentGatewayViewHolder(payWayView)
        }

        override fun onBindViewHolder(holder: PaymentGatewayViewHolder, position: Int) {
            // The first and last flags only set the wider outer margins in bind.
            holder.bind(items[position], position == 0, position == items.lastIndex)
        }

        override fun getItemCount() = items.size

        inner class PaymentGatewayViewHolder(private val payWayView: PayWayView) :
            RecyclerView.ViewHolder(payWayView) {

            @SuppressLint("Recycle")
            fun bind(
                paymentGetWayModel: PaymentGetWayModel,
                isFirst: Boolean,
                isLast: Boolean
            ) {
                // A 96 dp square; the first and last items get 8 dp outer margins and the others 4 dp,
                // so the row has equal ends.
                payWayView.layoutParams = LayoutParamsFactory.createLayoutParams(
                    96f, 96f, Gravity.CENTER,
                    if (isFirst) 8f else 4f, 4f, if (isLast) 8f else 4f, 4f
                )
                payWayView.setPaymentGetWayModel(paymentGetWayModel)

                // Selection is exclusive: every model is cleared, and then only the tapped one is
                // set.
                payWayView.setOnItemClickListener { model ->
                    items.forEach { it.isSelected = false }
                    model?.isSelected = true
                    updatePayButton(model)

                    // Both animations change the sheet's titleView, not the tapped item. This one
                    // drives the text color from green to the background color, and the next one
                    // drives the background from the background color to dark green.
                    val colorAnimationOne = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        context.getColorCompat(R.color.bill_green),
                        context.getColorCompat(R.color.bill_background)
                    )
                    val textColorAnimationTwo = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        context.getColorCompat(R.color.bill_background),
                        context.getColorCompat(R.color.bill_green_dark)
                    )
                    val animatorSet = AnimatorSet()

                    colorAnimationOne.addUpdateListener { animator ->
                        updateTextColor(animator)
                    }
                    textColorAnimationTwo.addUpdateListener { animator ->
                        updateBackgroundColor(animator)
                    }
                    // When the pair ends, the listener plays the reverse fade, so one tap flashes
                    // the title for about two seconds in total.
                    animatorSet.addListener(SelectionAnimationListener())
                    animatorSet.playTogether(colorAnimationOne, textColorAnimationTwo)
                    animatorSet.duration = 1000
                    animatorSet.start()
                    // Rebinds every item so that each PayWayView redraws its selected or
                    // unselected style from the updated flags.
                    notifyDataSetChanged()
                }
                payWayView.getTextView().layoutParams = LayoutParamsFactory.createGravityLayoutParams(
                    gravity = LayoutParamsFactory.defaultGravity(),
                    width = 0,
                    weight = 3f,
                    gravities = Gravity.CENTER_HORIZONTAL or Gravity.TOP,
                    left = 4,
                    right = 4
                )
                payWayView.getImageView().layoutParams = LayoutParamsFactory.createGravityLayoutParams(
                    LayoutParamsFactory.defaultGravity(),
                    0,
                    4f,
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                    4,
                    8,
                    4
                )
                payWayView.getImageView().adjustViewBounds = true
            }

            private fun updateTextColor(animator: ValueAnimator) {
                titleView?.setTextColor(animator.animatedValue as Int)
            }

            private fun updateBackgroundColor(animator: ValueAnimator) {
                titleView?.setBackgroundColor(animator.animatedValue as Int)
            }
        }

        private inner class SelectionAnimationListener : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            /**
             * Returns the title to its resting look: the text fades from the background color to
             * green and the background from dark green to the background color, over 1000 ms.
             */
            override fun onAnimationEnd(animation: Animator) {
                val animatorTextColor = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    context.getColorCompat(R.color.bill_background),
                    context.getColorCompat(R.color.bill_green)
                )
                val animatorBackgroundColor = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    context.getColorCompat(R.color.bill_green_dark),
                    context.getColorCompat(R.color.bill_background)
                )
                animatorTextColor.addUpdateListener { animator: ValueAnimator ->
                    titleView?.setTextColor(animator.animatedValue as Int)
                }
                animatorBackgroundColor.addUpdateListener { animator: ValueAnimator ->
                    titleView?.setBackgroundColor(animator.animatedValue as Int)
                }
                val animatorSet = AnimatorSet()
                animatorSet.duration = 1000
                animatorSet.playTogether(animatorTextColor, animatorBackgroundColor)
                animatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    /**
     * Option tile that draws a PaymentGetWayModel and passes that model to a listener when tapped.
     */
    class PayWayView(context: Context) : FrameLayout(context) {
        /**
         * Inflated with attachToRoot false and then added in init, so it is this frame's only
         * child.
         */
        private val layout: View =
            LayoutInflater.from(context).inflate(R.layout.item_pay_way, this, false)
        private val imageView: ImageView = layout.findViewById(R.id.ivLogo)
        private val textView: TextView = layout.findViewById(R.id.tvTitle)
        private val frame: FrameLayout = layout.findViewById(R.id.frame)
        private val root: FrameLayout = layout.findViewById(R.id.root)
        private var onItemClickListener: ((PaymentGetWayModel?) -> Unit)? = null
        private var paymentModel: PaymentGetWayModel? = null

        init {
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.bill_black))
            addView(layout)
            // The whole tile is the click target; the listener gets the model from the most recent
            // setPaymentGetWayModel call, or null before that.
            super.setOnClickListener { handleClick(it) }
        }

        private fun handleClick(@Suppress("UNUSED_PARAMETER") v: View) {
            onItemClickListener?.invoke(paymentModel)
        }

        fun getFrame() = frame
        fun getImageView() = imageView
        fun getLayout() = layout
        fun getRoot() = root
        fun getTextView() = textView

        fun setOnItemClickListener(listener: (PaymentGetWayModel?) -> Unit) {
            onItemClickListener = listener
        }

        fun setPaymentGetWayModel(paymentModel: PaymentGetWayModel) {
            this.paymentModel = paymentModel
            textView.text = paymentModel.paymentGateway.title()
            // Selected tiles hide the frame overlay (alpha 0) and use dark text on a filled shape;
            // unselected tiles use alpha 0.5, green text and an outline shape.
            layout.background =
                if (paymentModel.isSelected) {
                    frame.alpha = 0f
                    textView.setTextColor(ContextCompat.getColor(context, R.color.bill_black_dark))
                    ContextCompat.getDrawable(context, R.drawable.bill_svg_round_background)
                } else {
                    frame.alpha = 0.5f
                    textView.setTextColor(ContextCompat.getColor(context, R.color.bill_green))
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bill_svg_round_background_outline
                    )
                }

            val imageUrl = paymentModel.paymentGateway.imageUrl()
            val iconRes = paymentModel.paymentGateway.iconRes
            // A non-blank image URL takes priority and loads with a bank placeholder; otherwise
            // the local icon resource is used if one is set.
            if (imageUrl.isNotBlank()) {
                imageView.loadImageWithPlaceholderRes(
                    imageUrl, R.drawable.ic_banks
                )
            } else {
                iconRes?.let {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            it
                        )
                    )
                }
            }
            invalidate()
        }
    }

    /**
     * isSelected is mutable and changed in place by the adapter. Because this is a data class,
     * equality includes that flag.
     */
    data class PaymentGetWayModel(
        val paymentGateway: PaymentUrlResponse.Gateway,
        var isSelected: Boolean = false
    )

    /**
     * Each callback is invoked only after the sheet has been dismissed by the pay button's click
     * handler.
     */
    interface ButtonClickListener {
        fun onPayWithCredit()
        fun onIncreaseCredit(amount: String)
        fun onPayWithGateway(gatewayId: String)
        fun onGatewayUnavailable()
    }
}
