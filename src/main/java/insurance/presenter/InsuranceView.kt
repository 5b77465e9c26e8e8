/*
 * Lists the callbacks the insurance presenter uses to show zones and districts and to report
 * submission and upload results.
 */
package insurance.presenter

import app.base.view.BaseView
import app.insurance3.InsuranceDistrict
import app.insurance3.InsuranceZone

interface InsuranceView : BaseView {

  fun showCities(cities: ArrayList<InsuranceZone>)

  fun onInsuranceSubmitted()

  fun showDistricts(items: ArrayList<InsuranceDistrict>)

  /**
   * index is the value given to uploadDocument; uploaded is true only for a successful response.
   */
  fun onPictureUploaded(uploaded: Boolean, index: Int)

}
