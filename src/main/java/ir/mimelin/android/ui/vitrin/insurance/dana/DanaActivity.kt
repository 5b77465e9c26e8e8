/*
 * Hosts the Dana insurance flow inside a code-built DanaView, placing a navigation host for
 * dana_nav_graph in its container. navigateToInsuranceType and navigateToFirstStep send the shared
 * insuranceInfo under the "info" key and set the toolbar for the new destination. onBackPressed
 * pops the back stack and restores the toolbar for whichever destination is then on top. The
 * language is set to "fa" on creation and again after each configuration change.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana

import android.content.res.Configuration
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import dagger.android.DispatchingAndroidInjector

import vd.HasFragmentInjector

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.dana.DanaInsuranceInfo
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.insurance.dana.currentinsurances.CurrentInsuranceActivity
import ir.mimelin.android.widget.CustomToolbar

import javax.inject.Inject

import org.jetbrains.anko.intentFor

class DanaActivity : BaseActivity(), HasFragmentInjector {

    private lateinit var mView: DanaView
    private lateinit var navHostFragment: NavHostFragment
    /**
     * One instance for the activity's life; navigateToInsuranceType records the chosen type on it,
     * and both navigation methods put it in their bundles.
     */
    private val insuranceInfo = DanaInsuranceInfo()

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>


    override fun androidInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setLanguage("fa")
        mView = DanaView(this)
        setContentView(mView)

        // After recreation the existing host is found by tag and reused, so a second one is not
        // added; only when it is missing is a new host created and put in the container.
        navHostFragment = supportFragmentManager.findFragmentByTag("nav_host_fragment") as? NavHostFragment
                ?: NavHostFragment.create(R.navigation.dana_nav_graph).also {
                    supportFragmentManager.beginTransaction()
                            .replace(mView.mContainer.id, it, "nav_host_fragment")
                            .commit()
                }

        // Toolbar for the first screen of the graph, the type selection.
        setToolbar(R.string.insurance_toolbar_title, R.drawable.back_arrow_to_cross, true, false)
        mView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
        })

        mView.ivCurrentInsuranceList.setOnClickListener {
            openCurrentInsurances()
        }
    }

    /**
     * Returns whether a destination was popped.
     */
    override fun onSupportNavigateUp() =
            Navigation.findNavController(this, navHostFragment.id)
                    .popBackStack()

    override fun onBackPressed() {
        // The pop runs first, then the toolbar follows the destination now on top; for example,
        // going back from the form to type selection restores the insurance title with
        // actionCurrent true, any other destination finishes the activity, and when nothing can be
        // popped the default back handling runs.
        if (Navigation.findNavController(this, navHostFragment.id)
                        .popBackStack()) {
            val d = Navigation.findNavController(this, navHostFragment.id).currentDestination?.id
            when (d) {
                R.id.insuranceConfirmFragment -> setToolbar(R.string.confirm_info_toolbar, R.drawable.cross_to_back_arrow, true, true)
                R.id.insuranceFormFragment -> {
                    // Builds the form title from the localized name of the type stored on
                    // insuranceInfo.
                    with(getString(R.string.insurance_form_title, InsuranceType.getTitle(insuranceInfo.insuranceType))) {
                        setToolbarTitle(this ?: getString(R.string.insurance_form_default_title), R.drawable.cross_to_back_arrow, true, false)
                    }
                }
                R.id.insuranceSelectTypeFragment -> setToolbar(R.string.insurance_toolbar_title, R.drawable.back_arrow_to_cross, true, true)
                else -> finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    fun openCurrentInsurances() {
        startActivity(intentFor<CurrentInsuranceActivity>())
    }

    /**
     * The type is stored before the bundle is built, so the form receives the chosen type.
     */
    fun navigateToInsuranceType(insuranceType: String) {
        insuranceInfo.insuranceType = insuranceType
        val bundle = Bundle()
        bundle.putSerializable("info", insuranceInfo)
        Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insuranceSelectTypeFragment_to_insuranceFormFragment, bundle)
        val s = getString(R.string.insurance_form_title, InsuranceType.getTitle(insuranceInfo.insuranceType))
        setToolbarTitle(s ?: getString(R.string.insurance_form_default_title), R.drawable.cross_to_back_arrow, true, false)
    }

    /**
     * Sends the current insuranceInfo, including any type already chosen, along with the
     * first-step action.
     */
    fun navigateToFirstStep() {
        val bundle = Bundle()
        bundle.putSerializable("info", insuranceInfo)
        Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insurance_first_step, bundle)
        setToolbar(R.string.confirm_info_toolbar, R.drawable.cross_to_back_arrow, true, false)
    }

    /**
     * Both branches set the icon; settingsAction picks between setTitleRes with the actionCurrent
     * flag and a plain setTitle that ignores the flag.
     */
    fun setToolbar(titleRes: Int, navigationIconRes: Int, settingsAction: Boolean, actionCurrent: Boolean) {
        if (settingsAction) {
            mView.mToolbar.setIcon(navigationIconRes)
            mView.mToolbar.setTitleRes(titleRes, actionCurrent)
        } else {
            mView.mToolbar.setIcon(navigationIconRes)
            mView.mToolbar.setTitle(titleRes)
        }
    }

    /**
     * Same choice as setToolbar, but for a title that is already a string.
     */
    fun setToolbarTitle(title: String, navigationIconRes: Int, settingsAction: Boolean, actionCurrent: Boolean) {
        if (settingsAction) {
            mView.mToolbar.setIcon(navigationIconRes)
            mView.mToolbar.setTitleText(title, actionCurrent)
        } else {
            mView.mToolbar.setIcon(navigationIconRes)
            mView.mToolbar.setTitle(title)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sets "fa" again after each configuration change this activity handles itself.
        setLanguage("fa")
    }
}
