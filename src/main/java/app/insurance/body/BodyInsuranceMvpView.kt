/*
 * View contract receiving covers from a body insurance inquiry.
 */
package app.insurance.body

import app.base.view.BaseView
import app.model.bodyrecipient.BodyInsuranceInvoice

interface BodyInsuranceMvpView :BaseView{
    fun showCovers(covers: ArrayList<BodyInsuranceInvoice>)
}
