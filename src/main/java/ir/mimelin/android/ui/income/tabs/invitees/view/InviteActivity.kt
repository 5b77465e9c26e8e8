/*
 * Uses activity_invite as its only content, and otherwise only hands the field-injected injector
 * back through fragmentInjector.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import javax.inject.Inject

/**
 * Supplies the Dagger fragment injector, through HasFragmentInjector, to fragments hosted in
 * activity_invite.
 */
class InviteActivity : BaseActivity(), HasFragmentInjector {


    /**
     * Reading it before Dagger has injected it throws UninitializedPropertyAccessException, like
     * any unset lateinit property.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun fragmentInjector() = fragmentDispatchingAndroidInjector


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
    }

}
