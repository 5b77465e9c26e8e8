/*
 * Fragment for an insurance introduction screen. onCreateView builds an InsuranceIntroductionView
 * and keeps it, setUp fills that view with two fixed entries and a click listener, and destroying
 * the view calls the presenter's onSubmit. mView is assigned only in createIntroView, so setUp
 * relies on onCreateView having run first.
 */
package app.insurance.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import app.base.view.BaseView
import app.insurance.model.InsuranceListItem
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.InsuranceIntroductionView

@Suppress("UNCHECKED_CAST")
class InsuranceIntroductionFragment : BaseFragment() {


    private lateinit var mView: InsuranceIntroductionView
    /**
     * Must be assigned before onDestroyView runs, because reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: InsurancePresenter<BaseView>
    private val items = ArrayList<InsuranceListItem>()

    fun createIntroView(context: Context): View {
        mView = InsuranceIntroductionView(context)
        return mView
    }


    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createIntroView(inflater.context)


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Called before super, so the presenter is notified while the fragment's view still
        // exists.
        presenter.onSubmit()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUp(view: View) {
        // Cleared first, so a repeated setUp does not add the two entries twice.
        items.clear()
        items.add(
            InsuranceListItem(
                3,
                getString(R.string.fire_insurance),
                R.drawable.ic_house_fire
            )
        )
        items.add(
            InsuranceListItem(
                1,
                getString(R.string.earthquake_insurance),
                R.drawable.ic_earhquake_insurance
            )
        )
        // The position i that the click callback receives indexes this same list.
        mView.setListData(items)
        mView.setOnItemClickListener { _: View, i: Int ->
            items[i].id
        }
    }

    companion object
}
