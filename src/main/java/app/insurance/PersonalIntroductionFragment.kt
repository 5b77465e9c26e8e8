/*
 * Shows a fixed list of insurance types in an InsuranceIntroductionView. onCreateView builds that
 * view and stores it in mView. setUp later fills the list through it, so it must run after the
 * view exists. presenter is lateinit and must be assigned before the view is destroyed. If it is
 * not, onDestroyView throws when it calls onSubmit.
 */
package app.insurance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import app.base.view.BaseView
import app.insurance.model.InsuranceListItem
import app.ui.ext.Logger
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.InsuranceIntroductionView

class PersonalIntroductionFragment : BaseFragment()  {
    private val TAG = "PersonalIntroductionFragment"

    lateinit var presenter: IntroPresenter<BaseView>
    private lateinit var mView: InsuranceIntroductionView
    /**
     * Backing list for the view, and click positions index into it.
     */
    private val items = ArrayList<InsuranceListItem>()

    companion object {
        fun newInstance(): PersonalIntroductionFragment {
            val args = Bundle()

            val fragment = PersonalIntroductionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater.context)
    }

    fun createView(context: Context): View {
        // The apply block stores the new view in mView before returning it.
        return InsuranceIntroductionView(context,).apply {
            mView = this
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // onSubmit runs before super.onDestroyView, while the view still exists.
        presenter.onSubmit()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUp(view: View) {
        Logger.log("$TAG , setUp")
        // Clearing first keeps repeated setUp calls from duplicating entries.
        items.clear()
        items.add(InsuranceListItem(id = 3, name = getString(R.string.travel_insurance), iconDrawable = R.drawable.ic_insurance))
        items.add(InsuranceListItem(id = 1, name = getString(R.string.life_insurance), iconDrawable = R.drawable.ic_loan))
        mView.setListData(items)
        // The position i indexes items, so the view's list must stay in the same order as items.
        mView.setOnItemClickListener { _, i ->
            val id = items[i].id
        }
    }


}
