/*
 * Saves a new name for the signed-in user. changeName checks login, sends the name as a one-entry
 * map, and handles the reply on the ui() scheduler. On success it shows the server's message,
 * writes the name into the cached account and finishes the view two seconds later. The
 * subscription is held in compositeDisposable. Every view call goes through the nullable view, so
 * a detached view is skipped.
 */
package app.changename

import android.os.Handler
import app.api.ResponseObserver
import app.data.DataManager
import app.network.InfoResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import editname.ChangeNameView
import ir.mimelin.android.Base
import ir.mimelin.android.R

class ChangeNamePresenter<V : ChangeNameView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), ChangeNameContract<V> {

    override fun changeName(fullname: String) {
        // A user who is not logged in gets the login dialog, and no request is sent.
        if (!dataManager.isLoggedIn) {
            view?.showLoading()
            view?.showMustLoginDialog()
            return
        }
        view?.getWalletInfo()

        val data = hashMapOf<String, String>()
        data["name"] = fullname

        compositeDisposable.add(dataManager
                .updateUserInfo(data)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<InfoResponse>(view) {

                    override fun onSuccess(response: InfoResponse?) {
                        view?.showLoading()
                        response?.apply {
                            if (isSuccess()) {
                                // When the reply carries no info, the stored success text is shown
                                // instead.
                                view?.showNotFound(getInfo() ?: Base.get().getString(R.string.successfully_saved))
                                // The cached account is edited and then stored back, so later
                                // reads see the new name. If no account is stored, null is written
                                // back.
                                val account = dataManager.account
                                account?.apply {
                                    this.name = fullname
                                }


                                dataManager.account = account
                                // Handler() binds to the looper of the thread running onSuccess.
                                // finishView reads view only when the 2000 ms delay ends.
                                Handler().postDelayed({ finishView(this@ChangeNamePresenter) }, 2000)
                            }
                        }
                    }


                })
        )

    }

    private fun finishView(presenter: ChangeNamePresenter<V>) {
        presenter.view?.finish()
    }

    /**
     * The screen's load step: shows the stored account with the signed-in phone (onSubmit lets the
     * view go).
     */
    override fun detachView() {
        val account = dataManager.account
        view?.showUserInfo(account, dataManager.userPhone)
    }
}
