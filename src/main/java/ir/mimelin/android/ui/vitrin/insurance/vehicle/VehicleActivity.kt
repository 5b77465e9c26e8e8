/*
 * Runs the vehicle insurance flow through a NavHostFragment built from nav_graph and placed in
 * VehicleView's container. Fragments advance the flow by calling the public step methods. Each
 * step sends the shared thirdPartyInfo or bodyInfo under the key "info" to its next destination,
 * sets the toolbar title and removes the back-arrow button, which only the start page shows. Back
 * press walks up the graph and restores the toolbar for the page it reaches. The language is
 * forced to "fa" on create and on every configuration change.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import dagger.android.DispatchingAndroidInjector

import app.bill.LayoutParamsFactory

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.insurance.vehicle.myinsurances.MyInsurancesActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.CustomToolbar

import app.ui.ext.setSelectableBackgroundAdaptive

import intents.ActivityIntents

import injection.HasFragmentInjector

class VehicleActivity : BaseActivity(), HasFragmentInjector {

    lateinit var mView: VehicleView
    /**
     * Lazy, so one ImageView instance is created and then reused; addBackButton and
     * removeBackButton always act on that same object.
     */
    private val backButton: ImageView by lazy { createBackButton() }

    /**
     * Each flow keeps one instance for the activity's life, and every step bundles this same
     * object. onBackPressed reads the previous insurer from thirdPartyInfo.
     */
    private val thirdPartyInfo = ThirdPartyInsuranceInfo()
    private val bodyInfo = BodyInsuranceInfo()
    /**
     * Set in onCreate. Every step and the back handling resolve the nav controller through its id.
     */
    lateinit var navHostFragment: NavHostFragment
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    override fun fragmentInjector() = fragmentDispatchingAndroidInjector

    /**
     * A white-tinted left arrow with a selectable background. onCreate makes a click on it open
     * MyInsurancesActivity.
     */
    private fun createBackButton() = ImageView(this).apply {
        setImageDrawable(context.getDrawableOrNull(R.drawable.ic_v_left_arrow))
        setColorFilter(Color.WHITE)
        setSelectableBackgroundAdaptive()
        isClickable = true
    }

    /**
     * Places the button at the left of the toolbar holder, centred vertically, with a 16dp left
     * margin. addView throws IllegalStateException if the view already has a parent. Catching it
     * means a second call (onCreate, then onIntroductionShown) still leaves one copy.
     */
    private fun addBackButton() = try {
        mView.mToolbarParent.addView(backButton, LayoutParamsFactory.frameLayoutParams(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent(), Gravity.LEFT or Gravity.CENTER_VERTICAL)
                .apply { leftMargin = dpToPxInt(16) })
        backButton.invalidate()
    } catch (ignore: IllegalStateException) {
    }

    /**
     * Body flow: Shahkar page to provider list, then bought list, then payment, and
     * navigateBodyFour returns from payment to the Shahkar page.
     */
    fun navigateBodyOne() {
        Bundle().apply {
            putSerializable("info", bodyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insuranceActivity_ShahkarFragment_to_bodyInsuranceProviderListFragment, it)
            updateToolbar(R.string.vehicle_insurance_providers, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }

    fun navigateBodyTwo() {
        Bundle().apply {
            putSerializable("info", bodyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_bodyInsuranceProviderListFragment_to_bodyInsuranceBoughtListFragment, it)
            updateToolbar(R.string.vehicle_insurance_providers, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }

    fun navigateBodyThree() {
        Bundle().apply {
            putSerializable("info", bodyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_bodyInsuranceBoughtListFragment_to_bodyInsurancePaymentFragment, it)
            updateToolbar(R.string.vehicle_insurance_providers, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }

    fun navigateBodyFour() {
        Bundle().apply {
            putSerializable("info", bodyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_bodyInsurancePaymentFragment_to_ShahkarFragment, it)
            updateToolbar(R.string.vehicle_insurance_providers, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }

    /**
     * Opens MyInsurancesActivity with an empty extras array.
     */
    fun openMyInsurances() = MyInsurancesActivity::class.java.let {
        startActivity(ActivityIntents.createIntent(this, it, arrayOf()))
    }


    /**
     * Third-party flow: driver info to amount input, then price configuration, then either the
     * Chufar amount page (Three) or the Shahkar amount page (Five), with Four going from the
     * Chufar page to payment.
     */
    fun navigateThirdPartyOne() {
        Bundle().apply {
            putSerializable("info", thirdPartyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insuranceActivity_InfoDriverFragment_to_insuranceInAmountFragment, it)
            updateToolbar(R.string.info_insurance, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }

    fun navigateThirdPartyTwo() {
        Bundle().apply {
            putSerializable("info", thirdPartyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insuranceInAmountFragment_to_insuranceConfigurePriceFragment, it)
            updateToolbar(R.string.amount_insurance, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }

    fun navigateThirdPartyThree() {
        Bundle().apply {
            putSerializable("info", thirdPartyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insuranceConfigurePriceFragment_to_insuranceOutAmountChufarFragment, it)
            updateToolbar(R.string.info_insurance, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }


    fun navigateThirdPartyFour() {
        Bundle().apply {
            putSerializable("info", thirdPartyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insuranceOutAmountChufarFragment_to_insurancePaymentFragment, it)
            updateToolbar(R.string.insurance_buy, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }


    fun navigateThirdPartyFive() {
        Bundle().apply {
            putSerializable("info", thirdPartyInfo)
        }.also {
            Navigation.findNavController(this, navHostFragment.id).navigate(R.id.action_insuranceConfigurePriceFragment_to_insuranceOutAmountShahkarFragment, it)
            updateToolbar(R.string.total_insurance, R.drawable.ic_v_back, true, false)
            removeBackButton()
        }
    }

    /** The steps' calls: each moves on from the page shown to the next of its insurance. */
    fun onIntroductionShown() = updateToolbar(R.string.vehicle_insurance, R.drawable.ic_v_close, true, false).also { addBackButton() }
    fun openThirdPartyInsurance() = navigateThirdPartyOne()
    fun openVehicleBodyInsurance() = navigateBodyOne()
    /**
     * Takes the Shahkar branch from the price configuration page.
     */
    fun requestCalculatePremiumRate() = navigateThirdPartyFive()
    fun onReceiptCreated() = navigateThirdPartyFour()
    fun showNextStep() = goToNextStep()
    /**
     * Picks the next action from the current destination. For example, on vehicleValueFragment it
     * runs navigateThirdPartyThree. Any other id, or null when there is no destination, falls
     * through to navigateBodyFour.
     */
    fun goToNextStep() = when (Navigation.findNavController(this, navHostFragment.id).currentDestination?.id) {
        R.id.fragmentChufar -> navigateThirdPartyTwo()
        R.id.vehicleValueFragment -> navigateThirdPartyThree()
        R.id.bodyInsuranceProviderListFragment -> navigateBodyTwo()
        R.id.boughtListFragment -> navigateBodyThree()
        else -> navigateBodyFour()
    }

    /**
     * Removing a view that is not in the holder leaves the layout unchanged, and any exception is
     * swallowed, so every step can call this whether or not the button is shown.
     */
    private fun removeBackButton() = try {
        mView.mToolbarParent.removeView(backButton)
    } catch (ignore: Exception) {
    }

    /**
     * Same toolbar rule as PersonalActivity: hasIconLeft picks the animatable setters, and
     * otherwise anim is ignored.
     */
    private fun updateToolbar(title: Int, icon: Int, hasIconLeft: Boolean, anim: Boolean) {
        if (hasIconLeft) {
            mView.mToolbar.setActionVisible(icon, anim)
            mView.mToolbar.setTitleRes(title, anim)
        } else {
            mView.mToolbar.setIcon(icon)
            mView.mToolbar.setTitle(title)
        }
    }

    /**
     * navigateUp returns true when it popped a page. The destination reached then decides the
     * toolbar, this time animated. On fragmentShahkar, a previous insurer with a company id below
     * 0 makes this method run again, popping one more page. When navigateUp returns false, the
     * default back handling runs.
     */
    override fun onBackPressed() {
        if (Navigation.findNavController(this, navHostFragment.id).navigateUp())
            Navigation.findNavController(this, navHostFragment.id).currentDestination.let {
                when (it?.id) {
                    R.id.selectInsuranceFragment -> updateToolbar(R.string.vehicle_insurance, R.drawable.ic_v_close, true, true)
                    R.id.fragmentChufar -> {
                        updateToolbar(R.string.info_insurance, R.drawable.ic_v_back, true, true)
                        removeBackButton()
                    }
                    R.id.fragmentShahkar -> {
                        // without a previous insurer this page is skipped
                        if (thirdPartyInfo.carOldInsureCompany?.companyId!! < 0)
                            onBackPressed()
                        else {
                            updateToolbar(R.string.info_insurance, R.drawable.ic_v_back, true, true)
                            removeBackButton()
                        }
                    }
                    R.id.vehicleValueFragment -> updateToolbar(R.string.total_insurance, R.drawable.ic_v_back, true, true)
                    R.id.successPayment -> updateToolbar(R.string.insurance_buy, R.drawable.ic_v_back, true, true)
                    R.id.bodyInsuranceProviderListFragment -> updateToolbar(R.string.vehicle_insurance_providers, R.drawable.ic_v_back, true, true)
                    R.id.boughtInfoFragment -> updateToolbar(R.string.insurance_buy, R.drawable.ic_v_back, true, true)
                    R.id.paymentFragment -> updateToolbar(R.string.insurance_buy, R.drawable.ic_v_back, true, true)
                    R.id.linkDetailFragment -> updateToolbar(R.string.insurance_buy, R.drawable.ic_v_back, true, true)
                    R.id.boughtListFragment -> updateToolbar(R.string.insurance_buy, R.drawable.ic_v_back, true, true)
                    else -> {
                        // A destination not listed here closes the activity even though the graph
                        // already popped.
                        finish()
                    }
                }
            }
        else
            super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLanguage("fa")
    }

    /**
     * The toolbar's up action follows the same graph pop as back press, but without the toolbar
     * updates.
     */
    override fun onSupportNavigateUp() = Navigation.findNavController(this, navHostFragment.id).navigateUp()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super has written the state, so the bundle ends up with none of the entries
        // super wrote, and a recreated activity restores none of them.
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage("fa")
        mView = VehicleView(this)
        setContentView(mView)
        // Added before the graph loads, so the start page shows the button.
        addBackButton()
        navHostFragment = NavHostFragment.create(R.navigation.nav_graph)
        supportFragmentManager.beginTransaction()
                .replace(mView.mContainer.id, navHostFragment, "nav_host_fragment")
                .commit()
        // The start page shows the close icon and the vehicle insurance title, without animation.
        updateToolbar(R.string.vehicle_insurance, R.drawable.ic_v_close, true, false)

        mView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        backButton.setOnClickListener { openMyInsurances() }
    }

}
