/*
 * Collects a sheba (IBAN) number and the account holder's first and last name, and returns them as
 * a CardInfo to the calling screen as either a new entry or an edit. Edit mode is chosen by the
 * "action_edit" intent action. It reads a "page" index and a "param_object" card, which prefill
 * the form. While the number is typed, a watcher resolves the bank once the text reaches 24
 * characters and keeps it in bankName, which submission requires to be non-empty. Submission
 * validates the fields and hands the CardInfo to the presenter. The onIbanSaved callback then
 * finishes with RESULT_OK and the saved card.
 */
package ir.mimelin.android.ui.vitrin.cards.myCards.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bill.CardNumberWatcher3
import wallet.CardInfo
import com.google.android.material.button.MaterialButton
import dagger.android.DispatchingAndroidInjector
import app.ui.ext.AppUtils
import ext.primaryColor
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import java.io.Serializable
import javax.inject.Inject
import mvp.AddShebaPresenter
import sheba.AddShebaView

class AddShebaActivity : BaseActivity(), AddShebaView, HasFragmentInjector {

    /**
     * Attached in onCreate once the layout is inflated, and detached in onDestroy before super.
     */
    @Inject
    lateinit var mPresenter: AddShebaPresenter<AddShebaView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * The card being edited. It is set only in edit mode when a "page" extra is present, and it is
     * used only to prefill the form.
     */
    private var ibanItem: CardInfo? = null
    /**
     * The bank resolved from the typed number. The empty string means no bank is known, and
     * onSubmitClick rejects that.
     */
    private var bankName: String? = ""
    /**
     * -1 means add mode. Any other value marks an edit: it is sent to the presenter as a true flag
     * and echoed back in the "page" result extra.
     */
    private var pageIndex: Int = -1

    private val mToolbar: CustomToolbar get() = findViewById(R.id.mToolbar)
    private val etFirstName: CustomEditText get() = findViewById(R.id.etFirstName)
    private val etLastName: CustomEditText get() = findViewById(R.id.etLastName)
    private val etNumber: CustomEditText get() = findViewById(R.id.etNumber)
    private val tvBankName: TextView get() = findViewById(R.id.tvBankName)
    private val btnSubmit: MaterialButton get() = findViewById(R.id.btnSubmit)
    private val btnHelp: MaterialButton get() = findViewById(R.id.btnHelp)

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

/* =========================
 * Lifecycle
 * ========================= */

    override fun onBackPressed() {
        super.onBackPressed()
        hideLoadingDialog()
        // Cancels with no data, so the caller can tell a dismissal from a save.
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sheba)
        mPresenter.onAttach(this)
        setupViews()
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

/* =========================
 * UI Setup
 * ========================= */

    private fun setupViews() {
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.add_sheba))
        mToolbar.setBackgroundColor(primaryColor)
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})

        etNumber.setAmountUnit("IR")
        etNumber.addTextWatcher(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val len = s?.length
                // a full sheba number has 24 digits after the IR prefix
                if (len != null && len == 24) {
                    // The lookup reads the field's text rather than s. If bankNameOf returns a
                    // name that no DebitCard entry matches, bankName keeps that name but the label
                    // is left as it was.
                    bankName = CardInfo.bankNameOf(etNumber.text.toString())
                    if (bankName != null) {
                        DebitCard.all.firstOrNull { it.bankName == bankName }?.let { bank ->
                            tvBankName.text = bank.persianName
                        }
                    } else {
                        bankName = ""
                        tvBankName.text = ""
                    }
                } else {
                    // Any other length, e.g. 23 characters while the user is still typing, clears
                    // the bank so a shortened number cannot keep the bank from an earlier full
                    // one.
                    bankName = ""
                    tvBankName.text = ""
                }
            }
        })

        etNumber.addTextWatcher(
            CardNumberWatcher3(
                this,
                8f
            )
        )

        btnSubmit.setOnClickListener { onSubmitClick() }

        // Without a "page" extra, ibanItem stays null and pageIndex stays -1. Only the button text
        // and title switch to edit wording, and the save is still treated as an add.
        if ("action_edit" == intent?.action) {
            pageIndex = intent.getIntExtra("page", -1)
            if (pageIndex != -1) {
                ibanItem = intent?.extras?.getSerializable("param_object") as CardInfo?
            }
            ibanItem?.let { iban ->
                etFirstName.setText(iban.firstName ?: "")
                etLastName.setText(iban.lastName ?: "")
                etNumber.setText(iban.ibanNumber ?: "")
                // Locked after prefilling, so an edit can change only the names.
                etNumber.setEnabled(false)
            }
            btnSubmit.setText(R.string.option_edit)
            mToolbar.setTitle(getString(R.string.edit_sheba))
        }

        btnHelp.setOnClickListener { showAlert("https://help.example/sheba", true) }
    }

/* =========================
 * Events & Validation
 * ========================= */

    private fun onSubmitClick() {
        // Checks run in this order and stop at the first failure, each showing its own error. The
        // bank check comes last, after the number is known to be a valid sheba.
        if (etFirstName.text == "") return showErrorCode(R.string.error_enter_first_name)
        if (etLastName.text == "") return showErrorCode(R.string.error_enter_last_name)

        // The digits typed after the IR unit are formatted through the ir_value string before
        // validation. The same formatted value is stored in the new CardInfo.
        val ibanValue: String = getString(R.string.ir_value, etNumber.text)
        if (!AppUtils.isValidSheba(ibanValue)) return showErrorCode(R.string.error_invalid_sheba)

        if (bankName == "") return showErrorCode(R.string.error_select_bank)

        val newItem = CardInfo(
            getString(R.string.ir_value, etNumber.text),
            etFirstName.text,
            etLastName.text,
            bankName ?: ""
        )

        // The second argument is true exactly when the screen was opened with a page index to
        // edit.
        mPresenter.submitIban(newItem, pageIndex != -1)
    }

/* =========================
 * AddShebaView callbacks
 * ========================= */

    override fun onIbanSaved(userIban: CardInfo) {
        hideLoadingDialog()
        val intent = Intent()
        // Both branches return the saved card. An edit also returns its page index so the caller
        // can find the entry to update.
        if (pageIndex == -1) {
            intent.putExtra("param_object", userIban as Serializable)
        } else {
            intent.putExtra("param_object", userIban as Serializable)
            intent.putExtra("page", pageIndex)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object

}
