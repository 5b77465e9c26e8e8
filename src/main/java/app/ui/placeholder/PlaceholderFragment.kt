/*
 * Fragment whose view setup and thumb-selection callback both have empty bodies, so neither does
 * anything.
 */
package app.ui.placeholder

import android.view.View
import app.base.view.BaseFragment
import app.bill.RadioAdapter

class PlaceholderFragment : BaseFragment(), RadioAdapter.OnThumbSelectedListener {
    override fun initViews(view: View) {

    }

    override fun onThumbSelected(position: Int, selected: Boolean) {
    }

}
