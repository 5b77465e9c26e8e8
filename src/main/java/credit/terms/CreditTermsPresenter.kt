/*
 * Declares the presenter contract for loading credit-terms markup.
 */
package credit.terms

import app.credit.increase.IncreaseCreditView
import app.presenter.base3.MvpPresenter

interface CreditTermsPresenter<V : IncreaseCreditView> : MvpPresenter<V> {

    fun loadCreditTerms()
}
