/*
 * Exposes the given DataPresenterImpl for InsuranceContract as its DataPresenter interface,
 * returning the same instance.
 */
package app.presenter.provider

import app.insurance.base.DataPresenter
import app.insurance.base.DataPresenterImpl
import app.insurance.contract.InsuranceContract

class PresenterModule {

    fun providePresenter(presenter: DataPresenterImpl<InsuranceContract>): DataPresenter<InsuranceContract> = presenter

}
