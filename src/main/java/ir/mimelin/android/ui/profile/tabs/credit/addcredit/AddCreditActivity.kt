/*
 * Credit top-up activity that attaches its injected contract presenter when created and hands out
 * its injected fragment dispatcher through androidInjector.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit

import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import ir.mimelin.android.ui.base.view.BaseActivity
import javax.inject.Inject
import app.contract.ContractPresenter
import vd.HasFragmentInjector

class AddCreditActivity : BaseActivity() , HasFragmentInjector {

    @Inject
    lateinit var mPresenter: ContractPresenter<Any>

    private val tabList = ArrayList<Any>()

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>


    /**
     * Returns the injected dispatcher as is; it is usable only after injection has filled the
     * lateinit field.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Fragment> {
        return this.fragmentDispatchingAndroidInjector
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNUSED_VARIABLE")
        var creditNeedToIncrease: String? = null
        // Attached right after super.onCreate, with this activity as the view.
        this.mPresenter.onViewAttached(this)
        // hasExtra guards the read, so an absent extra leaves the value null.
        if (this.intent.hasExtra("creditNeedToIncrease")) {
            creditNeedToIncrease = this.intent.getStringExtra("creditNeedToIncrease")
        }
    }

    companion object
}
