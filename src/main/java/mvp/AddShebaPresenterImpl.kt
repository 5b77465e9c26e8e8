package mvp

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import sheba.AddShebaView
import wallet.CardInfo

class AddShebaPresenterImpl<V : AddShebaView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AddShebaPresenter<V> {

    /** Adds (POST) or, for an edit, updates (PUT) the entry; the screen hears of it once the server has it. */
    override fun submitIban(item: CardInfo, isEdit: Boolean) {
        val iban = item.iban ?: ""
        val firstName = item.firstName ?: ""
        val lastName = item.lastName ?: ""
        val bank = item.bankName ?: ""
        val request = if (isEdit) dataManager.updateBankIban(iban, firstName, lastName, bank)
        else dataManager.addBankIban(iban, firstName, lastName, bank)
        call(request) { response -> if (response?.isSuccess() == true) view?.onIbanSaved(item) }
    }
}
