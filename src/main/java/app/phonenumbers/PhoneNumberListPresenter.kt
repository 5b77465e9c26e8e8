/*
 * Returns the stored account from the data manager. The base presenter is bound to BaseView, while
 * the class implements PhoneNumberListView<V> for whatever V the caller picks.
 */
package app.phonenumbers

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import app.base.view.BaseView
import userdata.Account

class PhoneNumberListPresenter<V>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable)
    : BasePresenter<BaseView>(dataManager, schedulerProvider, compositeDisposable), PhoneNumberListView<V> {

    override fun getPhoneNumbers(): Account? {
        // Passes dataManager.account through unchanged, so a null account reaches the caller as
        // null.
        return dataManager.account
    }
}
