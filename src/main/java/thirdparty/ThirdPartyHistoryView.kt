/*
 * Receives the tables ThirdPartyHistoryPresenter loads, one method per table. Each is called with
 * a non-null list, which may be empty, on the UI scheduler.
 */
package thirdparty

import app.base.view.BaseView
import app.insurance3.Damage
import app.insurance3.ThirdPartyDiscount

/** The former policy's step: the discount and damage-count tables it offers. */
interface ThirdPartyHistoryView : BaseView {
    fun showThirdPartyDiscounts(thirdPartyDiscount: ArrayList<ThirdPartyDiscount>)
    fun showDriverDamageDiscounts(driverDamageDiscount: ArrayList<ThirdPartyDiscount>)
    fun showThirdPartyFinancialDamages(thirdPartyFinancialDamage: ArrayList<Damage>)
    fun showThirdPartyLifeDamages(thirdPartyLifeDamage: ArrayList<Damage>)
    fun showDriverLifeDamages(driverLifeDamage: ArrayList<Damage>)
}
