/*
 * Withdrawal activity whose content is a TopupFormView's scroll view. The injected contract
 * presenter is attached in onCreate and detached in onDestroy, so the attach and detach calls pair
 * up over the activity's lifetime.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import app.databinding.CustomEditTextBinding
import ir.mimelin.android.ui.base.view.BaseActivity
import javax.inject.Inject
import vd.HasFragmentInjector
import app.ui4.TopupFormView
import app.contract.ContractPresenter

class WithdrawalActivity : BaseActivity(), HasFragmentInjector {
    private val tabList = ArrayList<Any>()

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: ContractPresenter<Any>


    /**
     * Returns the injected dispatcher unchanged once injection has set it.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding2 = CustomEditTextBinding.inflate(layoutInflater)
        // A new TopupFormView is built on each creation, and only its scrollView becomes the
        // content.
        setContentView(TopupFormView(this).scrollView)
        mPresenter.onViewAttached(this)
    }

    public override fun onDestroy() {
        // Detaches before super.onDestroy, mirroring the attach made after super.onCreate.
        mPresenter.onViewDetached()
        super.onDestroy()
    }

    companion object
}
