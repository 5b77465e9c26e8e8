package app.presenter7

import app.api.ResponseObserver
import app.base.view.BaseView
import app.data.DataManager
import app.identity.IdentityVerificationView
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * BasePresenter with the PresenterProvider type; it submits the identity verification that the
 * review step shows.
 */
class DataPresenter<V : BaseView>(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PresenterProvider<V> {

    /**
     * PUT user/verification with the request as a multipart form; the answer (the verification as
     * the server now holds it) goes to the view.
     */
    override fun submit(request: IdentityVerificationRequest) {
        view?.showLoading()
        compositeDisposable.add(
            dataManager.submitIdentityVerification(multipart(request))
                .compose(schedulerProvider.ioToMainSingle())
                .subscribeWith(object : ResponseObserver<IdentityVerificationResponse>(view) {
                    override fun onResponse(response: IdentityVerificationResponse?) {
                        (this@DataPresenter.view as? IdentityVerificationView)?.showVerification(response)
                    }
                })
        )
    }

    /**
     * The request's fields as form parts under their own names; the picture goes as a file part
     * when it names a file on this device, and as its text (a URL the server gave) otherwise.
     */
    private fun multipart(request: IdentityVerificationRequest): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("firstName", request.firstName)
            .addFormDataPart("lastName", request.lastName)
            .addFormDataPart("nationalCode", request.nationalCode)
            .addFormDataPart("shebaNumber", request.shebaNumber)
            .addFormDataPart("phone", request.phone)
            .addFormDataPart("email", request.email)
        request.image?.let { image ->
            val file = File(image.removePrefix("file://"))
            if (file.isFile) {
                builder.addFormDataPart("image", file.name, file.asRequestBody("image/*".toMediaType()))
            } else {
                builder.addFormDataPart("image", image)
            }
        }
        return builder.build()
    }
}
