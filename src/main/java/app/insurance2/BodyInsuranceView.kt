/*
 * Callbacks the body-insurance presenter uses to return cities, districts, per-request upload
 * outcomes and submission completion to the screen.
 */
package app.insurance2

import app.base.view.BaseView
import app.insurance3.InsuranceDistrict
import app.insurance3.InsuranceZone
import java.util.ArrayList

interface BodyInsuranceView : BaseView {

    fun showCities( cities: ArrayList<InsuranceZone>)

    fun showRegions( regions: ArrayList<InsuranceDistrict>)

    fun onPictureUploaded(state: Boolean, requestCode: Int)

    fun onInsuranceSubmitted()

}
