/*
 * Declares the view callbacks for showing an account's terms detail and a list of credit-terms
 * items.
 */
package credit.terms.view

import userdata.Account
import app.base.view.BaseView
import app.markup.MarkupResponse

interface CreditTermsView : BaseView {
    fun showTermsDetail(account: Account?)
    fun showCreditTerms(list: ArrayList<MarkupResponse.MarkupItem>)
}
