/*
 * Lets the user choose a new user id, with live checks on the typed text and a rules sheet fed by
 * the presenter. After the binding is inflated and the app bar inserted, the presenter is attached
 * and setupViews calls onViewPrepared; markup items that reach showItems are cached for the rules
 * button. Every edit recomputes two checkboxes, and submit is enabled only when both pass. Submit
 * sends the text to createUserId; showError closes with result -1 and back closes with 0.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view

import adduserid.presenter.AddUserIdPresenter
import adduserid.injection.OtpView
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import appbar.createAppBarFromHost
import dagger.android.DispatchingAndroidInjector
import app.databinding.ActivityAddIdBinding
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import display.DisplayUtils
import app.markup.MarkupResponse
import java.util.regex.Pattern
import javax.inject.Inject

class AddUserIdActivity : BaseActivity(), OtpView, HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var mPresenter: AddUserIdPresenter<OtpView>

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddIdBinding.inflate(layoutInflater)
        // The app bar view is placed inside the toolbar container at full width and wrap-content
        // height.
        binding.toolbar.addView(
            createAppBarFromHost(R.string.add_user_id_title).view,
            ViewGroup.LayoutParams(DisplayUtils.matchParent(), DisplayUtils.wrapContent())
        )
        setContentView(binding.root)
        mPresenter.onViewAttached(this)
        setupViews()
    }

    override fun onDestroy() {
        mPresenter.onViewDetached()
        super.onDestroy()
    }

    /**
     * Replaces the cached markups; until this is called the rules button does nothing.
     */
    override fun showItems(markups: ArrayList<MarkupResponse.MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }

    private fun setupViews() {
        // the compiled pattern is not used
        Pattern.compile(".*([a-zA-Z].*[0-9]|[0-9].*[a-zA-Z]).*")

        mPresenter.onViewPrepared()

        // Submit stays disabled until the text watcher finds a valid id.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.setOnClickListener {
            if (binding.etId.text.isEmpty()) {
                binding.etId.error = getString(R.string.warning_insert_user_id)
            }

            mPresenter.createUserId(binding.etId.text.toString())
        }

        binding.etId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // For example, "ab_12" has 5 characters, all letters, digits or underscore, so
                // both checks pass; "ab-12" fails the character check and "ab1" fails the length
                // check.
                binding.cbMinLength.isChecked = binding.etId.text.length >= 5
                // Pattern.matches must match the whole text, and the + needs at least one
                // character, so empty text fails.
                binding.cbValidChars.isChecked = Pattern.matches("^[a-zA-Z0-9_]+$", binding.etId.text)
                binding.btnSubmit.isEnabled = binding.cbMinLength.isChecked && binding.cbValidChars.isChecked
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.btnRules.setOnClickListener {

            // No sheet is shown while the markup list is empty.
            if (markups.isEmpty())
                return@setOnClickListener

            MarkupBottomSheet(this)
                .setHeader(getString(R.string.create_user_id)).setMarkups(markups)
                .display()

        }
    }

    override fun showError(id: String) {
        hideLoadingDialog()
        // In Android, -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED, which lets the caller
        // tell the two exits apart.
        setResult(-1)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideLoadingDialog()
        setResult(0)
        finish()
    }

    /**
     * Filled only by showItems and read by the rules button.
     */
    private val markups = arrayListOf<MarkupResponse.MarkupItem>()
    private lateinit var binding: ActivityAddIdBinding
}
