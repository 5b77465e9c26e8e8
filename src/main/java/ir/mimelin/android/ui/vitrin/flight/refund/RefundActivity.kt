/*
 * Hosts the refund navigation graph under a shared header made of an app bar, a divider, four step
 * icons and two labels, and restyles that header whenever the destination changes. onCreate
 * inflates the binding, attaches the presenter and then calls initViews. initViews finds the nav
 * controller, builds the app bar into toolbarLayout and registers updateUiForDestination as the
 * destination listener. The presenter stays attached from onCreate until onDestroy. Back presses
 * leave the activity only from fragmentOne and otherwise step up the graph.
 */
package ir.mimelin.android.ui.vitrin.flight.refund

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.ui.AppBarView
import appbar.createAppBar
import appbar.createDivider
import dagger.android.DispatchingAndroidInjector
import app.databinding.ToolbarRowBinding
import landing.HasFragmentInjector
import app.ui.ext.ViewExtensions.getDividerHeight
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import app.presenter.base.BaseMvpPresenter
import app.base.view.BaseView
import javax.inject.Inject

class RefundActivity : BaseActivity(), HasFragmentInjector {
    lateinit var mToolbar: AppBarView
    private lateinit var binding: ToolbarRowBinding
    /**
     * Controller of the refundNavHost graph. It is assigned in initViews, so it must not be read
     * before onCreate reaches that call.
     */
    private lateinit var refundNativationController: NavController
    /**
     * Returned by fragmentInjector so that fragments hosted here can be injected through this
     * activity.
     */
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var mPresenter : BaseMvpPresenter<BaseView>

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
    /**
     * Sets header visibility, step icons, label colors and title for the destination just reached.
     * Ids not listed leave the header as it was. Each visible case sets all four icons, so the
     * icons do not depend on which step the user came from.
     */
    private fun updateUiForDestination(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            // The first step and the no-refund screen hide the step header entirely.
            R.id.fragmentOne -> {
                binding.contentLayout.visibility = View.GONE
            }
            R.id.listOfPersonFragment -> {
                binding.contentLayout.visibility = View.VISIBLE
                binding.iconFirst.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_time_line))
                binding.iconFourth.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_time_line_inactive))
                binding.iconSecond.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_personals_active))
                binding.iconThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_time_line_inactive))
                mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
                binding.tvRefundAmount.setTextColor(ContextCompat.getColor(this, R.color.black_color))
                binding.tvPayWay.setTextColor(ContextCompat.getColor(this, R.color.black_color))
            }
            // Here the first icon turns active and the refund amount label takes the primary
            // color.
            R.id.successRefundFragment -> {
                binding.contentLayout.visibility = View.VISIBLE
                binding.tvRefundAmount.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.tvPayWay.setTextColor(ContextCompat.getColor(this, R.color.black_color))
                binding.iconSecond.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_personals_active))
                binding.iconThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_time_line_inactive))
                binding.iconFirst.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_time_line_active))
                binding.iconFourth.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_done_time_line_inactive))
                mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
            }
            // Only tvPayWay is recolored here, so tvRefundAmount keeps the color set by the
            // previous destination.
            R.id.refundFormFragment -> {
                binding.contentLayout.visibility = View.VISIBLE
                binding.tvPayWay.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.iconThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_done_time_line_inactive))
                binding.iconFourth.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_done_time_line_inactive))
                binding.iconSecond.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_done_personals_active))
                binding.iconFirst.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_time_line_active))
                mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
            }
            R.id.noRefundableFragment -> {
                binding.contentLayout.visibility = View.GONE
                mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
            }
        }
    }

    private fun initViews() {
        // This lookup requires setContentView to have run, since the host view is found in the
        // activity's layout.
        refundNativationController = Navigation.findNavController(this, R.id.refundNavHost)
        mToolbar = createAppBar(this, R.string.refund_request_toolbar_title)

        // The toolbar and the divider below it share the same container
        binding.apply {
            toolbarLayout.addView(mToolbar.view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            toolbarLayout.addView(createDivider(this@RefundActivity), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDividerHeight(this@RefundActivity)))
        }

        // NavController calls a newly added listener at once for the current destination, so
        // binding and mToolbar must already be set up before this line.
        refundNativationController.addOnDestinationChangedListener(::updateUiForDestination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews and the destination listener both use binding, so it is inflated and set as
        // content before either runs.
        binding = ToolbarRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mPresenter.onViewAttached(this)
        initViews()
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The first step closes the activity, later steps go back in the graph
        when (refundNativationController.currentDestination?.id){
            // If currentDestination is null, the else branch runs and navigates up.
            R.id.fragmentOne -> finish()
            else -> refundNativationController.navigateUp()
        }
    }

    companion object
}
