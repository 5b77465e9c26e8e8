/*
 * Lets the user edit their full name while showing their phone number read-only. onCreate attaches
 * the activity to the change-name presenter and wires the toolbar and submit button. The presenter
 * then calls showUserInfo, which stores the current name in fullName and fills both fields. Submit
 * passes a new name to the presenter only when it differs from that stored one.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view

import userdata.Account
import androidx.fragment.app.Fragment
import app.changename.ChangeNameContract
import dagger.android.DispatchingAndroidInjector
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_user.*
import editname.ChangeNameView
import app.ui.ext.ViewExtensions

class EditUserInfoActivity : BaseActivity(), ChangeNameView, HasFragmentInjector {

    @Inject
    lateinit var mPresenter: ChangeNameContract<ChangeNameView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Holds the name last shown from the account and stays empty until showUserInfo runs; submit
     * compares the field against it to skip an unchanged name.
     */
    private var fullName: String = ""

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user)
        mPresenter.onViewAttached(this)
        setupToolbar()
    }

    override fun onDestroy() {
        mPresenter.onSubmit()
        super.onDestroy()
    }

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    fun setupToolbar(){
        mToolbar.setIcon(R.drawable.ic_arrow_left_back)
        mToolbar.setTitle(getString(R.string.edit_user_information))
        mToolbar.setBackgroundColor(ViewExtensions.getPrimaryColor(this))
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener{})
        // Submit has three outcomes: an empty field shows the empty-name error, a field equal to
        // fullName returns with no call, and anything else goes to changeName.
        btnSubmit.setOnClickListener{
            if (etFullname.text =="") {
                showErrorCode(R.string.empty_name_error)
            } else if (fullName == etFullname.text) {
                return@setOnClickListener
            } else {
                mPresenter.changeName(etFullname.text)
            }
        }

        mPresenter.detachView()
    }

    override fun showUserInfo(account: Account?, userPhone: String) {
        fullName = account?.name ?: ""
        etFullname.setText(fullName)
        etPhone.setText(userPhone)
        etPhone.makeReadOnly()
    }

    companion object
}
