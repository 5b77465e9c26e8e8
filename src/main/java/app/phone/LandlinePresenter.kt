/*
 * Fetches the user's bills and shows only the landline ones as a list of input events, and
 * inquires bills for a typed phone number. Both requests first ask the view for wallet info,
 * observe on the UI scheduler and add their subscription to the composite disposable given to the
 * constructor. Results reach the view only through the ResponseObserver success callback.
 * detachView does nothing for logged-out users; otherwise it clears the data manager cache and
 * then starts loadLandlineNumbers again.
 */
package app.phone

import app.api.ResponseObserver
import app.data.DataManager
import bill.BillsResponse
import bill.PhoneSearchResponse
import bill.SavedBill
import user.InputEvent
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.R

/**
 * Loads the user's saved landline numbers and inquires phone bills by phone number,
 * giving feedback to the view.
 */
internal class LandlinePresenter<V : PhoneNumberMvpView> constructor(
        dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), InquiryMvpPresenter<V> {

    private var savedMciBills: ArrayList<SavedBill>
    private var savedLandlineBills: ArrayList<SavedBill>

    init {
        savedMciBills = ArrayList()
        savedLandlineBills = ArrayList()
    }


    override fun detachView() {
        if (!dataManager.isLoggedIn)
            return
        // With no account id, the MCI list is replaced by a new empty list; the landline list is
        // kept.
        if (dataManager.account?.id == null) {
            savedMciBills = ArrayList()
        }
        dataManager.clearCache()
        loadLandlineNumbers()
    }


    fun loadLandlineNumbers() {
        view?.getWalletInfo()

        compositeDisposable.add(dataManager.userBills
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<BillsResponse>(view) {
                    override fun onSuccess(response: BillsResponse?) {

                        // Only bills whose type is exactly "landline" are kept, and each becomes
                        // an InputEvent labelled with its province name and carrying the bill id
                        // as rigType. A landline bill without details or province makes the
                        // non-null assertion throw inside onSuccess.
                        val d = response?.data?.bills
                                ?.filter { it.type == "landline" }
                                ?.map {
                                    InputEvent(it.details?.province!!.name,
                                            rigType = it.id)
                                }

                        // d is null when the response, its data or its bills are missing; the view
                        // then gets an empty list, so showPhoneNumbers runs in both cases, always
                        // with an empty second list and an empty string.
                        if (d != null)
                            view?.showPhoneNumbers(ArrayList(d),
                                    ArrayList(), "")
                        else
                            view?.showPhoneNumbers(ArrayList(),
                                    ArrayList(), "")
                        view?.showLoading()
                    }
                })
        )

    }

    override fun inquire(phoneNumber: String) {
        view?.getWalletInfo()

        compositeDisposable.add(dataManager.inquirePhoneBillByNumber(phoneNumber)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<PhoneSearchResponse>(view) {
                    override fun onSuccess(response: PhoneSearchResponse?) {
                        view?.showLoading()
                        // A null or empty item list shows the internet_connection_failed message
                        // instead of bills, and the empty state is not hidden.
                        if (!response?.data?.items.isNullOrEmpty()) {
                            view?.showBills(response?.data?.items!!)
                            view?.hideEmptyState()
                            view?.onBillsShown()
                        } else
                            view?.showErrorCode(R.string.internet_connection_failed)
                    }
                })
        )
    }
}
