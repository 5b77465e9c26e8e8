/*
 * Handles a body-insurance request form. It loads city zones from the server, builds a fixed list
 * of districts locally, uploads document images and submits the recipient details. Each network
 * call follows the same path: it shows loading, applies the scheduler transformer, adds the
 * subscription to compositeDisposable and reports through view callbacks. The view is nullable, so
 * when none is attached the loading and result calls are skipped.
 */
package app.insurance2

import app.data.DataManager
import app.insurance3.InsuranceDistrict
import app.model.bodyrecipient.BodyRecipientInfoRequest
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.api.ResponseObserver
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import thirdparty.ZonesResponse
import app.insurance.model.InsuranceResponse

class BodyInsurancePresenterImpl<V : BodyInsuranceView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BodyInsurancePresenter<V> {

    override fun loadCities(code: Int) {
        view?.showLoading()
        // The subscription is held in the shared compositeDisposable together with those of the
        // other calls.
        compositeDisposable.add(
            dataManager
                .getBodyZones(code)
                .compose(schedulerProvider.scheduler())
                .subscribeWith(object : ResponseObserver<ZonesResponse>(view) {
                    override fun onSuccessResponse(response: ZonesResponse?) {
                        view?.hideLoadingDialog()
                        // A null or unsuccessful response only hides the loading. A successful one
                        // must carry data.zones, because `!!` throws on null.
                        if (response != null && response.isSuccess) {
                            view?.showCities(response.data?.zones!!)
                        }
                    }
                })
        )
    }

    override fun loadRegions() {
        val insuranceDistricts = ArrayList<InsuranceDistrict>()
        var j = 0
        // j++ compares before it increments. 0<22 adds district 1, and so on until 21<22 adds
        // district 22, then 22<22 stops. The result is 22 districts numbered 1 to 22.
        while (j++ < 22) {
            // Each label is the same fixed text followed by its number. No request is made, and
            // the list reaches the view at once.
            insuranceDistricts.add(InsuranceDistrict(j, "منطقه $j"))
        }
        view?.showRegions(insuranceDistricts)
    }

    override fun uploadDocument(type: Int, realPath: String, requestId: Int) {
        val file = File(realPath)
        // asRequestBody reads the file only when the body is written. A missing or unreadable path
        // therefore fails during the upload and reaches onError rather than throwing here.
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The part is named "picture" and carries the file's own name. The same body is also
        // passed to uploadBodyDocument on its own.
        val picture: MultipartBody.Part =
            MultipartBody.Part.createFormData("picture", file.name, requestFile)
        view?.showLoading()
        compositeDisposable.add(
            dataManager
                .uploadBodyDocument(type, requestId, picture, requestFile)
                .compose(schedulerProvider.scheduler())
                .subscribeWith(object : ResponseObserver<InsuranceResponse>(view) {
                    override fun onSuccessResponse(it: InsuranceResponse?) {
                        view?.hideLoadingDialog()
                        if (it != null && it.isSuccess) {
                            it.info?.let { view?.showWarning(it) }
                            // requestId is handed back unchanged as the requestCode of
                            // onPictureUploaded.
                            view?.onPictureUploaded(true, requestId)
                        } else {
                            // A null or unsuccessful response shows the image validation error and
                            // reports failure for this requestId.
                            view?.showErrorCode(R.string.insurance_validation_image)
                            view?.onPictureUploaded(false, requestId)
                        }
                    }

                    // After the base error handling, a failure is also reported for the same
                    // requestId. The view therefore hears back on both the success and the error
                    // path.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view?.onPictureUploaded(false, requestId)
                    }
                })
        )
    }

    override fun submitInsurance(bodyInsuranceInfo: BodyInsuranceInfo) {
        // Each `!!` below (receiptId, district, city, isExpress, visitTime, dayTime) needs a
        // non-null value. A null throws before showLoading, so no request is sent and no loading
        // is shown.
        val request = BodyRecipientInfoRequest()
        request.receiptId = bodyInsuranceInfo.receiptId!!
        request.birthday = bodyInsuranceInfo.birthdayStr
        request.name = bodyInsuranceInfo.name
        request.gender = bodyInsuranceInfo.gender
        request.mobilePhone = bodyInsuranceInfo.mobileNumber
        request.homePhone = bodyInsuranceInfo.landNumber
        request.district = (
            bodyInsuranceInfo.district?.id!!
        )
        request.address = bodyInsuranceInfo.address
        request.cityId = bodyInsuranceInfo.city?.id!!
        request.isExpress = bodyInsuranceInfo.isExpress!!
        request.visitTimeId = (
            bodyInsuranceInfo.visitTime?.id!!
        )
        // dayTime supplies deliveryTimeId.
        request.deliveryTimeId = (
            bodyInsuranceInfo.dayTime?.id!!
        )
        request.visitorAddress = bodyInsuranceInfo.visitorAddress
        request.policyAddress = bodyInsuranceInfo.policyAddress
        request.description = bodyInsuranceInfo.userDescription
        request.email = bodyInsuranceInfo.userEmail
        view?.showLoading()
        compositeDisposable.add(
            dataManager.submitBodyRecipient(request)
                .compose(schedulerProvider.scheduler())
                .subscribeWith(object : ResponseObserver<InsuranceResponse>(view) {
                    // Only a successful response reaches the view: its info is shown as a warning,
                    // then onInsuranceSubmitted is called. Otherwise this observer only hides the
                    // loading.
                    override fun onSuccessResponse(response: InsuranceResponse?) {
                        view?.hideLoadingDialog()
                        if (response != null && response.isSuccess) {
                            response.info?.let { view?.showWarning(it) }
                            view?.onInsuranceSubmitted()
                        }
                    }
                })
        )
    }
}
