/*
 * Builds and shows a bottom-sheet dialog that reports one transaction's result: a title, a status
 * icon, label/value detail rows and a set of action buttons. The constructor inflates the layout
 * and wires the main buttons, so setters can act on views at once or just store a value. Flags,
 * the transaction and queued rows become views only when show runs updateTitleAndState. Most
 * clicks dismiss the dialog and then forward to the OnButtonClickListener with the current
 * transaction. Construct the sheet, call the setters (setTransaction before bindDetails), then
 * call show.
 */
package app.ui.sheet

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog


import com.airbnb.paris.Paris

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.transactions.view.TransactionsFragment
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull

import app.base.view.BaseView


import detail.DetailRow
import detail.getFontRes
import detail.getIconRes
import detail.getImageUrl
import detail.getSecondaryValue
import detail.getTitle
import detail.getValue
import detail.isCopyable
import detail.isSelectable
import detail.useSecondaryValue

import app.ui.ext.FontUtils
import app.ui.ext.Logger
import app.ui.ext.ViewExtensions

import java.net.URL
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * The optional onTransactionClick is invoked only from the favorite toggle, after the listener has
 * been told the new pin state.
 */
class TransactionResultSheet(
    val context: Context,
    private val onTransactionClick: ((Transaction) -> Unit)? = null
) {
    /**
     * Set in createView and cleared by dismissDialog. Once cleared, show's dialog?. calls do
     * nothing, so a dismissed sheet cannot be shown again; build a new instance instead.
     */
    private var dialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Inflated once from the constructor and never replaced afterwards, which is why show can
     * assert it is non-null.
     */
    private var contentView: View? = null

    /**
     * These plain values are only stored by the setters and read in updateTitleAndState. A
     * transaction, when present, overrides title, textColorRes and iconRes.
     */
    private var errorMessage: String? = null
    private var title: String? = null
    private var textColorRes: Int? = null
    private var iconRes: Int? = null
    private var buttonsHidden: Boolean = false
    /**
     * The state flags are checked one after another in updateTitleAndState, and each can hide
     * buttons an earlier one showed, so a later flag wins where two flags touch the same view.
     */
    private var successState: Boolean = false
    private var pendingState: Boolean = false
    private var errorState: Boolean = false
    private var emptyState: Boolean = false
    private var showDividers: Boolean = false
    private var showHeader: Boolean = false
    private var closeButtonVisible: Boolean = false
    private var titleHidden: Boolean = false

    /**
     * Rows are queued here and turned into views only inside updateTitleAndState. The list is also
     * handed, as is, to onCopyDetails.
     */
    private val detailRows = ArrayList<DetailRow>()
    /**
     * Created for every sheet. The only use shown is registering a pin-icon callback in
     * onFavoriteClick.
     */
    private var transactionsFragment: TransactionsFragment
    private var buttonListener: OnButtonClickListener? = null
    private var transaction: Transaction? = null
    /**
     * When true, the transaction's own getTitle replaces the status and type title rules in
     * updateTitleAndState.
     */
    private var useTransactionTitle: Boolean = false

    /**
     * createView runs here so contentView exists before any setter, because setTransaction,
     * setHeaderColor, hideDetailsLayout, applyStyle and bindDetails all change views immediately.
     */
    init {
        transactionsFragment = TransactionsFragment.newInstance()
        showHeader = true
        createView()
    }

    /**
     * The sheet's callbacks to its host. ll_report maps to onSupportClick, ll_return_home to
     * onCloseRequested, ll_download to onDownloadImage, ll_share to onDownloadPdf, ivDelete to
     * onDeleteTransaction with the id or "" when there is none, and llFavorite to
     * onFavoriteChanged.
     */
    interface OnButtonClickListener {
        fun onSupportClick()
        fun onSaveBill(transactionsModel: Transaction?)
        fun onCloseRequested()
        fun onCopyDetails(
            transactionModel: Transaction?,
            detailRows: ArrayList<DetailRow>
        )
        fun onDownloadImage(transactionsModel: Transaction?)

        fun onDownloadPdf(transactionsModel: Transaction?)
        fun onAuthorizeRequested()

        fun onDeleteTransaction(transactionId: String)
        fun onRepeatTransaction(transactionModel: Transaction?)

        fun onFavoriteChanged(transaction: Transaction?, pin: Boolean)
    }



    /**
     * Nulling the field after dismiss stops show from reusing the dialog. onSupportButtonClick
     * dismisses without this step, so its dialog reference survives.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Downloads and decodes the image synchronously over a plain URL connection, so it must run
     * off the main thread. Android rejects network access on the main thread, and bindDetails
     * wraps the call in doAsync for that reason. Any exception, including a null or malformed URL,
     * is caught and leaves the result null.
     */
    fun loadImageDrawable(imageUrl: String?): Drawable? {
        var drawable: BitmapDrawable? = null
        try {
            // Convert the URL string to a URL object
            val url = URL(imageUrl)

            // Open a connection to the URL and get an InputStream
            val inputStream = url.openConnection().getInputStream()

            // Decode the input stream into a Bitmap
            val bitmap = BitmapFactory.decodeStream(inputStream)

            // Create a BitmapDrawable from the Bitmap
            drawable = BitmapDrawable(bitmap)
        } catch (e: Exception) {
        }
        return drawable
    }

    /**
     * The layout is inflated without a parent. It is attached to the dialog only in show, because
     * the sheet behavior can be looked up only once the view has the dialog's container as its
     * parent.
     */
    fun createView() {
        contentView = View.inflate(context, R.layout.bottom_sheet_transaction_result, null)
        dialog = BottomSheetDialog(
            context,
            R.style.BottomSheetDialogTheme
        )
        bindClickListeners()
    }

    /**
     * Every setter returns this so that calls can be chained. Only the listener is logged.
     */
    fun setButtonListener(onButtonClick: OnButtonClickListener): TransactionResultSheet {
        Logger.log("setButtonListener")
        buttonListener = onButtonClick
        return this
    }

    fun setIconRes(icon: Int): TransactionResultSheet {
        iconRes = icon
        return this
    }

    fun setTitle(title: String): TransactionResultSheet {
        this.title = title
        return this
    }

    fun setTextColorRes(textColorRes: Int): TransactionResultSheet {
        this.textColorRes = textColorRes
        return this
    }

    fun setErrorMessage(message: String): TransactionResultSheet {
        this.errorMessage = message
        return this
    }

    fun setTitleHidden(hidden: Boolean): TransactionResultSheet {
        titleHidden = hidden
        return this
    }

    fun setCloseButtonVisible(closeButtonVisible: Boolean): TransactionResultSheet {
        this.closeButtonVisible = closeButtonVisible; return this
    }

    fun setUseTransactionTitle(useTransactionTitle: Boolean): TransactionResultSheet {
        this.useTransactionTitle = useTransactionTitle; return this
    }

    /**
     * Reads the flight from transaction, so call setTransaction first. Every field walks the same
     * nullable chain, so a missing link gives null text, and inside the string templates a null
     * prints as "null". The logo is fetched in the background and set when it has come.
     */
    fun bindDetails(): TransactionResultSheet {
        // Read once here so that the background task captures the URL string instead of walking
        // the transaction chain off the main thread.
        val imageUrl =transaction?.getDetails()?.getFlight()?.getReservation()?.getTrip()?.getLegs()?.firstOrNull()?.getAirline()?.getLogoUrl()

        contentView?.findViewById<View?>(R.id.ll_copy)?.visibility = View.VISIBLE
        contentView?.findViewById<View?>(R.id.ll_share)?.visibility = View.VISIBLE
        // The generic status icon and title are replaced by the airline logo and the route
        // subtitle. updateTitleAndState only ever sets the title to GONE, never back to VISIBLE,
        // so the title stays hidden.
        contentView?.findViewById<View?>(R.id.icon)?.visibility = View.GONE
        contentView?.findViewById<TextView?>(R.id.title)?.visibility = View.GONE

        contentView?.findViewById<ImageView?>(R.id.iconLogo)?.visibility = View.VISIBLE
        contentView?.findViewById<TextView?>(R.id.subTitle)?.visibility = View.VISIBLE


        contentView?.findViewById<ConstraintLayout?>(R.id.detailPackageLayout)?.visibility = View.VISIBLE

        // Setting airline details
        contentView?.findViewById<AppCompatTextView?>(R.id.antenna)?.apply {
            // Setting airline logo: fetched off the main thread, then set on it
            doAsync {
                val imageDrawable = loadImageDrawable(imageUrl)
                // A null drawable from a failed download clears the end drawable rather than
                // leaving a broken image.
                uiThread { setCompoundDrawablesWithIntrinsicBounds(null, null, imageDrawable, null) }
            }
        }


        contentView?.findViewById<AppCompatTextView?>(R.id.antenna)?.text =
            "هوایمایی ${transaction?.getDetails()?.getFlight()?.getReservation()?.getTrip()?.getLegs()?.firstOrNull()?.getAirline()?.getName()}"

        // Setting flight number
        contentView?.findViewById<AppCompatTextView?>(R.id.tvMobileName)?.text =
            transaction?.getDetails()?.getFlight()?.getReservation()?.getTrip()?.getLegs()?.firstOrNull()?.getFlightNumber()

        // Setting origin
        contentView?.findViewById<AppCompatTextView?>(R.id.tvSimType)?.text =
            transaction?.getDetails()?.getFlight()?.getReservation()?.getTrip()?.getLegs()?.firstOrNull()?.getOrigin()?.getName()

        // Setting destination
        contentView?.findViewById<AppCompatTextView?>(R.id.tvSimDetail)?.text =
            transaction?.getDetails()?.getFlight()?.getReservation()?.getTrip()?.getLegs()?.firstOrNull()?.getDestination()?.getName()

        // Setting route summary
        contentView?.findViewById<TextView?>(R.id.subTitle)?.text =
            "پرواز ${transaction?.getDetails()?.getFlight()?.getReservation()?.getTrip()?.getLegs()?.firstOrNull()?.getOrigin()?.getName()} به ${transaction?.getDetails()?.getFlight()?.getReservation()?.getTrip()?.getLegs()?.firstOrNull()?.getDestination()?.getName()}"



        return this
    }

    /**
     * Only views present in the inflated layout get listeners. The icon, identification and
     * supportBtn listeners are attached later, in updateTitleAndState.
     */
    fun bindClickListeners() {


        contentView?.findViewById<View?>(R.id.llFavorite)?.setOnClickListener { onFavoriteClick(it) }
        contentView?.findViewById<View?>(R.id.ll_repeat)?.setOnClickListener { onRepeatClick(it) }
        contentView?.findViewById<View?>(R.id.ll_copy)?.setOnClickListener { onCopyClick(it) }
        contentView?.findViewById<View?>(R.id.ll_return_home)?.setOnClickListener { onReturnHomeClick(it) }
        contentView?.findViewById<View?>(R.id.ll_authorize)?.setOnClickListener { onAuthorizeClick(it) }
        contentView?.findViewById<View?>(R.id.ll_report)
            ?.setOnClickListener { onSecondaryClick(it) }
        contentView?.findViewById<View?>(R.id.ll_download)
            ?.setOnClickListener { onDownloadClick(it) }
        contentView?.findViewById<View?>(R.id.ll_share)?.setOnClickListener { onShareClick(it) }
        contentView?.findViewById<View?>(R.id.ivDelete)?.setOnClickListener { onDeleteClick(it) }

        contentView?.findViewById<View?>(R.id.saveBillButton)?.setOnClickListener { onSaveBillClick(it) }

        contentView?.findViewById<View?>(R.id.help)
            ?.setOnClickListener { onHelpClick(it) }
    }

    /**
     * Despite the name, only the ll_repeat button is hidden. No later step in show makes ll_repeat
     * visible again, so it stays hidden.
     */
    fun hideDetailsLayout(): TransactionResultSheet {
        val detailsLayout = contentView?.findViewById<LinearLayout?>(R.id.ll_repeat)
        detailsLayout?.visibility = View.GONE
        return this
    }


    fun setPendingState(pendingState: Boolean): TransactionResultSheet {
        this.pendingState = pendingState
        return this
    }


    fun setShowDividers(showDividers: Boolean): TransactionResultSheet {
        this.showDividers = showDividers
        return this
    }


    fun setErrorState(errorState: Boolean): TransactionResultSheet {
        this.errorState = errorState
        return this
    }

    fun setShowHeader(showHeader: Boolean): TransactionResultSheet {
        this.showHeader = showHeader
        return this
    }


    fun setButtonsHidden(hidden: Boolean): TransactionResultSheet {
        buttonsHidden = hidden
        return this
    }

    fun setSuccessState(successState: Boolean): TransactionResultSheet {
        this.successState = successState
        return this
    }

    fun applyStyle(): TransactionResultSheet {
        val rootLayout = contentView?.findViewById<LinearLayout?>(R.id.root_layout)
        // Applies the View_Spacing style to root_layout immediately, through the Paris library.
        Paris.style(rootLayout).apply(R.style.View_Spacing)
        return this
    }

    /**
     * Only the pin icon is updated here; title, colour, icon and buttons follow the transaction
     * when show runs. Passing null shows the outline pin, because isPinned() == true is false for
     * a null transaction.
     */
    fun setTransaction(transaction: Transaction?): TransactionResultSheet {
        this.transaction = transaction

        val favoriteIv = contentView?.findViewById<ImageView?>(R.id.favorite_iv)
        if (favoriteIv != null) {
            favoriteIv.setImageDrawable(
                if (transaction?.isPinned() == true) context.getDrawableOrNull(R.drawable.baseline_push_pin_24) else context.getDrawableOrNull(
                    R.drawable.baseline_push_pin_outline_24
                )
            )
        }
        return this
    }

    /** The name most screens show the sheet by. */
    fun show2() = show()

    /**
     * Another alias that simply calls show.
     */
    fun showSheet() = show()

    /**
     * updateTitleAndState must finish before setContentView so that the dialog opens with the
     * final layout. The behavior lookup after setContentView relies on the parent the dialog gave
     * contentView.
     */
    fun show() {
        updateTitleAndState()

        dialog?.setContentView(contentView!!)
        bottomSheetBehavior = BottomSheetBehavior.from(contentView?.parent as View)
        bottomSheetBehavior?.setState(3)
        dialog?.show()
    }

    /**
     * Appends one separator to rv_items_body. The detail loop calls it after every row it shows,
     * and once more before row 0.
     */
    fun addDivider() {
        val dividerView = contentView?.findViewById<LinearLayout?>(R.id.rv_items_body)
        dividerView?.addView(createSeparator())
    }

    /**
     * Turns the stored state into views. It appends detail rows without clearing rv_items_body, so
     * each call adds all rows again.
     */
    fun updateTitleAndState() {
        // Title
        contentView?.findViewById<TextView?>(R.id.title)?.apply {
            // Priority: with a transaction, the custom transaction title applies first, then the
            // type rules for successful status, then the failure type rules. Without a
            // transaction, title is used and simCharge is the fallback. For example, a
            // non-successful "addCredit" transaction gets CashTransfersWaitingToBeAuthorized.
            text = transaction?.let { transaction ->
                when {
                    useTransactionTitle -> transaction.getTitle()
                    transaction.getStatus()?.isSuccessful() == true -> {
                        when {

                            // "bill" and "charity" both resolve to the same string. Types not
                            // listed here fall to paymentSuccessful.
                            transaction.getType() == "bill" -> context.getString(R.string.bill_back_to_home_btn)
                            transaction.getType() == "charity" -> context.getString(R.string.bill_back_to_home_btn)
                            transaction.getType() == "addCredit" -> context.getString(R.string.transactionSuccessful)
                            transaction.getType() == "moneyTransfer" -> context.getString(R.string.bill_Payment_transaction_detail)
                            transaction.getType() == "withdrawal" -> context.getString(R.string.successfulCashWithdrawal)
                            // An insurance title falls back to an empty string, not to the generic
                            // text, when the insurance details are missing.
                            transaction.getType() == "insurance" -> transaction.getDetails()?.getInsurance()?.getTitle() ?: ""
                            transaction.getType() == "transfer" -> context.getString(R.string.transferSuccessful)
                            else -> context.getString(R.string.paymentSuccessful)
                        }
                    }
                    else -> {
                        when {
                            transaction.getType() == "transfer" -> context.getString(R.string.transferFailed)
                            transaction.getType() == "addCredit" -> context.getString(R.string.CashTransfersWaitingToBeAuthorized)
                            transaction.getType() == "insurance" -> transaction.getDetails()?.getInsurance()?.getTitle() ?: ""
                            transaction.getType() == "withdrawal" -> context.getString(R.string.transactionUnDone)
                            else -> context.getString(R.string.simCharge)
                        }
                    }
                }
            } ?: title ?: context.getString(R.string.simCharge)
        }

        // TextView color
        contentView?.findViewById<TextView>(R.id.title)?.apply {
            // Success is checked before pending, so a transaction with successful status is green
            // even if isPending is true. Without a transaction the order is textColorRes, then
            // gray_900.
            val colorRes = transaction?.let { transaction ->
                when {
                    transaction.getStatus()?.isSuccessful() == true -> R.color.green_300
                    transaction.isPending() -> R.color.light_blue
                    else -> R.color.black
                }
            } ?: textColorRes ?: R.color.gray_900
            setTextColor(context.getColorCompat(colorRes))
        }

        // Only the non-success branches attach onIconClick, which dismisses the sheet. A
        // successful transaction's check icon has no click action.
        transaction?.let { transaction ->
            if (transaction.getStatus()?.isSuccessful() == true) contentView?.findViewById<ImageView>(R.id.icon)
                ?.setImageDrawable(context.getDrawableOrNull(R.drawable.ic_circle_check_outline)) else {
                if (transaction.isPending()) {
                    contentView?.findViewById<ImageView>(R.id.icon)
                        ?.setImageDrawable(context.getDrawableOrNull(R.drawable.baseline_info_24))
                    contentView?.findViewById<ImageView>(R.id.icon)?.setColorFilter(
                        context.getColorCompat(
                            R.color.light_blue
                        )
                    )
                } else {
                    contentView?.findViewById<ImageView>(R.id.icon)
                        ?.setImageDrawable(context.getDrawableOrNull(R.drawable.ic_bolt_outline))
                }

                contentView?.findViewById<ImageView?>(R.id.icon)?.setOnClickListener { onIconClick(it) }
            }
        }
                ?: run {
                    contentView?.findViewById<ImageView?>(R.id.icon)?.apply {
                        setImageDrawable(
                            context.getDrawableOrNull(
                                iconRes ?: R.drawable.ic_status_default
                            )
                        )
                        ViewExtensions.setTint(this, R.color.icon_tint)
                        textColorRes?.let { setColorFilter(context.getColorCompat(it)) }
                    }
                }


        errorMessage?.let {
            contentView?.findViewById<TextView?>(R.id.errorMessage)?.apply {
                visibility = View.VISIBLE
                text = it
            }
            // A pending transaction turns the error text blue; otherwise it keeps the layout's
            // colour.
            if (transaction?.isPending() == true)
                contentView?.findViewById<TextView?>(R.id.errorMessage)
                    ?.setTextColor(context.getColorCompat(R.color.blue))
        }


        if (titleHidden) contentView?.findViewById<TextView?>(R.id.title)?.visibility = View.GONE

        // showHeader is true from init, so llFavorite starts visible unless a caller turns it off
        // or a later state flag hides it.
        if (showHeader) contentView?.findViewById<View?>(R.id.llFavorite)?.visibility =
            View.VISIBLE
        else contentView?.findViewById<View?>(R.id.llFavorite)?.visibility = View.GONE

        // Example of order: with buttonsHidden and successState both set, ll_return_home is made
        // visible here and then hidden again by the success block below.
        if (buttonsHidden) {
            contentView?.findViewById<View?>(R.id.llFavorite)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_return_home)?.visibility = View.VISIBLE

        }

        if (successState) {
            contentView?.findViewById<View?>(R.id.llFavorite)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_copy)?.visibility = View.VISIBLE
            contentView?.findViewById<View?>(R.id.ll_return_home)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.saveBillButton)?.visibility = View.VISIBLE
        }
        if (pendingState) {
            contentView?.findViewById<View?>(R.id.llFavorite)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_authorize)?.visibility = View.VISIBLE
        }
        if (errorState) {
            contentView?.findViewById<View?>(R.id.llFavorite)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_report)?.visibility = View.VISIBLE
        }
        if (!closeButtonVisible) {
            // INVISIBLE rather than GONE keeps the delete button's space in the layout.
            contentView?.findViewById<View?>(R.id.ivDelete)?.visibility = View.INVISIBLE
        }

        // Download-only transactions are handled after the state flags, so they hide ll_report
        // even when errorState showed it.
        transaction?.let { transaction ->
            if (transaction.isDownloadOnly()) {
                contentView?.findViewById<View?>(R.id.llFavorite)?.visibility = View.GONE
                contentView?.findViewById<View?>(R.id.ll_repeat)?.visibility = View.GONE
                contentView?.findViewById<View?>(R.id.ll_copy)?.visibility = View.GONE
                contentView?.findViewById<View?>(R.id.ll_report)?.visibility = View.GONE
                contentView?.findViewById<View?>(R.id.ll_download)?.visibility = View.VISIBLE

            }
        }


        // Hides the header and shows the help view; no separators are added by this flag.
        if (showDividers) {
            contentView?.findViewById<View>(R.id.header)?.let { ViewExtensions.hide(it) }
            contentView?.findViewById<View>(R.id.help)?.let { ViewExtensions.show(it) }
        }



        if (emptyState) {
            contentView?.findViewById<TextView?>(R.id.title)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.llFavorite)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_report)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_return_home)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_download)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.bottomActions)?.visibility = View.GONE
            contentView?.findViewById<View?>(R.id.ll_authorize)?.visibility = View.GONE

            contentView?.findViewById<View?>(R.id.btns)?.visibility = View.VISIBLE

            contentView?.findViewById<View?>(R.id.identification)?.setOnClickListener { onIdentificationClick(it) }

            contentView?.findViewById<View?>(R.id.supportBtn)?.setOnClickListener { onSupportButtonClick(it) }

            contentView?.findViewById<TextView?>(R.id.errorMessage)
                ?.setTextColor(context.getColorCompat(R.color.black))
        }

        // withIndex keeps each row's position in the full list, skipped rows included. If row 1 is
        // skipped, rows 0 and 2 are both white, and a leading divider appears only when row 0
        // itself is shown.
        for (purchaseDataModel in detailRows.withIndex()) {
            // Rows without a value are skipped unless they show the secondary value
            if (purchaseDataModel.value.getValue() == "" || purchaseDataModel.value.getValue() == null) if (!purchaseDataModel.value.useSecondaryValue()) continue

            if (purchaseDataModel.index == 0) addDivider()


            val detailView = View.inflate(context, R.layout.bottom_sheet_transaction_item, null)
            detailView.findViewById<TextView>(R.id.label).text = purchaseDataModel.value.getTitle()
            detailView.findViewById<TextView>(R.id.tvData).apply {
                text = if (purchaseDataModel.value.useSecondaryValue()) purchaseDataModel.value.getSecondaryValue()
                else purchaseDataModel.value.getValue()
            }
            // Each row gets a fixed height from recordRowSize, whatever the length of its text.
            detailView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.recordRowSize)
            )
            detailView.findViewById<View>(R.id.background).setBackgroundColor(
                context.getColorCompat(
                    if (purchaseDataModel.index % 2 == 0) R.color.white
                    else R.color.white_smoke
                )
            )

            purchaseDataModel.value.getIconRes()?.let { imageResId ->
                detailView.findViewById<View>(R.id.icon).visibility = View.VISIBLE
                detailView.findViewById<ImageView>(R.id.icon)
                    .setImageDrawable(context.getDrawableOrNull(imageResId))
            }



            // When a row has both an icon resource and an image URL, Glide loads the URL into the
            // same view after the resource is set, and the colour filter is cleared first so the
            // loaded image is not tinted.
            purchaseDataModel.value.getImageUrl()?.let { imageUrl ->
                detailView.findViewById<View>(R.id.icon).visibility = View.VISIBLE
                detailView.findViewById<ImageView>(R.id.icon).clearColorFilter()
                Glide.with(context).load(imageUrl)
                    .into(detailView.findViewById<ImageView>(R.id.icon))
            }

            purchaseDataModel.value.getFontRes()?.let {
                detailView.findViewById<TextView>(R.id.tvData)?.typeface =
                    FontUtils.getFont(
                        context,
                        it
                    )
            }

            // Copyable rows are also selectable and show a copy button bound to this row.
            // isSelectable alone only makes the text selectable.
            if (purchaseDataModel.value.isCopyable()) {
                detailView.findViewById<TextView>(R.id.tvData).apply {
                    setTextIsSelectable(true)
                    setTextColor(context.getColorCompat(R.color.grey_for_select))
                }
                detailView.findViewById<ImageView>(R.id.icoCopyBtn).visibility = View.VISIBLE
                detailView.findViewById<ImageView>(R.id.icoCopyBtn).setOnClickListener { onCopyRowClick(purchaseDataModel.value, it) }
            }
            if (purchaseDataModel.value.isSelectable()) { detailView.findViewById<TextView>(R.id.tvData).apply {  setTextIsSelectable(true) } }

            contentView?.findViewById<LinearLayout>(R.id.rv_items_body)?.addView(detailView)
            addDivider()
        }
    }

    /**
     * Flips the pin flag on the transaction itself, then reports the new value. With no
     * transaction, the listener still receives true.
     */
    private fun onFavoriteClick(v: View) {
        if (transaction != null) {
            transaction?.setPinned(!(transaction?.isPinned() ?: false))
        }

        if (buttonListener != null) buttonListener?.onFavoriteChanged(transaction, transaction?.isPinned() ?: true)

        transaction?.let { onTransactionClick?.invoke(it) }

        if (transaction?.isPinned() == true) {
            contentView?.findViewById<ImageView?>(R.id.favorite_iv)?.let { favoriteIv ->
                favoriteIv.setImageDrawable(
                    context.getDrawableOrNull(R.drawable.baseline_push_pin_24)
                )
            }

            // Registered only when the new state is pinned; the callback resets the icon to the
            // filled pin.
            transactionsFragment.setAlwaysTransactionCallback { _ ->
                contentView?.findViewById<ImageView?>(R.id.favorite_iv)?.let { favoriteIv ->
                    favoriteIv.setImageDrawable(
                        context.getDrawableOrNull(R.drawable.baseline_push_pin_24)
                    )
                }
            }
        } else {
            contentView?.findViewById<ImageView?>(R.id.favorite_iv)?.let { favoriteIv ->
                favoriteIv.setImageDrawable(
                    context.getDrawableOrNull(R.drawable.baseline_push_pin_outline_24)
                )
            }

            // Only the unpinned branch greys pin_tv; the pinned branch leaves its colour as it is.
            contentView?.findViewById<TextView?>(R.id.pin_tv)
                ?.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
        }
    }


    /**
     * Each button handler dismisses first and only then calls the listener, so a host that reopens
     * a sheet from the callback does not overlap this one.
     */
    private fun onRepeatClick(v: View) {
        dismissDialog()
        Logger.log("transactionResultHelper: ll_repeat click")
        if (buttonListener != null) buttonListener?.onRepeatTransaction(transaction)
    }


    private fun onCopyClick(v: View) {
        dismissDialog()
        Logger.log("transactionResultHelper: ll_copy click")
        if (buttonListener != null) buttonListener?.onCopyDetails(transaction, detailRows)
    }

    private fun onReturnHomeClick(v: View) {
        dismissDialog()
        if (buttonListener != null) buttonListener?.onCloseRequested()
    }

    private fun onAuthorizeClick(v: View) {
        dismissDialog()
        Logger.log("transactionResultHelper: ll_authorize click")
        if (buttonListener != null) buttonListener?.onAuthorizeRequested()
    }

    private fun onSecondaryClick(v: View) {
        dismissDialog()
        if (buttonListener != null) buttonListener?.onSupportClick()
    }

    private fun onDownloadClick(v: View) {
        dismissDialog()
        Logger.log("transactionResultHelper: ll_download click")
        if (buttonListener != null) buttonListener?.onDownloadImage(transaction)
    }

    /**
     * Calls onDownloadPdf with the current transaction.
     */
    private fun onShareClick(v: View) {
        dismissDialog()
        Logger.log("transactionResultHelper: ll_download click")
        if (buttonListener != null) buttonListener?.onDownloadPdf(transaction)
    }


    private fun onDeleteClick(v: View) {
        dismissDialog()
        Logger.log("transactionResultHelper: ivDelete click")
        // The listener receives an empty id when there is no transaction or its getId gives null.
        if (buttonListener != null) buttonListener?.onDeleteTransaction(
            transaction?.getId() ?: ""
        )
    }

    private fun onSaveBillClick(v: View) {
        dismissDialog()
        Logger.log("transactionResultHelper: saveBillButton click")
        if (buttonListener != null) buttonListener?.onSaveBill(transaction)
    }

    /**
     * The help view only closes the sheet and does not notify the listener.
     */
    private fun onHelpClick(v: View) {
        dismissDialog()
    }

    /**
     * Starts identity verification from the sheet's context without dismissing the sheet.
     */
    private fun onIdentificationClick(v: View) {
        context.startActivity(Intent(context, IdentityVerificationActivity::class.java))
    }

    private fun onSupportButtonClick(v: View) {
        dialog?.dismiss()
    }

    private fun onIconClick(v: View) {
        dismissDialog()
    }

    /**
     * Only acts when the context is a BaseView. It hands the row's value to isValid and then shows
     * a toast. The !! means a copyable row must have a non-null value, or this throws.
     */
    private fun onCopyRowClick(purchaseDataModel: DetailRow, v: View) {
        if (context is BaseView) {
            (context as BaseView).isValid(purchaseDataModel.getValue()!!)
            Toast.makeText(context, R.string.textsHasBeenCopied, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Rows are only queued here. Rows added after show are not displayed unless
     * updateTitleAndState runs again.
     */
    fun addDetailRow(rowItemModel: DetailRow): TransactionResultSheet {
        detailRows.add(rowItemModel)
        return this
    }

    fun addDetailRows(rowItemModels: ArrayList<DetailRow>): TransactionResultSheet {
        detailRows.addAll(rowItemModels)
        return this
    }

    /**
     * Expects a colour resource id, not a colour value, and applies it immediately. A later
     * showDividers flag hides this header.
     */
    fun setHeaderColor(color: Int): TransactionResultSheet {
        contentView?.findViewById<View?>(R.id.header)
            ?.setBackgroundColor(ContextCompat.getColor(context, color))
        return this
    }

    /**
     * A fresh thin separator of miniSpacing height is created for each call, since one view cannot
     * be added to a parent twice.
     */
    fun createSeparator(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.miniSpacing)
            )
            setBackgroundColor(context.getColorCompat(R.color.grey_for_view_line))
        }
    }
}
