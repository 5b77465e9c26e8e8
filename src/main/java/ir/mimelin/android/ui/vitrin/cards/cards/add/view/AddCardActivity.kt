/*
 * Collects a debit card number, owner name, optional expiry date and optional sheba value, detects
 * the bank from the card number's first six digits, validates the form and passes a DebitCard to
 * the presenter. The presenter answers through returnCard, which sends the card back as the
 * activity result. With action "action_edit" and a "page" extra, the form is prefilled from a
 * serialized card, keeps that card's id and locks the own/destination choice. The ownsTheCard flag
 * decides which radio is active and whether expiry is shown and required. The bankName field, set
 * only by the card-number watcher, must be non-empty for submission to go ahead.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import addcard.AddCardView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import androidx.transition.TransitionManager
import dagger.android.DispatchingAndroidInjector
import app.ui.ext.AppUtils
import app.ui.ext.getPrimaryColor
import injection.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.utils.getDrawableOrNull
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_card.*
import addcard.PresenterHolder
import app.model.RadioThumbModel
import app.bill.CardNumberWatcher3

class AddCardActivity : BaseActivity(), AddCardView, HasFragmentInjector {

    @Inject
    lateinit var mPresenter: PresenterHolder<AddCardView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Set only in edit mode when "page" is present; only its id is carried into the submitted
     * card.
     */
    private var editedCard: DebitCard? = null

    /**
     * Starts from the "owns_the_card" extra and is then toggled by the two radios; when true, the
     * expiry fields are shown and required.
     */
    private var ownsTheCard = false
    private var bankFound = false
    /**
     * An empty value means no bank matched the current number, and submit rejects the card in that
     * case.
     */
    private var bankName = ""
    /**
     * -1 means add mode; any other value marks edit mode and is echoed back in the result intent.
     */
    private var editPage = -1
    /**
     * Filled by onOwnerNameSelected; the radios autofill the name field from it or clear it again.
     */
    private var defaultOwnerName: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)
        // Attaching before initViews matters because initViews ends with requestOwnerName, which
        // calls back into this view.
        mPresenter.onAttach(this)
        initViews()
    }

    private fun initViews() {
        //get extras
        ownsTheCard = intent?.getBooleanExtra("owns_the_card", false) ?: false

        //setup CustomEditText
        etExpireYear.setHint(getString(R.string.hint_expire_year))
        mToolbar.setIcon(R.drawable.ic_debit_cards)
        mToolbar.setTitle(getString(R.string.add_new_card))

        //setup other views
        mToolbar.setBackgroundColor(getPrimaryColor(this))
        edtSheba.setLeftIconColorTint(R.color.gray_response)
        etCard.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Each change at six or more characters rescans the whole bank list against the
                // first six characters. The loop does not stop early, so if several banks list the
                // same prefix, the last match sets the name and logo.
                if (s.length >= 6) {
                    bankFound = false
                    DebitCard.bankList().forEach {
                        if (it.bins!!.contains(s.subSequence(0, 6).toString())) {
                            tvBankName.text = it.persianName
                            tvBankName.background = null
                            bankName = it.bankName
                            ivLogo.setImageDrawable(getDrawableOrNull(this@AddCardActivity, it.logo))
                            bankFound = true
                        }
                    }
                    if (!bankFound) {
                        tvBankName.text = ""
                        bankName = ""
                        tvBankName.background = getDrawableOrNull(this@AddCardActivity, R.drawable.ic_bank)
                        ivLogo.setImageDrawable(getDrawableOrNull(this@AddCardActivity, R.drawable.ic_bank))
                    }
                } else if (s.length < 6 && bankFound) {
                    bankFound = false
                    tvBankName.text = ""
                    bankName = ""
                    tvBankName.background = getDrawableOrNull(this@AddCardActivity, R.drawable.ic_bank)
                    ivLogo.setImageDrawable(getDrawableOrNull(this@AddCardActivity, R.drawable.ic_bank))
                }
                // At exactly 16 characters, focus moves to the expiry month for own cards, or to
                // the sheba field because expiry is hidden for destination cards.
                if (s.length == 16) {
                    etCard.clearFocus()
                    if (ownsTheCard)
                        etExpireMonth.requestFocus()
                    else edtSheba.requestInputFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //setup radio thumbs
        val originCardItem = RadioThumbModel(getString(R.string.my_card), mode = 1).apply {
            setColorRes(R.color.radio_thumb_tint)
        }
        val destinationCardItem =
            RadioThumbModel(getString(R.string.destination_card), mode = 1).apply {
                setColorRes(R.color.radio_thumb_tint)
            }

        originCardItem.setActive(ownsTheCard)
        destinationCardItem.setActive(!ownsTheCard)

        // Destination cards never need an expiry date, so the block starts hidden.
        if (!ownsTheCard)
            layoutExpire.visibility = View.GONE

        radio_origin_card.bind(originCardItem)
        radio_dest_card.bind(destinationCardItem)

        // The early return makes a tap on the already active option do nothing. The owner name is
        // autofilled only if the field is empty.
        radio_origin_card.setOnClickListener {
            if (ownsTheCard)
                return@setOnClickListener
            ownsTheCard = true
            if (etOwnerName.text.toString() == "")
                etOwnerName.setText(defaultOwnerName)
            radio_origin_card.setActive(true)
            radio_dest_card.setActive(false)
            // Starting the transition before the visibility change makes the expiry block slide in
            // instead of popping.
            TransitionManager.beginDelayedTransition(root, Slide())
            layoutExpire.visibility = View.VISIBLE
        }
        radio_dest_card.setOnClickListener {
            if (!ownsTheCard)
                return@setOnClickListener
            ownsTheCard = false
            // The name is cleared only if it still equals the default, so a name the user typed
            // survives the switch.
            if (etOwnerName.text.toString() == defaultOwnerName)
                etOwnerName.setText("")
            radio_origin_card.setActive(false)
            radio_dest_card.setActive(true)
            TransitionManager.beginDelayedTransition(root, Slide())
            layoutExpire.visibility = View.GONE
        }

        etCard.addTextWatcher(CardNumberWatcher3(this, 8f))
        // Checks run in order, and the first failure shows its error and stops. For example, a
        // 15-digit number with an empty name reports the length error, not the name error.
        btnSubmit.setOnClickListener {
            if (etCard.text.toString() == "") {
                showErrorCode(R.string.error_empty_field)
                return@setOnClickListener
            }
            if (etCard.text.toString().length < 16) {
                showErrorCode(R.string.error_card_length)
                return@setOnClickListener
            }
            if (etOwnerName.text.toString() == "") {
                showErrorCode(R.string.please_enter_name)
                return@setOnClickListener
            }
            if (bankName == "") {
                showErrorCode(R.string.debit_card_not_valid)
                return@setOnClickListener
            }
            val cardToSubmit = DebitCard()
            cardToSubmit.apply {
                bankName = this@AddCardActivity.bankName
                cardNumber = etCard.text.toString()
                ownerName = etOwnerName.text.toString()
                ownsTheCard = this@AddCardActivity.ownsTheCard
            }
            // Both expiry fields must be exactly two characters. For example, month "3" with year
            // "05" is rejected.
            if (cardToSubmit.ownsTheCard == true) {
                if (etExpireMonth.text.length == 2 && etExpireYear.text.length == 2) {
                    cardToSubmit.expMonth = etExpireMonth.text
                    cardToSubmit.expYear = etExpireYear.text

                } else {
                    showErrorCode(R.string.please_enter_valid_exp_date)
                    return@setOnClickListener
                }
            }
            // Keeping the original id gives the presenter the record to update. If editedCard is
            // null, the new card keeps its default id.
            if (editPage != -1 && editedCard != null)
                cardToSubmit.id = editedCard?.id ?: ""

            // Sheba is optional. It is validated with an "IR" prefix, but it is stored without
            // that prefix.
            if (edtSheba.text.isNotEmpty()) {
                val shebaToCheck = "IR" + edtSheba.text
                if (AppUtils.isValidSheba(shebaToCheck))
                    cardToSubmit.iban = edtSheba.text
                else {
                    showErrorCode(R.string.invalid_sheba)
                    return@setOnClickListener
                }
            }
            // The second argument is true only in edit mode.
            mPresenter.submitCard(cardToSubmit, editPage != -1)
        }

        // edit mode: fill the form with the passed card
        if ("action_edit" == intent?.action) {

            // The card extra is read only when a page index was passed, so editedCard stays null
            // otherwise.
            editPage = intent.getIntExtra("page", -1)
            if (editPage != -1) editedCard =
                intent?.extras?.getSerializable("param_object") as DebitCard?

            editedCard?.let {
                etCard.setText(it.cardNumber ?: "")
                etOwnerName.setText(it.ownerName ?: "")

                val mmEXP = it.expMonth
                val yyEXP = it.expYear

                // The expiry fields are prefilled only when both month and year are non-null and
                // non-empty.
                if (yyEXP != null && yyEXP != "" && mmEXP != null && mmEXP != "") {
                    etExpireMonth.setText(mmEXP)
                    etExpireYear.setText(yyEXP)
                }
            }

            btnSubmit.setText(R.string.update)
            mToolbar.setTitle(getString(R.string.edit_card))
            // Disabling the radios keeps an edited card's ownership fixed.
            radio_origin_card.setEnabled(false)
            radio_dest_card.setEnabled(false)
        }

        // request the default owner name
        mPresenter.requestOwnerName()
    }

    override fun getInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    /**
     * Called by the presenter after a successful submit. It closes the loading dialog and returns
     * the card, plus the page index in edit mode.
     */
    override fun returnCard(card: DebitCard) {
        hideLoadingDialog()
        val returnIntent = Intent()
        if (editPage == -1)
            returnIntent.putExtra("param_object", card)
        else {
            returnIntent.putExtra("param_object", card)
            returnIntent.putExtra("page", editPage)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Null or empty names are ignored. The field is filled only for an own card whose name field
     * is still empty, so typed input is never overwritten.
     */
    override fun onOwnerNameSelected(ownerName: String?) {
        if (ownerName != null && ownerName != "") {
            defaultOwnerName = ownerName
            if (ownsTheCard && etOwnerName?.text.isNullOrEmpty())
                etOwnerName?.setText(ownerName)
        }

    }

    /**
     * Closes any loading dialog and reports RESULT_CANCELED with no data.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hideLoadingDialog()
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a view that
        // is being destroyed.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
