/*
 * Returns the given CreditTermsPresenterImpl as its CreditTermsPresenter interface for an
 * IncreaseCreditView, as the same reference.
 */
package app.presenter4

import app.credit.increase.IncreaseCreditView
import credit.terms.CreditTermsPresenter
import credit.terms.CreditTermsPresenterImpl

class PresenterProvider{
    fun providePresenter(presenter: CreditTermsPresenterImpl<IncreaseCreditView>): CreditTermsPresenter<IncreaseCreditView> {
        return presenter
    }
}
