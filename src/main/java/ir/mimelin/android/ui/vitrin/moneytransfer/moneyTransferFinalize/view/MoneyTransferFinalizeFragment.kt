/*
 * Shows the confirmation screen for a card-to-card transfer: source and destination cards, bank
 * names and amount come from navigation args, and the user types a PIN, expiry and CVV2. The first
 * cancelButton click sends finalizeTransfer at once. Later clicks go through submitRequest, which
 * starts a new transfer, and its response in showProductList is finalized with the new identifier.
 * Presenter results return through the TopUpView callbacks. A countdown on the application object,
 * started in hideLoading, controls saveButton's enabled state and label through listeners that
 * onDestroyView replaces.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view

import android.view.Gravity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import app.base.view.BaseFragment
import app.databinding.CardDetailsBindingBase
import app.network.ApiResult
import app.ui.ext.AppUtils
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.ui.sheet.TransactionResultSheet
import contract.MoneyTransferFinalizeArgs
import app.view.contract.TopUpView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import javax.inject.Inject
import moneytransfer.presenter.MoneyTransferPresenter
import transfer.MoneyTransferFinalizeRequest
import transfermodel.MoneyTransferInitiateRequest
import moneytransfer.MoneyTransferResponse
import transfermodel.InitiateTransfer.InitiateResponse

class MoneyTransferFinalizeFragment : BaseFragment(), TopUpView {

    @Inject
    lateinit var mPresenter: MoneyTransferPresenter<TopUpView>

    private lateinit var binding: CardDetailsBindingBase
    private val args: MoneyTransferFinalizeArgs by navArgs()
    /**
     * Set from the latest initiate response, and it takes priority over args.identifier when
     * finalizing.
     */
    private var identifier: String? = null
    /**
     * It becomes true after the first cancelButton click and is never reset here, so every later
     * click calls submitRequest.
     */
    private var submitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set on the activity window, so the resize-on-keyboard mode outlasts this
        // fragment.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardDetailsBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        val base = requireActivity().application as Base
        // No-op listeners stop later timer events from touching the binding of a destroyed view.
        base.startListener = {}
        base.tickListener = {}
        base.finishListener = {}
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.onViewAttached(this)
        return super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(view: View) {
        val binding = binding
        val base = requireActivity().application as Base

        // The button stays disabled when the screen is reopened while a countdown is still
        // running.
        binding.saveButton.isEnabled = base.isTimerIdle()

        base.startListener = {
            binding.saveButton.isEnabled = false
        }

        base.tickListener = {
            binding.saveButton.text = it
        }

        base.finishListener = {
            binding.saveButton.isEnabled = true
            binding.saveButton.text = base.getString(R.string.back)
        }

        binding.footerText.text = AppUtils.formatCardNumberWideSpaced(args.sourceCard.cardNumber)
        binding.helpText.text = args.sourceCard.ownerName

        binding.amountLabel.text = AppUtils.formatCardNumberSpaced(args.destinationCard.cardNumber)
        binding.amountText.text = args.destinationCard.ownerName

        // The amount is formatted with digit grouping, then a rial unit is appended.
        binding.titleText.text = "${AppUtils.formatNumber(args.amount.toLong())} ریال"

        try {
            // A null or non-numeric expiry year or month throws, and the catch then leaves the
            // field empty. The year is passed before the month into the format string.
            binding.expireDateInput.setText(getString(R.string.expire_d, args.sourceCard.expYear!!.toInt(), args.sourceCard.expMonth!!.toInt()))
        } catch (ignored: Exception) {
        }

        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(DebitCard.logoFor(args.destinationCard.cardNumber), 0, 0, 0)

        // Each card's logo is compared with the logo derived from the card number to find a bank
        // name. If nothing matches, the text stays unchanged, and if several match, the last one
        // wins.
        DebitCard.all().forEach { card ->
            if (card.logo == DebitCard.logoFor(args.destinationCard.cardNumber)) {
                binding.subtitleText.setText(card.persianName)
            }

            if (card.logo == DebitCard.logoFor(args.sourceCard.cardNumber)) {
                binding.hintText.setText(card.persianName)
            }
        }

        binding.cardIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), DebitCard.logoFor(args.sourceCard.cardNumber)))

        binding.cancelButton.setOnClickListener {

            if (!submitted) {
                val card1 = args.sourceCard.cardNumber
                val card2 = args.destinationCard.cardNumber
                val pin2 = binding.cardNumberInput.text.toString()
                val cvv2 = binding.cvvInput.text.toString()
                val expDate = binding.expireDateInput.getText()
                // The text of cardNumberInput is sent as pin2, and the arguments follow the order
                // card1, cvv2, pin2, expDate, card2.
                val request = MoneyTransferFinalizeRequest(card1, cvv2, pin2, expDate, card2)
                hideLoadingDialog()
                // The identifier from an earlier initiate response is used if present, otherwise
                // the one from the args.
                mPresenter.finalizeTransfer(identifier ?: args.identifier, request)
                submitted = true
            } else {
                submitRequest()
            }

        }

        binding.cardNumberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // After four characters are typed, focus jumps to the expiry month, and a
                // completed expiry then moves focus to the CVV field.
                if (binding.cardNumberInput.text?.length == 4) {
                    binding.cardNumberInput.clearFocus()
                    binding.expireDateInput.requestMonthFocus()
                }
            }
        })

        binding.expireDateInput.onCompleteListener = {
            binding.cvvInput.requestFocus()
        }

        binding.saveButton.setOnClickListener {
            // Any earlier inline error message is hidden before the new request is sent.
            binding.noteText.setGone()
            mPresenter.transferBetweenCards(args.identifier, args.sourceCard.cardNumber, args.destinationCard.cardNumber)
        }

        binding.cardNumberInput.setGravity(Gravity.RIGHT)
    }

    override fun showProductList(moneyTransferInitiateResponseData: InitiateResponse) {
        val binding = binding
        // Stored so that a later finalize from cancelButton also uses this fresh identifier.
        identifier = moneyTransferInitiateResponseData.identifier

        val card1 = args.sourceCard.cardNumber
        val card2 = args.destinationCard.cardNumber
        // This reuses whatever is still typed in the fields, so it relies on them not having been
        // cleared.
        val pin2 = binding.cardNumberInput.text.toString()
        val cvv2 = binding.cvvInput.text.toString()
        val expDate = binding.expireDateInput.getText()
        val request = MoneyTransferFinalizeRequest(card1, cvv2, pin2, expDate, card2)

        hideLoadingDialog()
        mPresenter.finalizeTransfer(identifier ?: args.identifier, request)
    }

    fun submitRequest() {
        showLoadingDialog()

        val model = Build.MODEL
        val version = Build.VERSION.RELEASE
        val serial = Build.MANUFACTURER
        // The string is built from release, manufacturer and model, with two spaces before the
        // second dash, for example "Android - Android 13  - Maker - Model".
        val userAgent = "Android - Android $version  - $serial - $model"

        val sourceCardNumber = args.sourceCard.cardNumber
        val destinationCardNumber = args.destinationCard.cardNumber

        val deviceId = deviceId
        val amountText = args.amount

        mPresenter.initiateTransfer(
            MoneyTransferInitiateRequest(
                sourceCardNumber, destinationCardNumber, amountText,
                deviceId,
                userAgent,
                if (args.description.isEmpty()) null else args.description))
    }

    override fun showPriceItems(result: ApiResult?) {
        val binding = binding
        getPresenter()?.onTransactionComplete()
        // The sheet always shows a non-success state, titled with the result's description or a
        // fixed Persian error text when there is none.
        TransactionResultSheet(requireContext())
            .setTransaction(null)
            .setButtonListener(requireActivity() as MoneyTransferActivity)
            .setTitle(result?.getDescription() ?: "خطایی رخ داد")
            .setSuccessState(false)
            .setPendingState(false)
            .setErrorState(false)
            .setShowHeader(false)
            .setShowDividers(true)
            .setShowHeader(false)
            .show2()

        // Error 005 clears the PIN, expiry and CVV so the user can retype them while the screen
        // stays open.
        if (result?.getError() == "005") {
            binding.cardNumberInput.setText("")
            binding.expireDateInput.setText("")
            binding.cvvInput.setText("")
        }

        // A null result also passes this check, so every outcome except 005 and 051 closes the
        // activity after 1500 ms.
        if (result?.getError() != "005" && result?.getError() != "051") {
            binding.cardNumberInput.postDelayed({
                activity?.finish()
            }, 1500)
        }
    }

    override fun showErrorMessage(message: String) {
        val binding = binding
        // Animates the layout change as the note text appears.
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
        binding.run {
            noteText.text = message
            noteText.setVisible()
        }
    }

    override fun showPurchaseResult(result: MoneyTransferResponse) {
        val intent = Intent()
        intent.putExtra("EXTRA_TRANSACTION", result.transaction)
        // The transaction is returned to the calling activity. An OTP request is sent only when
        // the transaction has an id, and the activity finishes either way.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        result.transaction?.id?.let { mPresenter.requestOtp(it, args.destinationCard.cardNumber) }
        requireActivity().finish()
    }

    override fun hideLoading() {
        binding.run {
            (requireActivity().application as Base).startTimer()
        }
    }
}
