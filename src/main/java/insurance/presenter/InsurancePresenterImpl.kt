/*
 * Drives the third-party insurance form. It loads zones for a province from the DataManager, fills
 * the district list locally, submits the filled form, and uploads document images. Each network
 * call first calls view.getWalletInfo(), composes the ioToMainSingle transformer from
 * schedulerProvider, and adds its subscription to compositeDisposable. Results reach the view only
 * through InsuranceView callbacks.
 */
package insurance.presenter

import app.api.ResponseObserver
import app.data.DataManager
import thirdparty.ZonesResponse
import app.insurance.model.InsuranceResponse
import app.insurance3.InsuranceDistrict
import app.insurance3.PartyRecipientInfoRequest
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class InsurancePresenterImpl<V : InsuranceView> (
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager,schedulerProvider,compositeDisposable),InsurancePresenter<V>{


    /**
     * مناطق TP را لود میکنیم
     */
    override fun loadReceiptData(provinceId: Int) {
        view?.getWalletInfo()
        val disposable = dataManager
            .getThirdPartyZones(provinceId)
            .compose(schedulerProvider.ioToMainSingle<ZonesResponse>())
            .subscribeWith(object : ResponseObserver<ZonesResponse>(view) {
                override fun onSuccess(resp: ZonesResponse?) {
                    view?.showLoading()
                    // A null or unsuccessful response shows no cities and no error from this
                    // method.
                    if (resp != null && resp.isSuccess) {
                        view?.showCities(resp.data?.zones!!)
                    }

                }
            })

        compositeDisposable.add(disposable)
    }

    /**
     * ثبت اطلاعات بیمه
     */
    override fun submitInfo(mInfo: ThirdPartyInsuranceInfo) {
        val request = PartyRecipientInfoRequest()
        // mInfo.receiptId must be set before calling; a null value throws NullPointerException
        // here, before any request is sent.
        request.receiptId = mInfo.receiptId!!
        request.birthday = mInfo.birthdayStr
        request.name = mInfo.name
        request.gender = mInfo.gender
        request.mobilePhone = mInfo.mobileNumber
        request.homePhone = mInfo.landNumber
        // Missing district, city or delivery time becomes id 0 and a missing isExpress becomes
        // false; for example, with no city chosen the request carries cityId 0.
        request.district = mInfo.district?.id ?: 0
        request.address = mInfo.address
        request.cityId = mInfo.city?.id ?: 0
        request.isExpress = mInfo.isExpress ?: false
        request.deliveryTimeId = mInfo.dayTime?.id ?: 0
        request.policyAddress = mInfo.policyAddress
        request.description = mInfo.userDescription
        request.email = mInfo.userEmail
        view?.getWalletInfo()
        val disposable = dataManager
            .submitThirdPartyRecipient(request)
            .compose(schedulerProvider.ioToMainSingle<InsuranceResponse>())
                .subscribeWith(object : ResponseObserver<InsuranceResponse>(view) {
                override fun onSuccess(resp: InsuranceResponse?) {
                    view?.showLoading()
                    // On success any info text is shown as a warning before onInsuranceSubmitted;
                    // an unsuccessful response has no further effect.
                    if (resp != null && resp.isSuccess) {
                        resp.info?.let { view?.showWarning(it) }
                        view?.onInsuranceSubmitted()
                    }


                }

            })

        compositeDisposable.add(disposable)
    }

    /**
     * لود مناطق بیمه
     */
    override fun loadData() {
        // Builds districts 1 to 22 locally, each labelled with its number in Persian digits, and
        // sends them to the view without a network call.
        val hashMap = ArrayList<InsuranceDistrict>()
        hashMap.add(InsuranceDistrict(1,"منطقه ۱"))
        hashMap.add(InsuranceDistrict(2,"منطقه ۲"))
        hashMap.add(InsuranceDistrict(3,"منطقه ۳"))
        hashMap.add(InsuranceDistrict(4,"منطقه ۴"))
        hashMap.add(InsuranceDistrict(5,"منطقه ۵"))
        hashMap.add(InsuranceDistrict(6,"منطقه ۶"))
        hashMap.add(InsuranceDistrict(7,"منطقه ۷"))
        hashMap.add(InsuranceDistrict(8,"منطقه ۸"))
        hashMap.add(InsuranceDistrict(9,"منطقه ۹"))
        hashMap.add(InsuranceDistrict(10,"منطقه ۱۰"))
        hashMap.add(InsuranceDistrict(11,"منطقه ۱۱"))
        hashMap.add(InsuranceDistrict(12,"منطقه ۱۲"))
        hashMap.add(InsuranceDistrict(13,"منطقه ۱۳"))
        hashMap.add(InsuranceDistrict(14,"منطقه ۱۴"))
        hashMap.add(InsuranceDistrict(15,"منطقه ۱۵"))
        hashMap.add(InsuranceDistrict(16,"منطقه ۱۶"))
        hashMap.add(InsuranceDistrict(17,"منطقه ۱۷"))
        hashMap.add(InsuranceDistrict(18,"منطقه ۱۸"))
        hashMap.add(InsuranceDistrict(19,"منطقه ۱۹"))
        hashMap.add(InsuranceDistrict(20,"منطقه ۲۰"))
        hashMap.add(InsuranceDistrict(21,"منطقه ۲۱"))
        hashMap.add(InsuranceDistrict(22,"منطقه ۲۲"))
        view?.showDistricts(hashMap)
    }

    /**
     * اپلود تصویر
     */
    override fun uploadDocument(documentType: Int, realPath: String, index: Int) {
        val file = File(realPath)
        // The image is sent as form field "picture" under the file's own name; the same request
        // body is also passed separately to the upload call.
        val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("picture", file.name, requestBody)
        view?.getWalletInfo()
        val disposable = dataManager
                .uploadThirdPartyDocument(documentType, index, part, requestBody)
                .compose(schedulerProvider.ioToMainSingle<InsuranceResponse>())
                .subscribeWith(object : ResponseObserver<InsuranceResponse>(view) {
                    // After the base error handling, the view is told the upload at index failed,
                    // so a network error and an unsuccessful response both end in
                    // onPictureUploaded(false, index).
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view?.onPictureUploaded(false,index)
                    }
                    override fun onSuccess(resp: InsuranceResponse?) {
                        view?.showLoading()
                        // Either branch reports the same index that was passed in, so the view can
                        // update that document slot.
                        if (resp != null && resp.isSuccess) {
                            resp.info?.let { view?.showWarning(it) }
                            view?.onPictureUploaded(true,index)
                        }
                        else{
                            view?.showErrorCode(R.string.txt_upload_error)
                            view?.onPictureUploaded(false,index)
                        }
                    }
                })

        compositeDisposable.add(disposable)
    }

}
