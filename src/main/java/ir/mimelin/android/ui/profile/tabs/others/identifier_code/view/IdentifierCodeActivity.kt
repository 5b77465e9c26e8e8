/*
 * Shows the user's identifier code field, lets them submit a code, and offers an optional bottom
 * sheet of markup items. onCreate attaches the activity to the presenter and wires the toolbar,
 * field and buttons in setupViews. The presenter fills markups through showCreditTerms and sets
 * the field state through showTermsDetail, which locks the field when the account already has a
 * code. Submitting converts the entered text to English digits, wraps it in a RefererBody and
 * passes it to sendRefer.
 */
package ir.mimelin.android.ui.profile.tabs.others.identifier_code.view

import userdata.Account
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import credit.terms.view.CreditTermsView
import dagger.android.DispatchingAndroidInjector
import landing.HasFragmentInjector
import app.invite.InviteMvpView
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_identifier_code.*
import app.markup.MarkupResponse
import app.network.RefererBody
import app.ui.ext.ViewExtensions
import app.ui.ext.toEnglishDigits

class IdentifierCodeActivity :BaseActivity(), CreditTermsView, HasFragmentInjector{
    @Inject
    lateinit var mPresenter: InviteMvpView<CreditTermsView>
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Local copy of the markup items from the last showCreditTerms call; each call replaces it
     * whole, and showMarkupSheet reads it.
     */
    private val markups = arrayListOf<MarkupResponse.MarkupItem>()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_identifier_code)
        mPresenter.onViewAttached(this)
        setupViews()

    }


    override fun onDestroy() {
        mPresenter.onSubmit()
        super.onDestroy()
    }

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun showCreditTerms(markups: ArrayList<MarkupResponse.MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }

    /**
     * A non-empty code on the account fills the field, makes it read-only, greys the button and
     * disables it. A null account, a null code or an empty code leaves the field editable, shows
     * the once-only hint and enables the button.
     */
    override fun showTermsDetail(user: Account?) {
        if (user?.identifierCode?.isNotEmpty() == true) {
            edtVerify.setText(user.identifierCode ?: "")
            edtVerify.makeReadOnly()
            btn.backgroundTintList = ContextCompat.getColorStateList(this,
                R.color.base_grey_10)
            btn.isEnabled = false
        } else {
            edtVerify.makeEditable()
            edtVerify.setBottomInfo(getString(R.string.can_enter_once), ContextCompat.getColor(this,
                R.color.light_gray))
            btn.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary )
            btn.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun setupViews(){
        mPresenter.detachView()
        mToolbar.setIcon(R.drawable.ic_exchange_rates)
        mToolbar.setTitle(getString(R.string.label_identifier_code))
        mToolbar.setBackgroundColor(ViewExtensions.getPrimaryColor(this))

        edtVerify.setOnClickListener { onVerifyFieldClick() }

        more_detail.setOnClickListener {
            showMarkupSheet()
        }

        btn.setOnClickListener { onSubmitClick() }
    }

    private fun onVerifyFieldClick() {
        // The scroll is posted to the scroll view with a 200 ms delay, so it runs after this click
        // has been handled rather than inside it.
        sv.postDelayed({ scrollToBottom() }, 200)
    }

    private fun scrollToBottom() {
        sv.fullScroll(View.FOCUS_DOWN)
    }

    fun showMarkupSheet() {
        // Until showCreditTerms has supplied at least one item, tapping for more detail does
        // nothing.
        if (markups.isEmpty()) return
        MarkupBottomSheet(this@IdentifierCodeActivity)
            .setTitle(getString(R.string.label_identifier_code))
            .setMarkups(markups)
            .show()
    }

    private fun onSubmitClick() {
        getWalletInfo()
        // The typed code passes through toEnglishDigits before it becomes the referer id, so the
        // presenter receives it in English digits whatever digits were entered.
        val referer = RefererBody().apply { setRefererId(edtVerify.text.toEnglishDigits()) }
        mPresenter.sendRefer(referer)
    }

    companion object
}
