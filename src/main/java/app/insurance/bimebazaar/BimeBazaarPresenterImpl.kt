/*
 * Turns each BimeBazaarMvpPresenter call into at most one DataManager request and hands the
 * unwrapped result to the matching BimeBazaarView method. Request objects are flattened with
 * toRequestMap before sending. Responses are unwrapped through data or getData(), and a null at
 * any step ends the chain without calling the view. Error handling is left to ResponseObserver,
 * which receives view at subscription time. Only finalizeCarInsurance overrides onError and passes
 * hideLoading = false. Navigation targets and fragments given by the caller are captured in the
 * observer and returned to the view with the result.
 */
package app.insurance.bimebazaar

import androidx.navigation.NavDirections
import app.api.ResponseObserver
import app.data.DataManager
import app.insurance.offer.OfferData
import app.insurance.offer.ThirdPartyInitializeRequest
import app.insurance.offer.ThirdPartyOfferRequest
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import carbodyinit.CarBodyInitializeRequest
import carbody.CarBodyInitializeResponse
import carbodyoffer.CarBodyOfferRequest
import carbodyoffer.CarBodyOffersResponse
import bime.CitiesResponse
import bime.DeliveryOptionsResponse
import bime.PaymentResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import java.io.File
import insurance.CarInsuranceFinalizeResponse
import myinsurance.MyInsurancesResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.withdrawal.PaymentUrlResponse
import bimeconfig.CarBodyConfigResponse
import app.insurance.offer.ThirdPartyOfferResponse
import app.insurance.offer.ThirdPartyInitializeResponse

/**
 * Every request is added to compositeDisposable, subscribed on the io scheduler and observed on the
 * main thread, and reports through view, which may be null by the time a response arrives.
 */
class BimeBazaarPresenterImpl(
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
    dataManager: DataManager
) : BasePresenter<BimeBazaarView>(dataManager, schedulerProvider, compositeDisposable),
    BimeBazaarMvpPresenter {

    /**
     * Requests the cities list and passes the whole CitiesResponse, not just its data, to
     * showInsuranceDetails. loadDeliveryOptions calls the same endpoint but forwards only data.
     */
    override fun loadInitialData() {
        compositeDisposable.add(
            dataManager.getBimeCities().subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<CitiesResponse>(view) {
                    override fun onSuccess(response: CitiesResponse?) {
                        response?.let { result ->
                            view?.showInsuranceDetails(result)
                        }
                    }
                }))
    }

    /**
     * Sends getDeliveryTimes(identifier, city) and forwards the data list with direction to
     * showCities.
     */
    override fun loadOffersByCity(identifier: String, city: String, direction: NavDirections) {
        compositeDisposable.add(dataManager.getDeliveryTimes(identifier, city)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<DeliveryOptionsResponse>(view) {
                override fun onSuccess(response: DeliveryOptionsResponse?) {
                    response?.let { result ->
                        result.data?.let {
                            view?.showCities(it, direction)
                        }
                    }
                }
            }))
    }

    /**
     * Combines the caller's third-party request with a Company built from the chosen offer's name,
     * URL name and logo. The result is one ThirdPartyInitializeRequest.
     */
    override fun createThirdPartyOrder(
        direction: NavDirections,
        offerData: OfferData,
        thirdPartyRequest: ThirdPartyOfferRequest
    ) {
        // The combined request is flattened by toRequestMap, and that map is the only argument
        // getBimeThirdPartyCar receives.
        compositeDisposable.add(
            dataManager.getBimeThirdPartyCar(
                ThirdPartyInitializeRequest(
                    thirdPartyRequest,
                    Company(
                        offerData.getCompanyName(),
                        offerData.getCompanyUrlName(),
                        logo = offerData.getCompanyLogo()
                    )
                ).toRequestMap()
            )
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ThirdPartyInitializeResponse>(view) {
                    // getData() yields the Transaction that showOrderTransaction expects, and it
                    // is shown with the caller's direction.
                    override fun onSuccess(response: ThirdPartyInitializeResponse?) {
                        response?.let { result ->
                            result.getData()?.let {
                                view?.showOrderTransaction(it, direction)
                            }
                        }
                    }
                })
        )
    }

    /**
     * The offer request is sent as a map, and the returned offer list is shown with the untouched
     * direction and fragment, either of which may be null.
     */
    override fun requestCarBodyOffers(
        direction: NavDirections?,
        fragment: CarBodyOffersFragment?,
        carBodyOfferRequest: CarBodyOfferRequest
    ) {
        compositeDisposable.add(
            dataManager.getBimeCarBodyOffers(carBodyOfferRequest.toRequestMap())
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<CarBodyOffersResponse>(view) {
                    override fun onSuccess(response: CarBodyOffersResponse?) {
                        response?.let { result ->
                            result.data?.let {
                                view?.showCarBodyOffers(direction, fragment, it)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Loads the invoice for identifier through getBimeCarInvoice and shows its data with direction
     * through showPaymentInfo.
     */
    override fun requestPaymentInfo(
        direction: NavDirections,
        identifier: String
    ) {
        compositeDisposable.add(dataManager.getBimeCarInvoice(identifier)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<PaymentResponse>(view) {
                override fun onSuccess(response: PaymentResponse?) {
                    response?.let { result ->
                        result.data?.let {
                            view?.showPaymentInfo(direction, it)
                        }
                    }
                }
            })
        )
    }

    /**
     * Sends the file as a single multipart form part named file. The part is always labelled
     * image.png and typed application/octet-stream, whatever the file's real name or format.
     */
    override fun uploadImage(file: File) {

        val mediaType = "application/octet-stream".toMediaTypeOrNull()

        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        // An OkHttp body created from a File reads the file when the request is written, so the
        // file must still exist when the io thread sends it.
        val request = builder.addFormDataPart(
            "file",
            "image.png",
            RequestBody.create(mediaType, file)
        ).build()

        compositeDisposable.add(dataManager.uploadBimeFile(request).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<FileUploadResponse>(view) {
                // Only the Data part of FileUploadResponse reaches showUploadedImage. A null
                // response or null data shows nothing.
                override fun onSuccess(response: FileUploadResponse?) {
                    response?.data?.let {
                        view?.showUploadedImage(it)
                    }
                }
            })
        )
    }

    /**
     * Calls getBimePayment for identifier and passes the whole PaymentUrlResponse to
     * showInsuranceInfo. requestPaymentInfo uses getBimeCarInvoice instead.
     */
    override fun fetchInsuranceByIdentifier(identifier: String) {
        compositeDisposable.add(dataManager.getBimePayment(identifier)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<PaymentUrlResponse>(view) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    response?.let {
                        view?.showInsuranceInfo(it)
                    }
                }
            })
        )

    }

    /**
     * Posts the offer request map and hands the full ThirdPartyOfferResponse, not its data, to
     * showThirdPartyOffer, and direction may be null.
     */
    override fun requestThirdPartyOffer(
        request: ThirdPartyOfferRequest,
        direction: NavDirections?
    ) {
        compositeDisposable.add(
            dataManager.getBimeThirdPartyOffers(request.toRequestMap())
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ThirdPartyOfferResponse>(view) {
                    override fun onSuccess(response: ThirdPartyOfferResponse?) {
                        response?.let { result ->
                            view?.showThirdPartyOffer(result, direction)
                        }
                    }
                })
        )
    }

    /**
     * isCarBody picks the endpoint: true calls completeBimeCarOrder and false calls
     * updateBimeCarOrder. Both get the same request map and are read as
     * CarInsuranceFinalizeResponse.
     */
    override fun finalizeCarInsurance(
        direction: NavDirections,
        request: CarInsuranceFinalizeRequest,
        isCarBody: Boolean
    ) {
        compositeDisposable.add(
            (if (isCarBody) dataManager.completeBimeCarOrder(request.toRequestMap()) else dataManager.updateBimeCarOrder(
                request.toRequestMap()
            ))
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(object :
                    ResponseObserver<CarInsuranceFinalizeResponse>(view, hideLoading = false) {
                    // The base error handling runs first and showLoading is called after it, so on
                    // failure the last loading call made here is a show. This observer is also
                    // created with hideLoading = false.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view?.showLoading()
                    }

                    // The finalized Transaction is shown with direction, and a null response or
                    // null data skips the view.
                    override fun onSuccess(response: CarInsuranceFinalizeResponse?) {
                        response?.let { result ->
                            result.data?.let {
                                view?.showFinalizedTransaction(direction, it)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Uses the same getBimeCities request as loadInitialData but forwards only its data, together
     * with the requesting fragment, to showDeliveryOptions.
     */
    override fun loadDeliveryOptions(deliveryOptionsFragment: DeliveryOptionsFragment) {
        compositeDisposable.add(dataManager.getBimeCities().subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<CitiesResponse>(view) {
                override fun onSuccess(response: CitiesResponse?) {
                    response?.data?.let {
                        view?.showDeliveryOptions(it, deliveryOptionsFragment)
                    }
                }
            })
        )
    }

    /**
     * Both branches send the full request map and share the same success path, which shows the
     * Transaction through showCarBodyTransaction. compositeDisposable.add returns a non-null
     * Boolean, so once the let branch has run the ?: run branch cannot also send a request.
     */
    override fun initializeCarBody(direction: NavDirections, request: CarBodyInitializeRequest) {
        // An existing car body is updated, otherwise a new one is submitted
        request.carBody?.let {
            compositeDisposable.add(dataManager.updateBimeCarBody(request.toRequestMap())
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<CarBodyInitializeResponse>(view) {
                    override fun onSuccess(response: CarBodyInitializeResponse?) {
                        response?.let { result ->
                            result.data?.let {
                                view?.showCarBodyTransaction(direction, it)
                            }
                        }
                    }
                })
            )
        } ?: run {
            compositeDisposable.add(
                dataManager.submitBimeCarBody(request.toRequestMap())
                    .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ResponseObserver<CarBodyInitializeResponse>(view) {
                        override fun onSuccess(response: CarBodyInitializeResponse?) {
                            response?.let { result ->
                                result.data?.let {
                                    view?.showCarBodyTransaction(direction, it)
                                }
                            }
                        }
                    })
            )
        }
    }

    /**
     * Fetches the user's insurances with no arguments and passes the data list, together with
     * fragment, to showMyInsurances.
     */
    override fun requestMyInsurance(fragment: MyInsuranceFragment) {
        compositeDisposable.add(
            dataManager.fetchBimeMyInsurances().subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<MyInsurancesResponse>(view) {
                    override fun onSuccess(response: MyInsurancesResponse?) {
                        response?.data?.let {
                            view?.showMyInsurances(fragment, it)
                        }
                    }
                })
        )
    }

    /**
     * insuranceType.type is the value sent to the config endpoint. ThirdParty calls
     * getThirdPartyConfig and fills only the first argument of showInsuranceConfig. CarBody calls
     * getBimeConfigs and fills only the second. Any other value sends nothing.
     */
    override fun loadInsuranceConfig(insuranceType: BimeBazaarActivity.InsuranceType) {

        when (insuranceType) {
            BimeBazaarActivity.InsuranceType.ThirdParty -> {
                compositeDisposable.add(
                    dataManager.getThirdPartyConfig(insuranceType.type)
                        .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ResponseObserver<ThirdPartyConfigResponse>(view) {
                            override fun onSuccess(response: ThirdPartyConfigResponse?) {
                                response?.let { result ->
                                    result.data?.let {
                                        view?.showInsuranceConfig(it, null)
                                    }
                                }
                            }
                        })
                )
            }

            BimeBazaarActivity.InsuranceType.CarBody -> {
                compositeDisposable.add(
                    dataManager.getBimeConfigs(insuranceType.type)
                        .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ResponseObserver<CarBodyConfigResponse>(view) {
                            override fun onSuccess(response: CarBodyConfigResponse?) {
                                response?.let { result ->
                                    result.data?.let {
                                        view?.showInsuranceConfig(null, it)
                                    }
                                }
                            }
                        })
                )
            }
            else -> {

            }
        }

    }
}
