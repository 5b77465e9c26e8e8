/*
 * Runs the flight booking screens as a stack of fragments inside a FlightView: search, outbound
 * results, return results and passenger details, all sharing one FlightInfo. An intent extra picks
 * the first screen. Each public show method starts the next fragment, sets the toolbar title and
 * pushes the fragment's class name onto fragmentStack. On back, that stack is popped in step with
 * the fragment library's back stack, and its new top decides the restored title and action icon,
 * with isOutbound and isReturn choosing the route title; an empty stack finishes the activity.
 */
package ir.mimelin.android.ui.vitrin.flight

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import flights.FlightInfo
import app.flight.search.FlightSearchFragment
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.helper.HorizontalAnimator
import ir.mimelin.android.helper.TripType
import ir.mimelin.android.ui.base.view.BaseFragmentationActivity
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment
import java.util.Stack
import javax.inject.Inject
import me.yokeyword.fragmentation.anim.FragmentAnimator
import app.ui.ext.Logger

class FlightActivity : BaseFragmentationActivity(), HasFragmentInjector {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector


    companion object {
        const val EXTRA_PAGE_ACTION = "extra_page_action"
    }

    /**
     * Defaults to "2", the search screen. A numeric extra is parsed and printed back, so "03"
     * becomes "3". A missing extra keeps "2", and so does a non-numeric one, because its
     * NumberFormatException is swallowed.
     */
    private val pageActionLazy = lazy {
        var pageAction = "2"
        try {
            pageAction = intent?.extras?.getString(EXTRA_PAGE_ACTION)?.toInt()?.toString() ?: pageAction
        } catch (e: Exception) {

        }
        pageAction
    }

    private val pageAction by pageActionLazy

    private val filterViewLazy = lazy { createFilterView() }

    /**
     * Builds a filter item whose click goes through notifyResultFragment, the same path as the
     * toolbar action icon; with returns the configured view itself.
     */
    private fun createFilterView(): FilterItemView {
        with(FilterItemView(this)) {
            setValues(
                R.string.mFILTER,
                "",
                R.drawable.filter,
                R.color.textColorSecondary
            )
            setOnClickListener {
                notifyResultFragment()
            }
            return this
        }
    }

    /**
     * Holds Class.toString() values; onBackPressedSupport compares them against the same strings,
     * so each push must name the fragment that was just started.
     */
    private val fragmentStack = Stack<String>()


    /**
     * Only a FlightResultFragment on top of the fragment stack can open its filter sheet; with any
     * other top fragment the click is just logged.
     */
    private fun notifyResultFragment() {
        val topFragment = this.topFragment
        if (topFragment is FlightResultFragment) {
            Logger.v("FlightActivity ,top fragment is a FlightResultFragment")
            topFragment.showFilterSheet()
        } else {
            Logger.v("FlightActivity ,top fragment is not a FlightResultFragment")
        }
    }


    /**
     * The search, result and passenger fragments started here all receive this same object.
     */
    val mFlightInfo = FlightInfo()

    /**
     * Set by the show*Result methods and read on back to choose which route title a restored
     * results screen gets.
     */
    var isOutbound = false
    var isReturn = false

    fun showOutboundResult() {
        startFragment(
            FlightResultFragment.newInstance(mFlightInfo)
        )

        isOutbound = true
        isReturn = false
        // A ONE_WAY trip uses the plain route title and any other trip type the round-trip title;
        // a missing origin or destination region becomes an empty string.
        val text = if (mFlightInfo.tripType == TripType.ONE_WAY) {
            getString(
                R.string.flight_from_to_toolbar_title,
                mFlightInfo.origin?.region ?: "",
                mFlightInfo.destination?.region ?: ""
            )
        } else {
            getString(
                R.string.FLIGHT_FROM_TO_ROUND_TRIP,
                mFlightInfo.origin?.region ?: "",
                mFlightInfo.destination?.region ?: ""
            )
        }

        setTitleText(text, R.drawable.back, true, false)


        setupActionIcon()

        fragmentStack.push(FlightResultFragment::class.java.toString())
    }

    fun showReturnResult() {
        Logger.v("FlightActivity , open result fragment for return ticket : $mFlightInfo")

        startFragment(
            FlightResultFragment.newInstance(mFlightInfo, isDepartureTicket = false, isReturnTicket = true)
        )
        isOutbound = false
        isReturn = true
        // Destination and origin swap places compared with the outbound title, matching the
        // return-ticket fragment started above.
        val text = getString(
            R.string.flight_from_to_toolbar_title_return,
            mFlightInfo.destination?.region ?: "",
            mFlightInfo.origin?.region ?: ""
        )

        setTitleText(text, R.drawable.back, true, false)

        fragmentStack.push(FlightResultFragment::class.java.toString())

    }

    fun showReturnPassengers() {
        Logger.v("FlightActivity , open passenger information fragment for return ticket : $mFlightInfo")
        val nextFragmentToStart = PassengersInformationFragment.newInstance(mFlightInfo)
        startFragment(nextFragmentToStart)

        setTitleRes(R.string.PASSENGE, R.drawable.back, true, false)

        fragmentStack.push(PassengersInformationFragment::class.java.toString())

        mView.resetToolbar();
    }

    private fun setupActionIcon() {
        mView.setActionIcon(R.drawable.filter, R.color.colorPrimary) {
            notifyResultFragment()
        }
    }

    lateinit var mView: FlightView
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the "fa" language after every configuration change, as onCreate does at
        // start.
        setLanguage("fa")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage("fa")


        // mView must exist before any title call, since setTitleRes and setTitleText write through
        // this lateinit field and would otherwise throw UninitializedPropertyAccessException.
        mView = FlightView(this)
        setContentView(mView)



        setFragmentAnimator(HorizontalAnimator())

        // Only "2" and "3" start a fragment; any other parsed number leaves the container empty.
        when (pageAction) {
            "2" -> {
                // When the library already holds a FlightSearchFragment, nothing is started,
                // titled or pushed, so no duplicate screen is added.
                var searchFragment = findFragment(FlightSearchFragment::class.java)
                if (searchFragment == null) {
                    searchFragment = FlightSearchFragment.newInstance(mFlightInfo)
                    startFragmentAt(ir.mimelin.android.R.id.container, searchFragment)

                    setTitleRes(R.string.flight_search_title, R.drawable.back, true, false)

                    fragmentStack.push(FlightSearchFragment::class.java.toString())
                }
            }

            "3" -> {
                var resultFragment = findFragment(FlightResultFragment::class.java)
                if (resultFragment == null) {
                    resultFragment = FlightResultFragment.newInstance(mFlightInfo)
                    startFragmentAt(ir.mimelin.android.R.id.container, resultFragment)

                    setTitleRes(R.string.flight_result_title, R.drawable.back, true, false)

                    fragmentStack.push(FlightResultFragment::class.java.toString())

                }

            }
        }
    }

    private fun setTitleRes(titleRes: Int, iconTitleRes: Int, isMainTitle: Boolean, colorChanged: Boolean) {
        if (isMainTitle) {
            mView.setTitle(getString(titleRes))
        } else {
            mView.setTitle(getString(titleRes))
        }
    }

    private fun setTitleText(title: String, iconTitleRes: Int, isMainTitle: Boolean, colorChanged: Boolean) {
        if (isMainTitle) {
            mView.setTitle(title)
        } else {
            mView.setTitle(title)
        }
    }


    override fun onBackPressedSupport() {
        // super pops the library's fragment first; the lines below then mirror that pop on
        // fragmentStack and restore the toolbar for the screen now showing.
        super.onBackPressedSupport()
        if (!fragmentStack.empty()) {

            fragmentStack.pop()

            // Example: with [search, result], the pop leaves search on top, which gives the search
            // title and a hidden action button; with only [search], the stack empties, the key is
            // "" and the activity finishes.
            val currentFragment: String = if (fragmentStack.isEmpty()) {
                ""
            } else {
                fragmentStack.peek()
            }

            // A PassengersInformationFragment on top matches no branch, so the toolbar stays as it
            // is.
            when (currentFragment) {
                FlightSearchFragment::class.java.toString() -> {
                    setTitleRes(R.string.flight_search_title, R.drawable.back, true, true)
                    mView.resetToolbar();
                }
                FlightResultFragment::class.java.toString() -> {

                    // isOutbound picks flight_from_to_toolbar_title, otherwise isReturn picks
                    // FLIGHT_FROM_TO_ROUND_TRIP; a result screen opened directly through
                    // pageAction "3" has neither flag set and gets an empty title.
                    val text = if (isOutbound) {
                        getString(
                            R.string.flight_from_to_toolbar_title,
                            mFlightInfo.origin?.region ?: "",
                            mFlightInfo.destination?.region ?: ""
                        )
                    } else if (isReturn) {
                        getString(
                            R.string.FLIGHT_FROM_TO_ROUND_TRIP,
                            mFlightInfo.origin?.region ?: "",
                            mFlightInfo.destination?.region ?: ""
                        )
                    } else {
                        ""
                    }


                    isReturn = false

                    setupActionIcon()
                    setTitleText(text, R.drawable.back, true, true)
                }
                "" -> {
                    finish()
                }
            }

        } else {
            finish()
        }

    }

    override fun getAnimator(): FragmentAnimator = HorizontalAnimator()
    override fun createAnimator(): FragmentAnimator = HorizontalAnimator()
}
