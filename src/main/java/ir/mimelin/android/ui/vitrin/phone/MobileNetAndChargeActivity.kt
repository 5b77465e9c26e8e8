/*
 * Hosts up to three tabs under one title: a list of the user's charges, the mobile-net fragment
 * and the direct fragment. onCreate reads three optional intent extras that can switch tabs off
 * and adds the enabled tabs in that fixed order. It then selects a starting tab and only after
 * that sets the tab host's root as the content view. The two fragment instances are created with
 * the activity and kept in fields, so setUserPhoneNumber reaches the same objects that are placed
 * in the tabs.
 */
package ir.mimelin.android.ui.vitrin.phone

import android.os.Bundle

import com.google.gson.Gson

import user.InputEvent

import dagger.android.DispatchingAndroidInjector

import direct.DirectFragment

import injection.HasFragmentInjector

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.splitties.TabUiImp

import javax.inject.Inject

import mobilenet.MobileNetFragment

import app.ui.NoOpFabListener
import app.ui.TabHost

class MobileNetAndChargeActivity : BaseActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<androidx.fragment.app.Fragment>


    @Inject
    lateinit var gson: Gson

    lateinit var ui: TabHost

    /**
     * Each flag defaults to true and changes only when its intent extra is present, so a caller
     * can hide a tab without having to list the tabs it wants.
     */
    var showDirectTab = true
    var showChargeCodeTab = true
    var showMobileNetTab = true

    /**
     * Created once per activity instance, so setUserPhoneNumber and the tab host share the same
     * fragment objects.
     */
    val mobileNetFragment = MobileNetFragment.newInstance()
    val directFragment = DirectFragment()


    override fun fragmentInjector(): DispatchingAndroidInjector<androidx.fragment.app.Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    /**
     * Forwards the number to both fragments whether or not their tabs were added.
     */
    fun setUserPhoneNumber(userPhoneNumber: InputEvent) {
        mobileNetFragment.setPhoneNumber(userPhoneNumber)
        directFragment.setPhoneNumber(userPhoneNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ui = TabUiImp(this, true, supportFragmentManager, NoOpFabListener)

        ui.setTitle(getString(R.string.chargeAndInternet))

        if (intent != null) {
            // The extra is read as a string, and parseBoolean gives true only for "true" in any
            // letter case, so any other text hides the tab.
            if (intent.hasExtra("hasChargeCodeTab"))
                showChargeCodeTab = try {
                    java.lang.Boolean.parseBoolean(intent.getStringExtra("hasChargeCodeTab"))
                } catch (ex: Exception) {
                    true
                }

            if (intent.hasExtra("hasDirectTab"))
                showDirectTab = try {
                    java.lang.Boolean.parseBoolean(intent.getStringExtra("hasDirectTab"))
                } catch (ex: Exception) {
                    true
                }

            if (intent.hasExtra("hasMobileNetTab"))
                showMobileNetTab = try {
                    java.lang.Boolean.parseBoolean(intent.getStringExtra("hasMobileNetTab"))
                } catch (ex: Exception) {
                    true
                }
        }


        // Tab positions depend on the flags. With all three shown, index 0 is the charges list, 1
        // is mobile net and 2 is direct. With the charge-code tab hidden, mobile net moves to 0,
        // so the "page" index below refers to whatever tabs were actually added.
        if (showChargeCodeTab) {
            ui.addTab(MyItemsFragment.newInstance(MyItemsCardView.MyItem.MY_CHARGES), R.string.my_charges)
        }

        if (showMobileNetTab) {
            ui.addTab(mobileNetFragment, R.string.balance)
        }

        if (showDirectTab) {
            ui.addTab(directFragment, R.string.balance_get)
        }

        // Select the tab given by the "page" extra, the third one by default
        ui.viewPager.currentItem = intent?.getStringExtra("page")?.toInt() ?: 2
        // Apply the selection again once the pager has been laid out
        ui.viewPager.post {
            ui.viewPager.currentItem = intent?.getStringExtra("page")?.toInt() ?: 2
            // Notifying the adapter and refreshing the host after the delayed selection redraws
            // the pager with the tabs added above.
            ui.viewPager.adapter?.notifyDataSetChanged()
            ui.refresh()
        }

        setContentView(ui.root)
    }

    companion object

}
