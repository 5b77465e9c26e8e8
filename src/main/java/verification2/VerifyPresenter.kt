/*
 * Reacts when the main screen attaches and when update-check results arrive, keeping the update
 * link, version and prompt count in the data manager's settings. Because lastResponse is set
 * before any checks, handleResult acts only until it has stored a non-null result.
 */
package verification2

import userdata.Account
import app.data.DataManager
import app.main.MainView
import app.network.UserInfoResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import update.UpdateResult

class VerifyPresenter<V : MainView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), VerifyView<V> {

    var lastResponse: UpdateResult? = null

    override fun onViewAttached(view: V?) {
        super.onViewAttached(view)
        // Signed-in users outside server mode get dismissDialog; in server mode the phone and
        // number are shown; a guest outside server mode gets nothing.
        if (!dataManager.isServerMode && !dataManager.isGuest) {
            this.view?.dismissDialog()
        } else {
            if (dataManager.isServerMode)
                this.view?.showAlert(dataManager.userPhone, dataManager.userInfo?.number)
        }

    }

    override fun handleResult(e: UpdateResult?) {

        if (lastResponse != null) return /** Request Update dialog only once */

        lastResponse = e

        if (e != null && e.isSuccess) {
            val settings = dataManager.setting
            if (e.data?.info?.isUpdateAvailable == true) {
                settings.link = e.data?.info?.link
                settings.version = e.data?.info?.version

                /** Check if update is forced */
                if (e.data?.info?.isForced == true) {
                    view?.hideItem(e)

                } else if (settings.attempts >= 2) {
                    // Example: with attempts at 0 or 1 the optional update is shown and the count
                    // rises to 1 or 2; from 2 on, showCount(1) runs and the count stays.
                    view?.showCount(1)

                } else {
                    settings.attempts = settings.attempts + 1
                    view?.showItem(e)

                }

            } else {
                settings.link = null
                settings.version = null
                settings.attempts = 0

            }

            // Settings are saved only for a successful result, but a failed non-null result still
            // blocks later calls through lastResponse.
            dataManager.saveSetting(settings)
        }
    }

    override fun onReceiptReceived(response: UserInfoResponse?) {
        super.onReceiptReceived(response)
        view?.showList(response?.user)
    }

    override fun getWalletInfo(): Account? {
        view?.showAlert(dataManager.userPhone, dataManager.userInfo?.number)
        view?.showList(dataManager.userInfo)
        return super.getWalletInfo()
    }

}
