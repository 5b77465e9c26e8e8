/*
 * Withdrawal screen: the user types an amount, picks a destination card from a bottom-sheet list
 * and submits a WithdrawalItem through the presenter. The presenter pushes the balance, the
 * withdrawal markups and the card list in through the WithdrawView callbacks. The fragment keeps
 * the balance, the markups and the chosen card in fields, and its listeners read those fields to
 * validate input. The submit button is enabled only while isAmountValid holds, and a click checks
 * the card, an empty amount and the balance again before the item is built.
 */
package app.withdraw

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.bill.GestureClickListener
import app.bill.ItemClickCallback
import app.databinding.CustomEditTextBinding
import app.di.withdrawal.InfoItemAdapter
import app.info.InfoItem
import intents.ActivityIntents
import app.markup.MarkupResponse.MarkupItem
import wallet.CardInfo
import user.InputEvent
import app.ui.ext.AppUtils
import app.ui.ext.DensityUtils
import app.ui.ext.formatPriceWithSizesDefault
import app.withdrawal.WithdrawalItem
import app.withdrawal.terms.WithdrawalTermsPresenter
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.CustomEditText

class WithdrawFragment : BaseFragment(), WithdrawView {

    /**
     * Must be assigned before initViews runs, because initViews and the listeners call it
     * directly.
     */
    lateinit var mPresenter : WithdrawalTermsPresenter<WithdrawView>
    /**
     * Stays null until a row is picked in showCardList, and both validation paths reject a null
     * card.
     */
    var selectedCard: CardInfo? = null
    /**
     * Starts at 0 until showBalance sets it, so before then any positive amount fails the balance
     * check on submit.
     */
    private var balance: Int = 0

    private lateinit var binding : CustomEditTextBinding
    /**
     * Filled only by setMarkups. While it is empty, tapping the avatar image shows no sheet.
     */
    private val markups = ArrayList<MarkupItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomEditTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }



    /**
     * True only when a card is chosen and the amount parses to more than 9999: 10000 passes and
     * 9999 fails. Text that is empty or not numeric throws while parsing and gives false.
     */
    fun isAmountValid(): Boolean {
        try {
            if (selectedCard != null)
                return binding.edtAmount.text.toInt() > 9999
            return false
        } catch (e: Exception) {
            return false

        }
    }

    override fun initViews(view: View) {

        mPresenter.onViewAttached(this)


        setupListeners()


        mPresenter.detachView()
    }

    fun setupListeners() {

        // Tapping the destination field opens the terms through the presenter. Long clicks and
        // input events are ignored.
        binding.emailInput.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onClick(view: View) {
                mPresenter.showTerms()
            }

            override fun onLongClick(view: View) {}
            override fun onInput(inputEvent: InputEvent?) {}
        })


        binding.avatarFrame.setOnClickListener {
            mPresenter.showTerms()
        }

        // The markup sheet is built from the cached markups on each tap, so it shows whatever
        // setMarkups stored last.
        binding.avatarImage.setOnClickListener {
            if (markups.isEmpty())
                return@setOnClickListener


            MarkupBottomSheet(requireContext())
                .setTitle(getString(R.string.withdrawall_policies))
                .setMarkups(markups)
                .show()
        }


        binding.edtAmount.setBottomInfo(
            getString(R.string.description),
            ContextCompat.getColor(requireContext(), R.color.secondary_icon_tint)
        )
        binding.edtAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The button state is worked out again after every edit, so it follows the amount as
            // it is typed.
            override fun afterTextChanged(s: Editable?) {
                binding.cancelButton.isEnabled = isAmountValid()
            }
        })
        binding.edtAmount.setEditorActionListener {
            hideLoadingDialog()
        }

        binding.cancelButton.setOnClickListener {
            // The checks run in order and the first failure shows its error and stops the click:
            // first a missing card, then an empty amount, then an amount over the balance. For
            // example, with a balance of 15000 an amount of 20000 stops at the third check.
            when {

                selectedCard == null -> {
                    showErrorCode(R.string.error_dstSaba)
                    return@setOnClickListener
                }

                binding.edtAmount.text == "" -> {

                    showErrorCode(R.string.error_amountWithdraw)
                    return@setOnClickListener
                }

                binding.edtAmount.text.toInt() > balance -> {
                    showErrorCode(R.string.error_amountWithdrawGreater)
                    return@setOnClickListener
                }
            }


            val item = WithdrawalItem()
            item.wallet = selectedCard
            // A "0" is appended to the typed digits, so an input of 12000 is sent as "120000".
            item.amount = binding.edtAmount.text + "0"
            setPresenter(mPresenter)
            onAction(item)
            showRequestDetail(item)
        }

        mPresenter.detachView()
    }



    override fun showBalance(balance: Int) {
        this.balance = balance
        binding.hintText.setText(balance.toString().formatPriceWithSizesDefault())


        // Under 10000 both texts turn coldBlue and the message names the shortfall. For example, a
        // balance of 7500 shows a shortfall of 2500. From 10000 up, both texts are black and the
        // error_balance string is shown.
        if (balance < 10000) {
            binding.hintText.setTextColor(getColorCompat(requireContext(),R.color.coldBlue))
            binding.errorText.setTextColor(getColorCompat(requireContext(),R.color.coldBlue))
            binding.errorText.setText(getString(R.string.please_charge_wallet_min, AppUtils.formatNumber((10000 - balance).toLong())))
        } else {
            binding.hintText.setTextColor(getColorCompat(requireContext(),R.color.black))
            binding.errorText.setTextColor(getColorCompat(requireContext(),R.color.black))
            binding.errorText.setText(getString(R.string.error_balance))
        }
    }

    /**
     * The contents are copied into the fragment's own list, so clearing or changing the caller's
     * list later does not change the sheet.
     */
    override fun setMarkups(markups: ArrayList<MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }



    override fun showCardList(list: ArrayList<CardInfo>) {
        val v = View.inflate(requireContext(), R.layout.bottom_sheet_normal_list, null)
        val rv: RecyclerView = v.findViewById(R.id.recycler_base)
        rv.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val adapter2 = InfoItemAdapter(ArrayList<InfoItem>(), requireContext())
        rv.adapter = adapter2

        val items = ArrayList<InfoItem>()
        // One row is added per card, in list order, so a row's position equals its index in list.
        for (e in list) {
            items.add(
                InfoItem(
                    topLineText = "${e.bankName()} - ${e.maskedNumber()}",
                    contentText = e.iban(),
                    topLineStart = DebitCard.getBankLogo(e.cardNumber()),
                    contentTextTypeFace = R.font.gray_aplha,
                    contentTextColor = R.color.withdraw_content_text_color,
                    topLineMaxLines = 2,
                    contentTextMaxLines = 1,
                    topLineGravity = 1,
                    contentTextGravity = 2,
                    viewType = 1
                )
            )
        }
        // The add-destination row is appended after every card row. With three cards it sits at
        // position 3.
        items.add(
            InfoItem(
                topLineText = getString(R.string.add_dst_saba),
                topLineStart = R.drawable.add_button_gray_trans,
                topLineTextColor =  getColorCompat(requireContext(),R.color.textIconColorInverse),
                topLineColor = R.color.textIconColorInverse,
                topLineTypeFace = R.font.label_font,
                contentTextColor = R.color.withdraw_content_text_color,
                topLineMaxLines = 2,
                contentTextMaxLines = 1,
                topLineGravity = 1,
                contentTextGravity = 1,
                viewType = 2

            )
        )
        adapter2.setItems(items)


        val dialog = DensityUtils.showCustomDialog(requireContext(), v)
        dialog?.setCancelable(true)
        rv.addOnItemTouchListener(
            GestureClickListener(
                requireContext(),
                rv,
                object : ItemClickCallback {
                    override fun onItemClick(view: View, pos: Int) {
                        // The last position is the add row, which closes the dialog and opens
                        // AddShebaActivity. Any other position selects the card at that index.
                        if (pos == adapter2.itemCount - 1) {
                            dialog?.dismiss()
                            startActivity(
                                ActivityIntents.createIntent(
                                    requireActivity(),
                                    AddShebaActivity::class.java,
                                    emptyArray()
                                )
                            )

                        } else {
                            selectedCard =  list[pos]
                            dialog?.dismiss()
                            binding.emailInput.setText(list[pos].iban())
                            // The label is built from the newly selected card, and the else branch
                            // leaves an empty label.
                            binding.counterText.setText(selectedCard?.let { "${it.bankName()} - ${it.maskedNumber()}" } ?: "")
                            // The button state is checked again here because isAmountValid depends
                            // on selectedCard as well as on the amount.
                            binding.cancelButton.isEnabled = isAmountValid()
                        }
                    }

                    override fun onItemLongClick(view: View, pos: Int) {}
                })
        )
    }





    /** Sends the withdrawal through the presenter, which shows its result. */
    private fun showRequestDetail(item: WithdrawalItem) = mPresenter.showTransferReceipt(item)

    companion object {
        // Returns a new fragment with no arguments. mPresenter still has to be assigned before the
        // view is set up.
        fun create(): WithdrawFragment {
            return WithdrawFragment()

        }
    }
}
