/*
 * Shows fines inquiry as two TicketInquiryFragment tabs inside the tabbed base activity: the first
 * gets no arguments, the second gets the barcode from the "param_barcode" extra. The selected tab
 * comes from an int "page" extra.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.fines

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.android.DispatchingAndroidInjector

import landing.HasFragmentInjector

import app.bill.inquiry.TicketInquiryFragment

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseTabedActivity

import javax.inject.Inject


class BillFinesActivity : BaseTabedActivity(), HasFragmentInjector {

    override val tabClickListener: (FloatingActionButton, Int) -> Unit = { _, _ -> }

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    private var barcode = ""

    companion object {}

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.run {
            // orEmpty turns a missing extra into an empty string, so barcode is never null.
            barcode = getStringExtra("param_barcode").orEmpty()
        }

        with(ui) {
            addTab(TicketInquiryFragment.FACTORY.create(), R.string.traffic_fines)
            addTab(TicketInquiryFragment.FACTORY.create(barcode), R.string.flight)

            // getIntExtra returns the default 1, the second tab, when the extra is absent or was
            // stored as another type.
            intent?.run { selectTab(getIntExtra("page", 1)) }
            setTitle(getString(R.string.fines))
        }
    }
}
