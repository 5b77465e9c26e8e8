/*
 * Hosts identity verification screens, attaches an injected presenter for the activity's lifetime
 * and routes back presses through the navigation controller. onCreate inflates the layout,
 * attaches the view and then runs setupToolbar, which also asks the presenter to load data and
 * looks up the NavController. The presenter is detached in onDestroy before the superclass call.
 * Fragments get their dependencies from the dispatching injector returned by
 * supportFragmentInjector.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.self.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import app.base.view.BaseView
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import app.ui.ext.ViewExtensions.getPrimaryColor
import ui.base.ShortcutsPresenterContract
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_identity_verification.*

class IdentityVerificationActivity : BaseActivity(), HasSupportFragmentInjector {

  @Inject
  lateinit var mPresenter: ShortcutsPresenterContract<BaseView>
  @Inject
  lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

  companion object {}

  // This is assigned only at the end of setupToolbar, so a back press before that throws because
  // the lateinit property is still unset.
  lateinit var navController: NavController

  override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

  override fun onBackPressed() {
    when (navController.currentDestination?.id) {
      // On the status destination, back closes the activity; any other destination, or none, goes
      // up one level.
      R.id.identityStatus -> finish()
      else -> navController.navigateUp()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_identity_verification)
    mPresenter.attachView(this)

    setupToolbar()
  }

  fun setupToolbar() {
    mToolbar.setIcon(R.drawable.ic_profile)
    mToolbar.setTitle(getString(R.string.authentication))
    mToolbar.setBackgroundColor(getPrimaryColor(this))

    mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
    })

    mPresenter.loadData()
    navController = Navigation.findNavController(this, R.id.nav_host_fragment)
  }

  override fun onDestroy() {
    mPresenter.detachView()
    super.onDestroy()
  }
}
