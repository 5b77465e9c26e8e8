package insurance.presenter

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo

interface InsurancePresenter<V : InsuranceView> : MvpPresenter<V> {

  fun loadCities(provinceId: Int)

  fun submitInsurance(info: ThirdPartyInsuranceInfo)

  fun loadDistricts()


  /**
   * The index is handed back unchanged with the upload result, so the caller can tell which
   * picture finished.
   */
  fun uploadPicture(documentType: Int, realPath: String, index: Int)
}
