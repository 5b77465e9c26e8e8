/*
 * Gives car-service fragments a typed reference to their host CarServicesActivity.
 */
package ui.carservice

import android.os.Bundle
import app.base.view.BaseFragment
import ir.mimelin.android.ui.venesh.view.CarServicesActivity

abstract class CarServiceBaseFragment : BaseFragment() {

    lateinit var mActivity: CarServicesActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is any other activity.
        mActivity = requireActivity() as CarServicesActivity
    }
}
