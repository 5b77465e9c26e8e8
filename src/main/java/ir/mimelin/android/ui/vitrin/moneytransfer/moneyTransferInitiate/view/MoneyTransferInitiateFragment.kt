/*
 * Collects a source card, a destination card and an amount from three inputs, checks them, and
 * starts a transfer in one of two ways. If the source bank supports direct transfer, it opens
 * MoneyTransferActivity at once. Otherwise it asks the presenter to initiate the transfer and
 * shows the returned preview through showTransferPreview. The presenter also fills savedCards and
 * ownedCards through showSavedCards, which the card picker sheet reads, and fills availableBanks
 * through showAvailableBanks, which the confirm checks need. The text listeners keep sourceCard
 * and destinationCard in step with the inputs, and pickerTarget must be set before
 * updateCardPicker runs.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.card.MaterialCardView
import app.base.view.BaseFragment
import app.databinding.AddressFormBindingBase
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import app.ui.ext.loadImageWithDefaults
import formatting.PersianAmountText
import user.InputEvent
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.utils.dpToPx
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.CustomEditText
import app.bill.LayoutParamsFactory
import app.di.moneytransfer.MoneyTransferView
import org.jetbrains.anko.intentFor
import detail.DetailRow
import app.ui.sheet.BottomSheetBuilder
import transfer.TransferMvpPresenter
import transfermodel.AvailableBanks.Bank
import transfermodel.InitiateTransfer.InitiateResponse
import transfermodel.MoneyTransferInitiateRequest
import java.io.Serializable
import java.math.BigDecimal
import java.util.UUID

class MoneyTransferInitiateFragment : BaseFragment(), MoneyTransferView {

  // 1 = source card field, 2 = destination card field
  private var pickerTarget = 0
  /**
   * Rebuilt on every edit of thirdInput. It becomes null when six or more characters match no
   * known bank.
   */
  private var sourceCard: DebitCard? = null
  /**
   * Kept in step with secondInput by the same rules as sourceCard.
   */
  private var destinationCard: DebitCard? = null
  /**
   * Raw amount text, captured on confirm and written back into firstInput by initViews.
   */
  var amount: String? = null
  /**
   * Stays null until showAvailableBanks runs with a bound view. While null, initViews asks for the
   * list again and onConfirmClick rejects every source card as not covered.
   */
  private var availableBanks: List<Bank>? = null
  /**
   * Holds the presenter's saved cards plus one extra entry with itemType 12. It feeds the
   * destination picker, the source lookup in the preview and the footer check.
   */
  private var savedCards: ArrayList<DebitCard> = arrayListOf()
  /**
   * Only the saved cards whose isOwnsTheCard is true, plus the same extra entry. It is offered
   * when picking a source card.
   */
  private var ownedCards: ArrayList<DebitCard> = arrayListOf()
  private lateinit var binding: AddressFormBindingBase
  /**
   * Created in initViews. The click listeners use it, so they need initViews to have finished.
   */
  lateinit var bottomSheet: SavedCardsBottomSheet

  /**
   * Serializable payload passed under "DATA" to MoneyTransferActivity. Both the direct path and
   * the preview path build one.
   */
  @Keep
  data class Data(
    var sourcePan: DebitCard,
    var amount: String,
    var destinationPan: DebitCard,
    var identifier: String,
    var description: String
  ) : Serializable

  /**
   * Must be assigned before initViews, onResume or onDestroyView run, because it is lateinit.
   */
  lateinit var mPresenter: TransferMvpPresenter<MoneyTransferView>

  companion object {
    fun newInstance(): MoneyTransferInitiateFragment {
      return MoneyTransferInitiateFragment()
    }
  }

  /**
   * Shows a sheet with four rows: the source card, the amount, the destination card and the
   * destination owner. On confirm, it first saves the destination as a new card if the checkbox is
   * ticked, then opens MoneyTransferActivity with the data from the response.
   */
  override fun showTransferPreview(moneyTransferInitiateResponseData: InitiateResponse) {
    BottomSheetBuilder(requireContext()).setListener(object :
      BottomSheetBuilder.OnButtonClickListener {
      override fun onClick(bottomSheet: BottomSheetBuilder) {
        if (bottomSheet.isCheckboxChecked()) {
          // The saved copy gets a fresh random UUID as its id.
          val card = DebitCard(id = UUID.randomUUID().toString())
          card.cardNumber = moneyTransferInitiateResponseData.destinationPan ?: ""
          card.ownerName = moneyTransferInitiateResponseData.destinationOwner ?: ""
          // The bank is matched by comparing the first six digits of destinationPan with each
          // bank's bins. The break leaves only the bins loop, so the remaining banks are still
          // scanned.
          for (bank in DebitCard.getAllBanks()) {
            for (bin in bank.bins!!) {
              if (bin == moneyTransferInitiateResponseData.destinationPan?.substring(0, 6)) {
                card.persianName = bank.persianName
                card.bankName = bank.bankName
                break
              }
            }
          }

          mPresenter.saveDebitCard(card)
          mPresenter.detachView()
        }
        bottomSheet.dismissDialog()

        // A separate card carrying only the number and owner is used for the transfer. The saved
        // copy above is not reused.
        val destinationCard = DebitCard()
        destinationCard.cardNumber = moneyTransferInitiateResponseData.destinationPan ?: ""
        destinationCard.ownerName = moneyTransferInitiateResponseData.destinationOwner ?: ""
        val amount = moneyTransferInitiateResponseData.amount

        // Reuses the saved card whose number matches sourcePan. If none matches, it uses a bare
        // card holding only that number.
        val sourceCard = savedCards.find {
          it.cardNumber == moneyTransferInitiateResponseData.sourcePan
        } ?: DebitCard().apply {
          cardNumber = moneyTransferInitiateResponseData.sourcePan ?: ""
        }


        val extra = Data(
          sourceCard,
          amount.toString(),
          destinationCard,
          moneyTransferInitiateResponseData.identifier ?: "",
          ""
        )

        // onActivityResult matches on the request code 3696.
        startActivityForResult(
          requireActivity().intentFor<MoneyTransferActivity>()
            .putExtra("DATA", extra), 3696
        )
      }
    }).setTitle(getString(R.string.preview))
      .showFooter()
      .addItem(
        DetailRow(
          title = getString(R.string.settlement_pattern),
          subTitle = AppUtils.formatCardNumberSpaced(moneyTransferInitiateResponseData.sourcePan),
          iconUrl = DebitCard.getBankLogo(moneyTransferInitiateResponseData.sourcePan)
        )
      )
      .addItem(
        DetailRow(
          title = getString(R.string.amount_irt),
          subTitle = "${AppUtils.formatNumber(moneyTransferInitiateResponseData.amount?.toLong())} ریال",
        )
      )
      .addItem(
        DetailRow(
          title = getString(R.string.destination_card_number),
          subTitle = AppUtils.formatCardNumberSpaced(moneyTransferInitiateResponseData.destinationPan),
          iconUrl = DebitCard.getBankLogo(moneyTransferInitiateResponseData.destinationPan)
        )
      )
      .addItem(
        DetailRow(
          title = getString(R.string.destination_owner),
          subTitle = moneyTransferInitiateResponseData.destinationOwner,
        )
      ).apply {
        // This reads the fragment's destinationCard field, not the local built in the click
        // handler. The footer is hidden when the typed destination number is already among the
        // saved cards.
        if (savedCards.find {
            it.cardNumber == destinationCard?.cardNumber
          } != null) {
          hideFooter()
        }
      }
      .show()
  }


  /**
   * savedCards keeps the caller's list, so the extra itemType 12 entry is appended to that same
   * list. ownedCards is a new filtered copy. For example, 3 saved cards with 1 owned give
   * savedCards 4 entries and ownedCards 2.
   */
  override fun showSavedCards(saved: ArrayList<DebitCard>) {
    savedCards = saved
    this.ownedCards = ArrayList(saved.filter {
      it.isOwnsTheCard
    })
    with(DebitCard()) {
      itemType = 12
      savedCards.add(this)
      ownedCards.add(this)
    }

  }

  override fun showAvailableBanks(availableBanks: List<Bank>) {
    // Before onCreateView the call is dropped without storing the banks, so availableBanks stays
    // null and initViews requests them again.
    if (!this::binding.isInitialized) return
    val binding = this.binding
    this.availableBanks = availableBanks
    try {
      // The horizontal layout is reversed, so the first bank is placed at the end side.
      binding.itemList.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, true)
      binding.itemList.adapter = BankListAdapter(availableBanks)
    } catch (ex: Exception) {

    }
  }


  /**
   * When the transfer screen returns OK, the host switches to its own-items tab and the
   * transaction is shown if one came back. A host other than CardsListActivity throws on the cast,
   * and that exception is caught and printed.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 3696 && resultCode == Activity.RESULT_OK) {
      try {
        val transaction = data?.getSerializableExtra("EXTRA_TRANSACTION") as? Transaction
        (requireActivity() as CardsListActivity).selectMyItemsTab()
        transaction?.let { this.showTransactionDetail(it) }
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps the keyboard hidden when the screen opens.
    requireActivity().window.setSoftInputMode(
      android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Every method that reads binding depends on this assignment having run first.
    return AddressFormBindingBase.inflate(inflater, container, false).let {
      binding = it
      it.root
    }
  }

  override fun onDestroyView() {
    mPresenter.onSubmit()
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    mPresenter.detachView()
  }

  /**
   * Hosted in MoneyTransferActivity, this returns before attaching the presenter, adding listeners
   * or creating the sheet. Otherwise it refills the inputs from the fields, so returning to the
   * fragment restores what was typed.
   */
  override fun initViews(view: View) {
    val binding = this.binding
    if (requireActivity() is MoneyTransferActivity) return
    mPresenter.onViewAttached(this)
    attachPresenter(mPresenter)

    if (availableBanks == null)
      //getting banks list
      mPresenter.loadHistory()

    // firstInput holds the amount, thirdInput the source card and secondInput the destination
    // card.
    binding.firstInput.setAmountUnit(getString(R.string.rial))
    binding.thirdInput.setText(sourceCard?.cardNumber ?: "")
    binding.secondInput.setText(destinationCard?.cardNumber ?: "")
    binding.firstInput.setText(amount ?: "")

    setupListeners()

    // Created after setupListeners, which is fine because the listeners touch the sheet only on
    // click.
    bottomSheet = SavedCardsBottomSheet(requireContext())
    mPresenter.detachView()

  }

  /**
   * Loads the sheet's list for the current pickerTarget: ownedCards for 1, and saved cards other
   * than the chosen source for 2. Any other value leaves the sheet's list unchanged.
   */
  fun updateCardPicker() {
    val onCardPicked: (DebitCard) -> Unit = { card ->
      when (pickerTarget) {
        // Setting the text fires that input's change listener, which rebuilds sourceCard or
        // destinationCard.
        1 -> view?.findViewById<CustomEditText>(R.id.third_input)!!
          .setText(card.cardNumber)

        2 -> view?.findViewById<CustomEditText>(R.id.second_input)!!
          .setText(card.cardNumber)
      }
      bottomSheet.dismiss()
    }

    // Opens AddCardActivity with owns_the_card set to true for the source and false for the
    // destination. The current card for that side is passed as param_object.
    val onAddCard: () -> Unit = {
      bottomSheet.dismiss()
      when (pickerTarget) {
        1 -> startActivity(
          requireActivity().intentFor<AddCardActivity>()
            .putExtra("owns_the_card", true)
            .putExtra("param_object", sourceCard)
        )

        2 -> startActivity(
          requireActivity().intentFor<AddCardActivity>()
            .putExtra("owns_the_card", false)
            .putExtra("param_object", destinationCard)
        )
      }
    }

    if (pickerTarget == 1) {
      bottomSheet.setSavedCards(
        ownedCards,
        onCardPicked,
        onAddCard
      )
    } else if (pickerTarget == 2) {
      // When third_input has children, the card equal to its text is filtered out into a new list.
      // Otherwise savedCards itself is used.
      val finalList = (if (view?.findViewById<ViewGroup>(R.id.third_input)!!.childCount != 0)
        ArrayList(
          savedCards.filter {
            it.cardNumber != view?.findViewById<CustomEditText>(R.id.third_input)!!
              .text
          }
        ) else savedCards).let { list ->
        if (list.none { it.itemType == 12 }) {
          list.add(DebitCard().apply {
            itemType = 12
          })
        }
        list
      }

      bottomSheet.setSavedCards(
        finalList,
        onCardPicked,
        onAddCard
      )
    }
  }

  fun setupListeners() {

    val binding = this.binding
    // A click sets pickerTarget and the sheet title first, so updateCardPicker loads the matching
    // list.
    binding.thirdInput.setMListener(object : CustomEditText.NumberSelectionListener {
      override fun onInputEvent(editable: InputEvent) {

      }

      override fun onClick(view: View) {
        bottomSheet.setTitle(R.string.select_source_card)
        pickerTarget = 1
        updateCardPicker()
        bottomSheet.show()
      }

      override fun onFocusChange(view: View) {
      }
    })

    binding.secondInput.setMListener(object : CustomEditText.NumberSelectionListener {
      override fun onInputEvent(editable: InputEvent) {

      }

      override fun onClick(view: View) {
        bottomSheet.setTitle(R.string.select_destination_card)
        pickerTarget = 2
        updateCardPicker()
        bottomSheet.show()
      }

      override fun onFocusChange(view: View) {
      }
    })

    binding.thirdInput.setMTextChangeListener(object :
      CustomEditText.TextChangeListener {
      override fun onSourceCardCleared() {
      }

      override fun onSourceCardChanged(s: String?) {
        // The button is enabled once both cards have 16 characters and the amount has more than 3.
        // These listeners only ever set it to true.
        if (binding.thirdInput.text.length == 16 && binding.secondInput.text.length == 16 && binding.firstInput.text.length > 3) binding.nextButton.isEnabled =
          true

        binding.thirdInput.clearError()
        // With six or more characters, the card comes from the bank lookup and is null for an
        // unknown prefix. With one to five characters it is a bare card, and a null string gives
        // null.
        sourceCard = if (s != null && s.length > 5) {
          DebitCard.getBankByNumber(s)?.apply {
            cardNumber = s
          }
        } else if (s != null) {
          DebitCard("", "", s, "", "", false)
        } else null

        // At 16 digits, focus moves from the source to the destination. The destination listener
        // below moves it on to the amount.
        if (s != null && s.length == 16) {
          binding.thirdInput.clearFocus()
          binding.secondInput.requestFocus()
        }
      }
    })

    binding.secondInput.setMTextChangeListener(object :
      CustomEditText.TextChangeListener {
      override fun onSourceCardCleared() {
      }

      override fun onSourceCardChanged(str: String?) {
        if (binding.thirdInput.text.length == 16 && binding.secondInput.text.length == 16 && binding.firstInput.text.length > 3) binding.nextButton.isEnabled =
          true
        binding.secondInput.clearError()
        destinationCard = if (str != null && str.length > 5) {
          DebitCard.getBankByNumber(str)?.apply {
            cardNumber = str
          }
        } else if (str != null) {
          DebitCard("", "", str, "", "", false)
        } else null

        if (str != null && str.length == 16) {
          binding.secondInput.clearFocus()
          binding.firstInput.requestFocus()
        }
      }
    })

    binding.firstInput.addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      // For inputs longer than 3 characters, the rial value is divided by 10 with integer division
      // for the spelled-out label. For example, 12345 becomes 1234.
      override fun afterTextChanged(s: Editable) {
        if (binding.firstInput.text.length > 3) {
          if (binding.thirdInput.text.length == 16 && binding.secondInput.text.length == 16) binding.nextButton.isEnabled =
            true
          val amount = PersianAmountText(
            BigDecimal(binding.firstInput.text.toLong() / 10), "تومان"
          ).persianText

          binding.firstInput.setBottomInfo(
            amount,
            ContextCompat.getColor(requireContext(), R.color.colorOnSubtitle),
            R.font.old_price_font,
            Gravity.CENTER
          )
        } else {
          // Shorter amounts clear the label.
          binding.firstInput.setBottomInfo(
            "",
            ContextCompat.getColor(requireContext(), R.color.colorOnSubtitle),
            R.font.old_price_font,
            Gravity.CENTER
          )
        }
      }

    })

    binding.nextButton.setOnClickListener {
      onConfirmClick(binding)
    }
  }

  /**
   * Shows each bank's logo and title in a BankItemView.
   */
  inner class BankListAdapter(val banks: List<Bank>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {
    inner class BankViewHolder(val mItem: BankItemView) :
      androidx.recyclerview.widget.RecyclerView.ViewHolder(mItem) {
      fun bind(bank: Bank) {
        mItem.image.loadImageWithDefaults(requireContext(), bank.logo)
        mItem.text.text = bank.title
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
      val bankItemView = BankItemView(requireContext())
      return BankViewHolder(bankItemView)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
      holder.bind(banks[position])
    }

    override fun getItemCount(): Int {
      return banks.size
    }

  }

  /**
   * Wraps the content in 4dp padding and a flat card with a 10dp radius. Inside is a vertical
   * layout with a 24x24 icon above a 10sp label.
   */
  class BankItemView(context: Context) : FrameLayout(context) {
    val image: ImageView
    val text: TextView

    init {
      dpToPxInt(4).apply {
        setPadding(this, this, this, this)
      }
      val card = MaterialCardView(context).apply {
        cardElevation = 0f
        background = null
        setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground))
        radius = dpToPx(10)
      }
      val layout = LinearLayout(context).apply {
        dpToPxInt(4).let { setPadding(it, it, it, it) }
        orientation = LinearLayout.VERTICAL
        // The inner layout is rotated 180° about the X axis, so its content is drawn flipped
        // vertically.
        rotationX = 180f
      }
      image = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
      }
      layout.addView(
        image, LayoutParamsFactory.createLinear(
          24,
          24,
          Gravity.CENTER,
        )
      )

      text = TextView(context).apply {
        typeface = FontUtils.getDefaultTypeface(context)
        textSize = 10f
      }
      layout.addView(
        text,
        LayoutParamsFactory.createLinearWithMargins(
          LayoutParamsFactory.wrapContent,
          LayoutParamsFactory.wrapContent,
          Gravity.CENTER,
          top = 4
        )
      )
      card.addView(
        layout,
        LayoutParamsFactory.createFrameParams(
          LayoutParamsFactory.wrapContent,
          LayoutParamsFactory.wrapContent,
          Gravity.CENTER
        )
      )
      addView(
        card,
        LayoutParamsFactory.createFrame(
          LayoutParamsFactory.wrapContent,
          LayoutParamsFactory.wrapContent,
          Gravity.CENTER
        )
      )
    }
  }

  /**
   * The checks run in order: source length, destination length, empty amount, source bank
   * coverage, then same source and destination. The first failure shows its message and returns.
   */
  private fun onConfirmClick(binding: AddressFormBindingBase) {
    hideLoadingDialog()
    amount = binding.firstInput.text
    binding.thirdInput.clearError()
    binding.secondInput.clearError()
    if ((sourceCard?.cardNumber?.length ?: 0) < 16) {
      // A null sourceCard with text present means the prefix matched no bank, so the wrong-number
      // error is shown. Empty or short input gets the enter-number prompt.
      if (sourceCard == null && binding.thirdInput.text.isNotEmpty()) {
        binding.thirdInput.setError(requireContext().getString(R.string.bank_number_wrong))
      } else {
        binding.thirdInput.setError(requireContext().getString(R.string.enter_source_card_number))
      }
      binding.thirdInput.requestFocus()
      binding.scrollContainer.smoothScrollTo(
        binding.thirdInput.x.toInt(),
        binding.thirdInput.y.toInt()
      )
      return
    }
    if ((destinationCard?.cardNumber?.length ?: 0) < 16) {
      if (destinationCard == null && binding.secondInput.text.isNotEmpty()) {
        binding.secondInput.setError(requireContext().getString(R.string.bank_number_wrong))
      } else {
        binding.secondInput.setError(requireContext().getString(R.string.enter_destination_card_number))
      }
      binding.secondInput.requestFocus()
      binding.scrollContainer.smoothScrollTo(
        binding.secondInput.x.toInt(),
        binding.secondInput.y.toInt()
      )
      return
    }
    if (binding.firstInput.isEmpty()) {
      binding.firstInput.setError(requireContext().getString(R.string.enter_amout))
      binding.firstInput.requestFocus()
      binding.scrollContainer.smoothScrollTo(
        binding.firstInput.x.toInt(),
        binding.firstInput.y.toInt()
      )
      return
    }

    // Compares the first six characters of the source input with each available bank's bins.
    val fromBanks = availableBanks?.find {
      it.bins.any { bin -> bin == binding.thirdInput.text.subSequence(0, 6) }
    }

    if (fromBanks == null) {
      // The message starts with the Persian name found by the local bank lookup.
      showNotFound(
        "${DebitCard.getBankByNumber(binding.thirdInput.text ?: "")?.persianName} تحت پوشش نمی\u200cباشد. "
      )
      return
    }

    if (binding.secondInput.text == binding.thirdInput.text) {
      showNotFound(getString(R.string.same_destination_and_source_card_number_error))
      return
    }


    // If the covered bank whose name matches the source card's bank supports direct transfer,
    // MoneyTransferActivity opens at once with an empty identifier. Otherwise the presenter
    // initiates the transfer and replies through showTransferPreview.
    val isCardNumberValids =
      availableBanks?.find { it.name == DebitCard.getBankByNumber(binding.thirdInput.text ?: "")?.bankName }?.supportsDirectTransfer == true
    if (isCardNumberValids) {

      // sourceCard and destinationCard are non-null here, because the length checks above return
      // when either is null.
      val extra = Data(
        sourcePan = sourceCard!!,
        amount = amount.toString(),
        destinationPan = destinationCard!!,
        identifier = "",
        description = ""
      )

      startActivityForResult(
        requireActivity().intentFor<MoneyTransferActivity>()
          .putExtra("DATA", extra), 3696
      )

    } else {
      // The client string has the form "Android - Android <release>  - <manufacturer> - <model>".
      mPresenter.initiateTransfer(
        MoneyTransferInitiateRequest(
          binding.thirdInput.text,
          binding.secondInput.text,
          binding.firstInput.text,
          this@MoneyTransferInitiateFragment.getDeviceId(),
          "Android - Android " +
              android.os.Build.VERSION.RELEASE + "  - " +
              android.os.Build.MANUFACTURER + " - " +
              android.os.Build.MODEL
        )
      )
    }


  }
}
