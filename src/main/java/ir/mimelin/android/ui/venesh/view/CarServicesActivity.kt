/*
 * Hosts the car-service screens in a navigation graph and runs each inquiry. An inquire method
 * shows the loading dialog and calls mPresenter; the matching received callback stores the
 * response in a field, then navigates to the result screen that reads it. A destination listener
 * hides the dialog on every screen change and sets the title and carServiceType for the three
 * inquiry screens. navigateBack replaces default back handling, mapping each known screen to its
 * parent and finishing the activity from the services list.
 */
package ir.mimelin.android.ui.venesh.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import rahvar.AccidentsResponse
import rahvar.NegativeScoreResponse
import rahvar.TechnicalInspectionResponse
import app.ui.AppBarView
import app.ui.createAppBar
import app.ui.createDivider
import app.databinding.FragmentContainerBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import org.jetbrains.anko.matchParent
import app.ui.ext.getDividerHeight
import xl.Presenter
import app.di.carservices.CarServicesView

class CarServicesActivity : BaseActivity(), CarServicesView {

    /**
     * Must be assigned before onCreate runs, because onCreate calls onAttach on it first; reading
     * an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: Presenter<CarServicesView>

    /**
     * Records the last inquiry screen reached, and only the destination listener in onCreate
     * changes it.
     */
    var carServiceType: CarServiceType = CarServiceType.NegativeScore
    /**
     * onNegativeScoreReceived replaces this before it navigates, so the result screen reads the
     * newest answer; only this class can assign it.
     */
    var negativeScoreResponse = NegativeScoreResponse.Data()
        private set
    var technicalVisitResponse = TechnicalInspectionResponse.Data()
        private set
    /**
     * Set only in onCarAccidentsReceived; reading it before the first accidents answer arrives
     * throws.
     */
    lateinit var carAccidents: ArrayList<AccidentsResponse.AccidentItem>
    private lateinit var binding: FragmentContainerBinding
    lateinit var navController: NavController
    private lateinit var mToolbar: AppBarView
    /**
     * Fade transitions used by every navigate call in navigateBack.
     */
    private val navOptions: NavOptions = navOptions {
        anim {
            enter = R.anim.fade_in
            popEnter = R.anim.fade_in
            exit = R.anim.fade_out
            popExit = R.anim.fade_out
        }
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.onAttach(this)
        // The toolbar and divider are added to contentLayout before setContentView shows the
        // layout.
        binding = FragmentContainerBinding.inflate(layoutInflater, null, false)
        binding.contentLayout.apply {
            mToolbar = createAppBar(R.string.car,
                navigationListener = {
                    navigateBack()
                }).also {
                addView(it.view, ViewGroup.LayoutParams(
                    matchParent,
                    matchParent
                ))
            }
            this@CarServicesActivity.createDivider().also {
                addView(
                    it, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        this@CarServicesActivity.getDividerHeight()
                    )
                )
            }
        }
        setContentView(binding.root)
        // The cast throws unless R.id.fragment_container holds a NavHostFragment, so navController
        // is set before the listener below uses it.
        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        navController = navHost.navController

        // Runs on every destination change, result screens included, so the dialog opened by an
        // inquire method closes once the callback navigates. Destinations not listed keep the
        // previous title and carServiceType.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            hideLoadingDialog()
            when(destination.id) {
                R.id.inquireCarAccidentFragment -> {
                    setToolbarTitle(getString(R.string.inquire_driving_accidents))
                    carServiceType = CarServiceType.CarAccidents

                }

                R.id.negativeScoreFragment -> {
                    setToolbarTitle(getString(R.string.inquire_negative_score_license))
                    carServiceType = CarServiceType.NegativeScore
                }

                R.id.technicalVisitFragment -> {
                    setToolbarTitle(getString(R.string.inquire_technical_inspection))
                    carServiceType = CarServiceType.TechnicalVisit
                }

            }

        }
    }


    /**
     * The presenter hands the directions back to onCarAccidentsReceived, which navigates with them
     * after storing the list.
     */
    fun inquireCarAccidents(VIN: String, directions: NavDirections) {
        showLoadingDialog()
        mPresenter.requestCarAccidents(VIN, directions)
    }

    override fun onCarAccidentsReceived(response: ArrayList<AccidentsResponse.AccidentItem>, directions: NavDirections) {
        carAccidents = response
        navController.navigate(directions)
    }

    fun inquireTechnicalVisit(VIN: String, direction: NavDirections) {
        showLoadingDialog()
        mPresenter.requestTechnicalVisit(VIN, direction)
    }

    override fun onTechnicalVisitReceived(response: TechnicalInspectionResponse.Data, direction: NavDirections) {
        technicalVisitResponse = response
        navController.navigate(direction)
    }

    fun inquireNegativeScore(license: String, direction: NavDirections) {
        showLoadingDialog()
        mPresenter.requestNegativeScore(license, direction)
    }

    override fun onNegativeScoreReceived(response: NegativeScoreResponse.Data, direction: NavDirections) {
        negativeScoreResponse = response
        navController.navigate(direction)
    }

    override fun onBackPressed() {
        navigateBack()
    }

    /**
     * Example: on R.id.technicalVisitResult, back navigates to R.id.technicalVisitFragment with
     * fade options, and the listener then sets that screen's title and carServiceType
     * TechnicalVisit. On any destination not listed, back only hides the dialog.
     */
    private fun navigateBack() {
        when (navController.currentDestination?.id) {
            R.id.carServicesItemsFragment ->
                this@CarServicesActivity.finish()
            R.id.negativeScoreFragment,
            R.id.inquireCarAccidentFragment,
            R.id.technicalVisitFragment -> {
                // The listener has no branch for the services list, so the toolbar title is reset
                // to R.string.car here.
                navController.navigate(R.id.carServicesItemsFragment, null, navOptions)
                setToolbarTitle(getString(R.string.car))
            }
            R.id.negativeScoreResult ->
                navController.navigate(R.id.negativeScoreFragment, null, navOptions)
            R.id.technicalVisitResult ->
                navController.navigate(R.id.technicalVisitFragment, null, navOptions)
            R.id.carAccidentsResult ->
                navController.navigate(R.id.inquireCarAccidentFragment, null, navOptions)
        }

        hideLoadingDialog()
    }

    fun setToolbarTitle(title: String) {
        mToolbar.setTitle(title)
    }

    @Keep
    enum class CarServiceType(val type: String) {
        NegativeScore("negativeScore"),
        TechnicalVisit("technicalScore"),
        CarAccidents("carAccidents")
    }


}
