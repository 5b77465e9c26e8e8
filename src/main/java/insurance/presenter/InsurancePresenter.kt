/*
 * Declares the insurance screen's presenter operations for zones, districts, submission and
 * document upload.
 */
package insurance.presenter

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo

interface InsurancePresenter<V : InsuranceView> : MvpPresenter<V> {

  /**
   * The default attach simply delegates to onViewAttached.
   */
  fun onAttach(view: V) = onViewAttached(view)

  fun loadReceiptData(provinceId: Int)

  fun submitInfo(info: ThirdPartyInsuranceInfo)

  override fun loadData()


  fun uploadDocument(documentType: Int, realPath: String, index: Int)
}
