/*
 * Fragment showing two insurance types in an InsuranceIntroductionView. onCreateView builds that
 * view through createView and keeps it in mView, and setUp then fills it, so setUp must run after
 * view creation or mView is uninitialized. The items list backs both the shown rows and the click
 * listener, which looks up an item's id by its position. Destroying the view calls
 * presenter.onSubmit(), so presenter must be assigned before that.
 */
package app.insurance4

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

class InsuranceIntroFragment : BaseFragment() {

  private val tag = "HealthyIntroductionFragment"
  lateinit var presenter: InsurancePresenter<BaseView>
  private lateinit var mView: InsuranceIntroductionView

  /**
   * Rebuilt on every setUp call; the clear() there stops repeated calls from adding the same
   * entries twice.
   */
  private var items = ArrayList<InsuranceListItem>()

  fun createView(context: Context): View {
    mView = InsuranceIntroductionView(context)

    return mView
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
  }

  override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
    return createView(inflater.context)
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    presenter.onSubmit()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
  }

  override fun setUp(view: View) {
    Logger.log("$tag , setUp")

    items.clear()
    // Insertion order sets the positions: position 0 has id 3 and position 1 has id 1.
    items.add(
        InsuranceListItem(
            id = 3,
            name = getString(R.string.suplementary_insurance),
            iconDrawable = R.drawable.ic_hospital_group
        )
    )
    items.add(
        InsuranceListItem(
            id = 1,
            name = getString(R.string.social_insurance),
            iconDrawable = R.drawable.ic_social_insurance
        )
    )
    mView.setListData(items)
    mView.setOnItemClickListener { _, position ->
      val id = items[position].id
      when (id) {

      }
    }
  }

  companion object {
    fun newInstance(): InsuranceIntroFragment {
      val bundle = Bundle()
      val fragment = InsuranceIntroFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
