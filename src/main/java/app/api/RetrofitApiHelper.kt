/*
 * Builds two lazily created Retrofit clients for one backend and implements ApiService by
 * forwarding each call to one of them. The protected client sends publicHeader plus an
 * Authorization value read from mPreferencesHelper. It also keeps a 5 MiB disk cache and asks for
 * cached answers no older than 20 seconds. The public client sends publicHeader alone and has no
 * cache. Both share the base URL, Gson conversion, the asynchronous RxJava2 call adapter,
 * 60-second timeouts and, outside local builds, a TLS 1.2-only connection spec. mPreferencesHelper
 * must be assigned before the first protected call, and a changed authorization value is read
 * again only after resetClients.
 */
package app.api

import android.content.Context
import app.insurance.model.InsuranceResponse
import app.insurance.offer.ThirdPartyInitializeResponse
import app.insurance.offer.ThirdPartyOfferResponse
import app.insurance3.PartyOrder
import app.insurance3.PartyRecipientInfoRequest
import app.insurance3.ThirdpartyInquiry
import app.log.Logger
import app.markup.MarkupResponse
import app.model.bodyrecipient.BodyBanksResponse
import app.model.bodyrecipient.BodyDiscountsResponse
import app.model.bodyrecipient.BodyInquiryRequest
import app.model.bodyrecipient.BodyInquiryResponse
import app.model.bodyrecipient.BodyOrderRequest
import app.model.bodyrecipient.BodyOrderResponse
import app.model.bodyrecipient.BodyRecipientInfoRequest
import app.network.InfoResponse
import app.network.LoginResponse
import app.network.RefererBody
import app.network.ReferrerResponse
import app.network.UserInfoResponse
import app.preferences.PreferenceHelper
import app.shop.api.CategoryVitrinResponse
import app.shop.api.MyPurchaseResponse
import app.shop.api.ProductsResponse
import app.shop.api.ShopCategoryResponse
import app.shop.api.ShopMoreInfoResponse
import app.shop.api.ShopStoresResponse
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.QueueCallback
import app.withdrawal.TransactionResponse
import bill.BillsResponse
import bill.ElectricityBillResponse
import bill.GasBillResponse
import bill.PhoneSearchResponse
import bill.TicketBillResponse
import bill.WaterBillResponse
import bime.BimeCarsResponse
import bime.CitiesResponse
import bime.DeliveryOptionsResponse
import bime.PaymentResponse
import bimeconfig.CarBodyConfigResponse
import bodyinsurance.BodyMyInsurancesResponse
import carbody.CarBodyInitializeResponse
import carbodyoffer.CarBodyOffersResponse
import channel.ChannelsRequest
import channel.ChannelsResponse
import channel.MessagesPage
import charity.CharityShowcaseResponse
import charity.FavoriteListItem
import charity.RecurrentCharityRequest
import charity.RecurrentPaymentResponse
import dana.DanaMehreDanaResponse
import dana.DanaPdfResponse
import dana.ProvinceCitiesResponse
import dana.ProvincesResponse
import elements.ElementResponse
import elements.ElementsResponse
import flight.AirportsResponse
import flight.FlightRequest
import flight.FlightSearchResponse
import flight.PreviousPassengersResponse
import flight.RefundPenaltyRequest
import flight.RefundPenaltyResponse
import flight.RefundRequest
import flight.ReserveFlightResponse
import flight.TransactionResult
import update.UpdateResult
import inquiry.BillInquiryResponse
import response.InternetPackagesResponse
import insurance.CarInsuranceFinalizeResponse
import io.reactivex.Single
import ir.mimelin.android.BuildConfig
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import moneytransfer.BankListResponse
import moneytransfer.CardPasswordRequests
import moneytransfer.MoneyTransferRequests
import moneytransfer.MoneyTransferResponse
import moneytransfer.SubmitTransactionRequests
import moneytransfer.SubmitTransactionResponse
import mpl.MplRequest
import myinsurance.MyInsurancesResponse
import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import otp.OtpResponse
import rahvar.AccidentsResponse
import rahvar.NegativeScoreResponse
import rahvar.TechnicalInspectionResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import session.SecretProvider
import thirdparty.CarsResponse
import thirdparty.CompaniesResponse
import thirdparty.CoverResponse
import thirdparty.DamagesResponse
import thirdparty.DiscountsResponse
import thirdparty.InquiryResponse
import thirdparty.InsurancesResponse
import thirdparty.MyInsuranceResponse
import thirdparty.PartyOrderResponse
import thirdparty.ZonesResponse
import user.ApiResponse
import user.DeletedInviteesResponse
import app.referids.ReferIdsResponse
import user.FavoriteNumbersResponse
import user.InputEvent
import user.InvitationResults
import user.InviteesListResponse
import user.InviteesResponse
import user.LatestInviteesCountResponse
import user.PreRegisterFriendsRequest
import user.PreRegisterFriendsResponse
import user.ProfitModels
import user.ReferralData
import user.RegisteredByPreRegistrationResponse
import user.RolesResponse
import user.ShortcutsResponse
import user.TransactionsPageResponse
import bills.BillRequest
import wallet.ContactsCheckRequest
import wallet.ContactsResponse
import wallet.CreditTransferWalletRequest
import wallet.CreditTransferWalletResponse

/**
 * Retrofit implementation.
 *
 * @property context application context
 */
class RetrofitApiHelper(val publicHeader: Headers, private val context: Context) : ApiService {

    /**
     * Built on the first read of protectedApi and reused until resetClients sets it back to null.
     * Its OkHttp client is the one that adds the Authorization header and the disk cache.
     */
    private var protectedClient: Retrofit? = null
    /**
     * Same lifecycle as protectedClient, but built over createPublicHttpClient, so requests
     * through it carry only publicHeader.
     */
    private var publicClient: Retrofit? = null
    /**
     * The backend's base URL: the system property mimelin.api.url, else the placeholder host.
     */
    private val baseUrl: String = System.getProperty("mimelin.api.url") ?: "https://app.example/api/"
    /**
     * Created by the first createProtectedHttpClient call and reused by every later rebuild,
     * including rebuilds after resetClients, so a single Cache object keeps owning its directory
     * under context.cacheDir. It stays null until a protected client has been built, which makes
     * clearCache do nothing before then.
     */
    private var okCache: Cache? = null
    /**
     * Assigned in createProtectedHttpClient. The header interceptor reads this field each time a
     * request runs rather than a copy taken at build time. Any later call to
     * createProtectedHttpClient therefore also changes the headers sent by a protected client that
     * was built earlier.
     */
    private lateinit var protectedHeader: Headers
    /**
     * Must be set from outside before protectedApi is first read; otherwise building the protected
     * client throws UninitializedPropertyAccessException. Its authorizationHeader is read once per
     * createProtectedHttpClient call, not once per request.
     */
    lateinit var mPreferencesHelper: PreferenceHelper

    /**
     * Each read returns a new ApiService proxy made from the cached Retrofit instance. Because the
     * forwarding methods below read this property on every call, they use a rebuilt client right
     * after resetClients.
     */
    val protectedApi: ApiService
        get() {
            // The first read after construction, or after resetClients, builds the client; that is
            // also the moment the Authorization value is taken from preferences.
            if (protectedClient == null) {
                // createAsync makes each Single enqueue its call on OkHttp's own dispatcher, so
                // subscribing does not block the subscribing thread. Gson decodes response bodies
                // into the declared response types.
                protectedClient = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(createProtectedHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                        .build()
            }
            // create runs on every access; what is reused is the Retrofit instance and, through
            // it, the OkHttp client with its connections and cache.
            return protectedClient!!.create(ApiService::class.java)
        }

    /**
     * Used only by the forwarding methods that must work without an Authorization value.
     */
    val publicApi: ApiService
        get() {
            // Built independently of the protected client, so rebuilding one leaves the other
            // untouched; resetClients drops both together.
            if (publicClient == null) {
                publicClient = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(createPublicHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                        .build()
            }
            // As with protectedApi, only the Retrofit instance is cached; the proxy is created
            // anew on each read.
            return publicClient!!.create(ApiService::class.java)
        }

    /**
     * Builds the OkHttp client behind protectedClient. Besides returning it, the method creates
     * okCache on first use and overwrites protectedHeader, and it needs mPreferencesHelper to be
     * initialized.
     */
    fun createProtectedHttpClient(): OkHttpClient {

        // 5 * 1024 * 1024 = 5,242,880 bytes, widened to Long because Cache takes its maximum size
        // as a long.
        val cacheSize = (5 * 1024 * 1024).toLong()
        // Reuses the existing Cache when there is one, so a rebuild after resetClients does not
        // open a second Cache over the same directory.
        val okCache = this.okCache ?: Cache(context.cacheDir, cacheSize).also { this.okCache = it }

        // Copies every public header and appends Authorization with the value stored in
        // preferences at this moment. A token saved later is not sent until this method runs
        // again.
        protectedHeader = publicHeader.newBuilder()
                .add("Authorization", mPreferencesHelper.authorizationHeader)
                .build()

        val logging = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.BODY
        }

        // Starts from COMPATIBLE_TLS and narrows it to TLS 1.2 with the ten listed suites, the
        // three GCM suites first. In non-local builds, a server that offers none of these suites
        // over TLS 1.2 fails the handshake.
        val spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                .build()

        // Application interceptors run in the order they are added: the header replacement first,
        // then the Cache-Control setter.
        val httpClient = OkHttpClient.Builder().apply {
            // Only the protected client gets the disk cache; public requests are never stored.
            cache(okCache)
            // Each of the three timeouts is 60 seconds and applies on its own, to connecting,
            // reading and writing respectively.
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)

            // The list holds only the TLS spec, so outside the local build type plain-http URLs
            // are refused. In local builds OkHttp's default specs, which include cleartext, stay
            // in force.
            if (BuildConfig.BUILD_TYPE != "local") connectionSpecs(Collections.singletonList(spec))

            // headers(protectedHeader) replaces the request's whole header set, so any header
            // attached to a single call before this point is not sent. Body-derived headers such
            // as Content-Type are still added later by OkHttp from the request body.
            addInterceptor { chain ->
                val original = chain.request()

                // Request customization: add request headers
                val requestBuilder = original.newBuilder().headers(protectedHeader)

                val request = requestBuilder.build()
                // Logs each outgoing protected request after its headers have been replaced, under
                // a prefix that tells it apart from public requests.
                Logger.log("getProtectedHttpClient addInterceptor: $request", true)

                // Hands the rebuilt request to the next interceptor, which is the Cache-Control
                // setter.
                chain.proceed(request)
            }

            addInterceptor { chain ->

                val original = chain.request()

                // header, unlike add, replaces any earlier Cache-Control value, giving "public,
                // max-age=20". On a request, max-age=20 lets OkHttp's cache answer from a stored
                // response only while that response is at most 20 seconds old. Whether a response
                // is stored at all still depends on the server's response headers.
                val request = original.newBuilder().header("Cache-Control", "public, max-age=" + 20).build()

                chain.proceed(request)
            }
        }.build()

        return httpClient
    }

    /**
     * For some APIs we do not need to provide authorization header.
     *
     * @return public Retrofit http client
     */
    fun createPublicHttpClient(): OkHttpClient {

        val logging = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.BODY
        }

        // Same TLS 1.2 spec and suite list as the protected client; a change to one list has to be
        // repeated in the other to keep both clients negotiating alike.
        val spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                .build()

        // Replaces all request headers with publicHeader. publicHeader is a constructor val, so
        // every public client this instance builds sends the same set.
        val customHeaders = Interceptor { chain ->
            val original = chain.request()
            val request = original.newBuilder().headers(publicHeader).build()
            // Logged with the same flag as the protected interceptor, under its own prefix.
            Logger.log("getPublicHttpClient addInterceptor: $request", true)

            chain.proceed(request)
        }

        val httpClient = OkHttpClient.Builder().apply {
            // readTimeout returns the same builder, so the with block configures the builder that
            // build() reads afterwards.
            with(readTimeout(60, TimeUnit.SECONDS)) {
                connectTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)

                // Same rule as the protected client: the TLS-only spec is left out only for the
                // local build type.
                if (BuildConfig.BUILD_TYPE != "local") connectionSpecs(Collections.singletonList(spec))
                // The only interceptor on this client; public requests get no Cache-Control
                // rewrite.
                addInterceptor(customHeaders)
            }
        }.build()

        return httpClient
    }

    /**
     * Removes every stored response from the protected client's cache. The Cache itself stays in
     * use by the current protected client and by later ones.
     */
    override fun clearCache() {
        okCache?.evictAll()
    }

    /**
     * Drops both Retrofit instances so the next protectedApi or publicApi read builds new clients.
     * The protected rebuild reads the Authorization value from preferences again and reuses
     * okCache. Calls already in flight keep running on the old clients.
     */
    override fun resetClients() {
        protectedClient = null
        publicClient = null
    }

    /**
     * Like every forwarding method here, it reads protectedApi when it is called, so the returned
     * Single stays bound to that client even if it is subscribed after a reset. With the Rx
     * adapter, a non-2xx reply ends the Single with an HttpException.
     */
    override fun setPassword(setPasswordRequest: SetPasswordRequest): Single<OtpResponse> {
        return protectedApi.setPassword(setPasswordRequest) }

    /**
     * The bime calls that follow all go through the protected client and so carry the
     * Authorization header.
     */
    override fun getBimeCars(): Single<BimeCarsResponse> {
        return protectedApi.getBimeCars() }

    override fun getBimeCities(): Single<CitiesResponse> {
        return protectedApi.getBimeCities() }

    override fun getBimeConfigs(type: String): Single<CarBodyConfigResponse> {
        return protectedApi.getBimeConfigs(type) }

    /**
     * The map is passed on unchanged; this class adds, removes and checks no entries.
     */
    override fun getBimeCarBodyOffers(data: Map<String, String>): Single<CarBodyOffersResponse> {
        return protectedApi.getBimeCarBodyOffers(data) }

    override fun updateBimeCarBody(data: Map<String, String>): Single<CarBodyInitializeResponse> {
        return protectedApi.updateBimeCarBody(data) }

    override fun submitBimeCarBody(data: Map<String, String>): Single<CarBodyInitializeResponse> {
        return protectedApi.submitBimeCarBody(data) }

    override fun getBimePayment(identifier: String): Single<PaymentUrlResponse> {
        return protectedApi.getBimePayment(identifier) }

    override fun completeBimeCarOrder(data: Map<String, String>): Single<CarInsuranceFinalizeResponse> {
        return protectedApi.completeBimeCarOrder(data) }

    override fun updateBimeCarOrder(data: Map<String, String>): Single<CarInsuranceFinalizeResponse> {
        return protectedApi.updateBimeCarOrder(data) }

    override fun getBimeMyInsurancesTask(): Single<MyInsurancesResponse> {
        return protectedApi.getBimeMyInsurancesTask() }

    override fun getBimeCarInvoice(identifier: String): Single<PaymentResponse> {
        return protectedApi.getBimeCarInvoice(identifier) }


    /**
     * Both strings are forwarded in the order identifier, city.
     */
    override fun getDeliveryTimes(identifier: String, city: String): Single<DeliveryOptionsResponse> {
        return protectedApi.getDeliveryTimes(identifier, city) }

    /**
     * Goes through publicApi, so no Authorization header is sent. The public delegates are login,
     * loginWithOtp, forgotPassword, changePasswordWithToken, handshake, requestOtp,
     * checkPreRegisterNumber, checkRegisterNumber and register; every other call uses the
     * protected client.
     */
    override fun login(data: Map<String, String>): Single<LoginResponse.LoginData> {
        return publicApi.login(data) }

    /**
     * Returns the whole LoginResponse, whereas login returns only its LoginData.
     */
    override fun loginWithOtp(data: Map<String, String>): Single<LoginResponse> {
        return publicApi.loginWithOtp(data) }

    /**
     * The four values keep the order iban, first name, last name, bank, the same order addBankIban
     * uses.
     */
    override fun updateBankIban(iban: String, fName: String, lName: String, bank: String): Single<InfoResponse> {
        return protectedApi.updateBankIban(iban, fName, lName, bank) }

    /**
     * A getter, not a stored value: each read creates a new Single from the current protected
     * client.
     */
    override val identityVerification: Single<IdentityVerificationResponse>
        get() = protectedApi.identityVerification

    /**
     * The caller builds the RequestBody, including any multipart boundary; it is forwarded
     * untouched.
     */
    override fun submitIdentityVerification(body: RequestBody): Single<IdentityVerificationResponse> {
        return protectedApi.submitIdentityVerification(body) }

    override fun uploadBimeFile(body: RequestBody): Single<FileUploadResponse> {
        return protectedApi.uploadBimeFile(body) }

    override fun updateRecurrentCharityPayment(data: RecurrentCharityRequest): Single<RecurrentPaymentResponse> {
        return protectedApi.updateRecurrentCharityPayment(data) }

    override fun createRecurrentCharityPayment(data: RecurrentCharityRequest): Single<RecurrentPaymentResponse> {
        return protectedApi.createRecurrentCharityPayment(data) }

    override fun addCredit(credit: String): Single<PaymentUrlResponse> {
        return protectedApi.addCredit(credit) }

    /**
     * Goes through publicApi, so it works without a stored authorization value.
     */
    override fun forgotPassword(phone: String): Single<InfoResponse> {
        return publicApi.forgotPassword(phone) }

    /**
     * Also public; phone, token and password are forwarded in that order.
     */
    override fun changePasswordWithToken(phone: String, token: String, password: String): Single<InfoResponse> {
        return publicApi.changePasswordWithToken(phone, token, password) }

    /**
     * Getter properties such as this one build a new Single on each read. A caller that keeps the
     * Single keeps the client it was made from.
     */
    override val thirdPartyCars: Single<CarsResponse>
        get() = protectedApi.thirdPartyCars

    override val thirdPartyCompanies: Single<CompaniesResponse>
        get() = protectedApi.thirdPartyCompanies

    override val thirdPartyDiscounts: Single<DiscountsResponse>
        get() = protectedApi.thirdPartyDiscounts

    override fun getThirdPartyCovers(): Single<CoverResponse> {
        return protectedApi.getThirdPartyCovers() }





    /**
     * The inquiry object goes out unchanged, and Gson turns it into the request body.
     */
    override fun inquireThirdPartyInsurance(partyInquiry: ThirdpartyInquiry): Single<InquiryResponse> {
        return protectedApi.inquireThirdPartyInsurance(partyInquiry) }

    override fun createThirdPartyOrder(partyOrder: PartyOrder): Single<PartyOrderResponse> {
        return protectedApi.createThirdPartyOrder(partyOrder) }

    override fun submitThirdPartyRecipient(recipientInfo: PartyRecipientInfoRequest): Single<InsuranceResponse> {
        return protectedApi.submitThirdPartyRecipient(recipientInfo) }

    /**
     * receiptId is forwarded as given, with no range check in this class.
     */
    override fun getThirdPartyZones(receiptId: Int): Single<ZonesResponse> {
        return protectedApi.getThirdPartyZones(receiptId) }

    override fun getThirdPartyConfig(type: String): Single<ThirdPartyConfigResponse> {
        return protectedApi.getThirdPartyConfig(type) }

    override fun getBimeThirdPartyOffers(data: Map<String, String>): Single<ThirdPartyOfferResponse> {
        return protectedApi.getBimeThirdPartyOffers(data) }

    override fun getBimeThirdPartyCar(data: Map<String, String>): Single<ThirdPartyInitializeResponse> {
        return protectedApi.getBimeThirdPartyCar(data) }

    override fun payThirdPartyInsurance(receiptId: Int): Single<PaymentUrlResponse> {
        return protectedApi.payThirdPartyInsurance(receiptId) }

    /**
     * Both the file part and the extra body are forwarded. The caller builds the
     * MultipartBody.Part, including its form name and file name.
     */
    override fun uploadThirdPartyDocument(receiptId: Int, pictureNumber: Int, file: MultipartBody.Part, requestBody: RequestBody): Single<InsuranceResponse> {
        return protectedApi.uploadThirdPartyDocument(receiptId, pictureNumber, file, requestBody) }

    override fun getTechnicalInspection(vin: String): Single<TechnicalInspectionResponse> {
        return protectedApi.getTechnicalInspection(vin) }

    override fun getRefundPenaltyAmount(refundRequest: RefundPenaltyRequest): Single<RefundPenaltyResponse> {
        return protectedApi.getRefundPenaltyAmount(refundRequest) }

    override fun getRahvarNegativeScore(license: String): Single<NegativeScoreResponse> {
        return protectedApi.getRahvarNegativeScore(license) }

    override fun reportDrivingAccident(vin: String): Single<AccidentsResponse> {
        return protectedApi.reportDrivingAccident(vin) }

    /**
     * This form returns a Single; getLatestWallet below is the suspend form with the same map
     * argument.
     */
    override fun fetchLatestWallet(data: Map<String, String>): Single<TransactionsPageResponse> {
        return protectedApi.fetchLatestWallet(data) }

    /**
     * Suspend counterpart of fetchLatestWallet. It returns the converted body directly instead of
     * a Single.
     */
    override suspend fun getLatestWallet(data: Map<String, String>): TransactionsPageResponse {
        return protectedApi.getLatestWallet(data) }

    /**
     * getMarkup suspends and fetchMarkup returns a Single, following the same naming as the wallet
     * pair.
     */
    override suspend fun getMarkup(key: String): MarkupResponse {
        return protectedApi.getMarkup(key) }

    override fun fetchMarkup(key: String): Single<MarkupResponse> {
        return protectedApi.fetchMarkup(key) }

    override suspend fun getDetailedMyReferIds(): ReferIdsResponse {
        return protectedApi.getDetailedMyReferIds() }

    override suspend fun getInvitees(): InviteesListResponse {
        return protectedApi.getInvitees() }


    override suspend fun getPreRegisterFriends(): PreRegisterFriendsResponse {
        return protectedApi.getPreRegisterFriends() }

    override fun payGoodwillCharity(amount: String, id: String): Single<PaymentUrlResponse> {
        return protectedApi.payGoodwillCharity(amount, id) }

    /**
     * getUserInfo suspends and fetchUserInfo returns a Single for the same data.
     */
    override suspend fun getUserInfo(): UserInfoResponse {
        return protectedApi.getUserInfo() }

    override fun fetchUserInfo(): Single<UserInfoResponse> {
        return protectedApi.fetchUserInfo() }

    override fun updateDanaMehreDana(identifier: String, data: Map<String, String>): Single<DanaMehreDanaResponse> {
        return protectedApi.updateDanaMehreDana(identifier, data) }

    override val recurrentPayments: Single<FavoriteListItem>
        get() = protectedApi.recurrentPayments

    override fun getCharityShowcase(): Single<CharityShowcaseResponse> {
        return protectedApi.getCharityShowcase() }

    /**
     * The naming is reversed for this pair: getWalletOverallDaily returns a Single and
     * fetchWalletOverallDaily suspends. For methods of this class, the return type, not the get or
     * fetch prefix, shows which form a method has.
     */
    override fun getWalletOverallDaily(data: Map<String, String>): Single<ProfitModels> {
        return protectedApi.getWalletOverallDaily(data) }

    override suspend fun fetchWalletOverallDaily(data: Map<String, String>): ProfitModels {
        return protectedApi.fetchWalletOverallDaily(data) }

    /**
     * getLatestInvitees suspends and fetchLatestInvitees returns a Single for the same map.
     */
    override suspend fun getLatestInvitees(data: Map<String, String>): ReferralData {
        return protectedApi.getLatestInvitees(data) }

    override fun fetchLatestInvitees(data: Map<String, String>): Single<ReferralData> {
        return protectedApi.fetchLatestInvitees(data) }


    override suspend fun getLatestInviteesCount(data: Map<String, String>): LatestInviteesCountResponse {
        return protectedApi.getLatestInviteesCount(data) }

    /**
     * Returns Retrofit's Response wrapper around the raw body. A non-2xx status therefore arrives
     * as a value to inspect rather than as an HttpException, and Gson does not convert the body.
     */
    override fun registerNotificationId(data: Map<String, String>): Single<Response<ResponseBody>> {
        return protectedApi.registerNotificationId(data) }

    override fun availableBanks(): Single<BankListResponse> {
        return protectedApi.availableBanks() }

    /**
     * secret travels as its own argument next to identifier and the request object, and this class
     * forwards it unchanged.
     */
    override fun finalizeMoneyTransfer(secret: String, identifier: String, data: MoneyTransferRequests.Request): Single<MoneyTransferResponse> {
        return protectedApi.finalizeMoneyTransfer(secret, identifier, data) }

    override fun submitTransaction(secret: String, data: SubmitTransactionRequests.Request): Single<SubmitTransactionResponse> {
        return protectedApi.submitTransaction(secret, data) }

    override fun getDanaMehreDana(): Single<DanaMehreDanaResponse> {
        return protectedApi.getDanaMehreDana() }

    override fun createDanaMehreDana(data: Map<String, String>): Single<DanaMehreDanaResponse> {
        return protectedApi.createDanaMehreDana(data) }

    override fun getProvinces(): Single<ProvincesResponse> {
        return protectedApi.getProvinces() }

    override fun getProvinceCities(id: Int): Single<ProvinceCitiesResponse> {
        return protectedApi.getProvinceCities(id) }

    /**
     * Sends deviceId through the protected client, using the Authorization value read at the last
     * build. Nothing here resets the clients afterwards, so that value stays in use until
     * resetClients runs.
     */
    override suspend fun logout(deviceId: String): InfoResponse {
        return protectedApi.logout(deviceId) }


    override fun addBankIban(iban: String, fName: String, lName: String, bank: String): Single<InfoResponse> {
        return protectedApi.addBankIban(iban, fName, lName, bank) }



    /**
     * amountRial is a String and is forwarded without parsing. The reply is a QueueCallback rather
     * than a payment URL.
     */
    override fun withdrawCredit(iban: String, amountRial: String): Single<QueueCallback> {
        return protectedApi.withdrawCredit(iban, amountRial) }

    override fun getDanaPdf(identifier: String): Single<DanaPdfResponse> {
        return protectedApi.getDanaPdf(identifier) }

    override fun preRegisterFriends(request: PreRegisterFriendsRequest): Single<InvitationResults> {
        return protectedApi.preRegisterFriends(request) }

    /**
     * Utility bill, top-up and internet payments each forward the caller's map and return a
     * PaymentUrlResponse.
     */
    override fun payUtilityBill(data: Map<String, String>): Single<PaymentUrlResponse> {
        return protectedApi.payUtilityBill(data) }

    override fun payMobileTopup(data: Map<String, String>): Single<PaymentUrlResponse> {
        return protectedApi.payMobileTopup(data) }

    override fun payMobileInternet(data: Map<String, String>): Single<PaymentUrlResponse> {
        return protectedApi.payMobileInternet(data) }

    /**
     * The map values here are Boolean, unlike the String maps elsewhere, and page travels as a
     * separate argument.
     */
    override fun getTransactions(data: Map<String, Boolean>, page: Int): Single<TransactionResponse> {
        return protectedApi.getTransactions(data, page) }

    override fun getTransaction(identifier: String): Single<TransactionResponse> {
        return protectedApi.getTransaction(identifier) }

    override fun payCredit(identifier: String): Single<TransactionResponse> {
        return protectedApi.payCredit(identifier) }

    override fun deleteTransaction(identifier: String): Single<InfoResponse> {
        return protectedApi.deleteTransaction(identifier) }

    /**
     * add and update take the same InputEvent type, while deleteFavoriteNumber takes only the
     * number as a String.
     */
    override fun addFavoriteNumber(userPhoneNumber: InputEvent): Single<FavoriteNumbersResponse> {
        return protectedApi.addFavoriteNumber(userPhoneNumber) }

    override fun deleteFavoriteNumber(number: String): Single<FavoriteNumbersResponse> {
        return protectedApi.deleteFavoriteNumber(number) }

    override fun updateFavoriteNumber(userPhoneNumber: InputEvent): Single<FavoriteNumbersResponse> {
        return protectedApi.updateFavoriteNumber(userPhoneNumber) }

    override fun updateUserInfo(data: Map<String, String>): Single<InfoResponse> {
        return protectedApi.updateUserInfo(data) }

    override fun updateReferer(refer: RefererBody): Single<ReferrerResponse> {
        return protectedApi.updateReferer(refer) }

    /**
     * Public, so it runs without an Authorization value; its map is forwarded unchanged.
     */
    override fun handshake(data: Map<String, String>): Single<UpdateResult> {
        return publicApi.handshake(data) }

    /**
     * requestOtp is also public, so it needs no stored authorization value.
     */
    override fun requestOtp(data: Map<String, String>): Single<OtpResponse> {
        return publicApi.requestOtp(data) }

    override fun requestUserBills(): Single<BillsResponse> {
        return protectedApi.requestUserBills() }

    /**
     * Only this bill call sends a BillRequest body; requestUserBills takes nothing, deleteUserBill
     * takes an identifier, and all three return BillsResponse.
     */
    override fun inquireUserBills(userBillsRequest: BillRequest): Single<BillsResponse> {
        return protectedApi.inquireUserBills(userBillsRequest) }

    override fun deleteUserBill(identifier: String): Single<BillsResponse> {
        return protectedApi.deleteUserBill(identifier) }

    override fun getDeletedInvitees(page: Int): Single<DeletedInviteesResponse> {
        return protectedApi.getDeletedInvitees(page) }

    override fun verifyCode(verifyCode: String): Single<InfoResponse> {
        return protectedApi.verifyCode(verifyCode) }

    override fun resendVerificationSms(): Single<InfoResponse> {
        return protectedApi.resendVerificationSms() }

    override fun changePassword(oldPass: String, newPass: String): Single<InfoResponse> {
        return protectedApi.changePassword(oldPass, newPass) }

    override suspend fun getUserMessages(): ApiResponse {
        return protectedApi.getUserMessages() }

    override suspend fun fetchChannels(pageRequest: ChannelsRequest): ChannelsResponse {
        return protectedApi.fetchChannels(pageRequest) }

    /**
     * The five paging values are forwarded in order: identifier, fromTime, considerFromTime,
     * count, reverse.
     */
    override suspend fun getChannel(identifier: String, fromTime: Long, considerFromTime: Boolean, count: Int, reverse: Boolean): MessagesPage {
        return protectedApi.getChannel(identifier, fromTime, considerFromTime, count, reverse) }

    override fun fetchShopProducts(data: Map<String, String>): Single<ProductsResponse> {
        return protectedApi.fetchShopProducts(data) }

    /**
     * page and pageSize are passed as given; no defaults or bounds are applied here.
     */
    override suspend fun getLatestShopProducts(page: Int, pageSize: Int): ProductsResponse {
        return protectedApi.getLatestShopProducts(page, pageSize) }

    override suspend fun getShopProducts(data: Map<String, String>): ProductsResponse {
        return protectedApi.getShopProducts(data) }

    override suspend fun getShopStores(page: Int, pageSize: Int): ShopStoresResponse {
        return protectedApi.getShopStores(page, pageSize) }

    /**
     * The return type is written with its package because bime.DeliveryOptionsResponse is already
     * imported under the same simple name for getDeliveryTimes.
     */
    override fun getShopCities(): Single<delivery.DeliveryOptionsResponse> {
        return protectedApi.getShopCities() }

    /**
     * fetchShopMoreInfo suspends while getShopMoreInfo returns a Single for the same two
     * arguments.
     */
    override suspend fun fetchShopMoreInfo(type: String, id: String): ShopMoreInfoResponse {
        return protectedApi.fetchShopMoreInfo(type, id) }

    override fun getShopMoreInfo(type: String, id: String): Single<ShopMoreInfoResponse> {
        return protectedApi.getShopMoreInfo(type, id) }

    override fun createShopProductTransaction(data: Map<String, String>): Single<PaymentUrlResponse> {
        return protectedApi.createShopProductTransaction(data) }

    override fun getMyPurchases(page: Int, pageSize: Int): Single<MyPurchaseResponse> {
        return protectedApi.getMyPurchases(page, pageSize) }

    /**
     * Section and element lookups each take an extra string map, forwarded unchanged.
     */
    override suspend fun getServiceSections(type: String, data: Map<String, String>): ElementsResponse {
        return protectedApi.getServiceSections(type, data) }

    override suspend fun getServiceElements(section: String, data: Map<String, String>): ElementsResponse {
        return protectedApi.getServiceElements(section, data) }

    override fun getServiceElement(id: String, data: Map<String, String>): Single<ElementResponse> {
        return protectedApi.getServiceElement(id, data) }

    override suspend fun getShopCategories(page: Int, pageSize: Int): CategoryVitrinResponse {
        return protectedApi.getShopCategories(page, pageSize) }

    override fun getShopCategory(categoryId: String): Single<ShopCategoryResponse> {
        return protectedApi.getShopCategory(categoryId) }

    /**
     * Eight values are forwarded in order: trip type; adult, child and infant counts; departure;
     * destination; departure date; return date.
     */
    override fun searchFlights(tripType: String, adult: Int, child: Int, infant: Int, departure: String, destination: String, departureDate: String, returnDate: String): Single<FlightSearchResponse> {
        return protectedApi.searchFlights(tripType, adult, child, infant, departure, destination, departureDate, returnDate) }

    override fun searchAirports(match: String): Single<AirportsResponse> {
        return protectedApi.searchAirports(match) }

    override fun getPreviousPassengers(): Single<PreviousPassengersResponse> {
        return protectedApi.getPreviousPassengers() }

    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type.
     */
    override fun reserveFlight(data: HashMap<String, String>): Single<ReserveFlightResponse> {
        return protectedApi.reserveFlight(data) }

    override fun bookFlight(data: FlightRequest): Single<PaymentUrlResponse> {
        return protectedApi.bookFlight(data) }

    override fun getFlightTicketDownloadLink(id: String): Single<TransactionResult> {
        return protectedApi.getFlightTicketDownloadLink(id) }

    override fun refundTicket(refundRequest: RefundRequest): Single<InfoResponse> {
        return protectedApi.refundTicket(refundRequest) }

    /**
     * validateParsianPayment needs both identifier and token, while initParsianPayment needs only
     * the identifier and returns an MplRequest.
     */
    override fun validateParsianPayment(identifier: String, token: String): Single<TransactionResponse> {
        return protectedApi.validateParsianPayment(identifier, token) }

    override fun initParsianPayment(identifier: String): Single<MplRequest> {
        return protectedApi.initParsianPayment(identifier) }



    /**
     * Both number checks use publicApi, so they work without an Authorization value.
     */
    override fun checkPreRegisterNumber(mobileNumber: String): Single<PreRegisterResponse> {
        return publicApi.checkPreRegisterNumber(mobileNumber) }

    override fun checkRegisterNumber(mobileNumber: String): Single<PreRegisterResponse> {
        return publicApi.checkRegisterNumber(mobileNumber) }

    override fun getRegisteredByPreRegistration(page: Int): Single<RegisteredByPreRegistrationResponse> {
        return protectedApi.getRegisteredByPreRegistration(page) }

    override fun getPreRegisterFriendsPage(page: Int, numberInPage: Int): Single<PreRegisterFriendsResponse> {
        return protectedApi.getPreRegisterFriendsPage(page, numberInPage) }

    /**
     * The last public call; its map is forwarded unchanged.
     */
    override fun register(data: Map<String, String>): Single<InfoResponse> {
        return publicApi.register(data) }

    /**
     * Like the money-transfer calls, it takes a separate secret next to identifier and the request
     * object.
     */
    override fun requestCardPassword(secret: String, identifier: String, data: CardPasswordRequests.Request): Single<InfoResponse> {
        return protectedApi.requestCardPassword(secret, identifier, data) }

    override fun checkMyContacts(request: ContactsCheckRequest): Single<ContactsResponse> {
        return protectedApi.checkMyContacts(request) }


    override fun transferCredit(request: CreditTransferWalletRequest): Single<CreditTransferWalletResponse> {
        return protectedApi.transferCredit(request) }


    /**
     * The body insurance calls mirror the third-party ones: receipt-keyed zones, payment and
     * document upload, and the same CarsResponse, CompaniesResponse, ZonesResponse and
     * InsuranceResponse types.
     */
    override fun getBodyBanks(): Single<BodyBanksResponse> {
        return protectedApi.getBodyBanks() }

    override fun inquireBodyInsurance(bodyInquiry: BodyInquiryRequest): Single<BodyInquiryResponse> {
        return protectedApi.inquireBodyInsurance(bodyInquiry) }

    override fun createBodyOrder(bodyOrder: BodyOrderRequest): Single<BodyOrderResponse> {
        return protectedApi.createBodyOrder(bodyOrder) }

    override fun getBodyInsurances(receiptId: Int): Single<BodyMyInsurancesResponse> {
        return protectedApi.getBodyInsurances(receiptId) }

    override fun payBodyInsurance(receiptId: Int): Single<PaymentUrlResponse> {
        return protectedApi.payBodyInsurance(receiptId) }

    override fun uploadBodyDocument(receiptId: Int, pictureNumber: Int, file: MultipartBody.Part, requestBody: RequestBody): Single<InsuranceResponse> {
        return protectedApi.uploadBodyDocument(receiptId, pictureNumber, file, requestBody) }

    override fun getBodyZones(receiptId: Int): Single<ZonesResponse> {
        return protectedApi.getBodyZones(receiptId) }

    override fun getBodyDiscounts(): Single<BodyDiscountsResponse> {
        return protectedApi.getBodyDiscounts() }

    override fun getBodyInsuranceCars(): Single<CarsResponse> {
        return protectedApi.getBodyInsuranceCars() }

    override fun getBodyInsuranceCompanies(): Single<CompaniesResponse> {
        return protectedApi.getBodyInsuranceCompanies() }

    override fun submitBodyRecipient(recipientInfo: BodyRecipientInfoRequest): Single<InsuranceResponse> {
        return protectedApi.submitBodyRecipient(recipientInfo) }

    override fun getFinancialDamages(): Single<DamagesResponse> {
        return protectedApi.getFinancialDamages() }

    /**
     * billId and paymentId are forwarded in that order.
     */
    override fun inquireBill(billId: String, paymentId: String): Single<BillInquiryResponse> {
        return protectedApi.inquireBill(billId, paymentId) }

    /**
     * provider, simType and phone are forwarded in that order.
     */
    override fun inquireMobileInternet(provider: String, simType: String, phone: String): Single<InternetPackagesResponse> {
        return protectedApi.inquireMobileInternet(provider, simType, phone) }

    override fun inquireTicketBill(barcode: String): Single<TicketBillResponse> {
        return protectedApi.inquireTicketBill(barcode) }

    /**
     * Financial, life and driver life damages all return the same DamagesResponse type.
     */
    override fun getLifeDamagesInsurance(): Single<DamagesResponse> {
        return protectedApi.getLifeDamagesInsurance() }

    override fun getDriverLifeDamages(): Single<DamagesResponse> {
        return protectedApi.getDriverLifeDamages() }

    override fun inquireGasBill(gasId: String, type: String): Single<GasBillResponse> {
        return protectedApi.inquireGasBill(gasId, type) }

    override fun inquirePhoneBill(operator: String, phoneNumber: String): Single<PhoneSearchResponse> {
        return protectedApi.inquirePhoneBill(operator, phoneNumber) }

    /**
     * Unlike inquirePhoneBill, this variant sends no operator.
     */
    override fun inquirePhoneBillByNumber(phoneNumber: String): Single<PhoneSearchResponse> {
        return protectedApi.inquirePhoneBillByNumber(phoneNumber) }

    override fun inquireWaterBill(billId: String): Single<WaterBillResponse> {
        return protectedApi.inquireWaterBill(billId) }

    override fun inquireElectricityBill(billId: String): Single<ElectricityBillResponse> {
        return protectedApi.inquireElectricityBill(billId) }

    override fun deleteRecurrentPayments(id: String): Single<RecurrentPaymentResponse> {
        return protectedApi.deleteRecurrentPayments(id) }

    override fun getWalletDetails(page: Int): Single<TransactionsPageResponse> {
        return protectedApi.getWalletDetails(page) }

    override fun addShortcut(transactionId: String): Single<ShortcutsResponse> {
        return protectedApi.addShortcut(transactionId) }

    override fun deleteShortcut(identifier: String): Single<ShortcutsResponse> {
        return protectedApi.deleteShortcut(identifier) }

    /**
     * Another getter property: each read builds a new Single from the current protected client.
     */
    override val shortcuts: Single<ShortcutsResponse>
        get() = protectedApi.shortcuts

    override fun getBimeMyInsurances(): Single<InsurancesResponse> {
        return protectedApi.getBimeMyInsurances() }

    override fun getMyReferIds(): Single<InviteesResponse> {
        return protectedApi.getMyReferIds() }

    override fun updateReferId(id: String): Single<InfoResponse> {
        return protectedApi.updateReferId(id) }

    /**
     * Takes no arguments; the reply is a payment URL.
     */
    override fun transferCardToCardBlind(): Single<PaymentUrlResponse> {
        return protectedApi.transferCardToCardBlind() }

    /**
     * The car and driver discount lists share the DiscountsResponse type with thirdPartyDiscounts.
     */
    override fun getThirdPartyCarDiscounts(): Single<DiscountsResponse> {
        return protectedApi.getThirdPartyCarDiscounts() }

    override fun getThirdPartyDriverDiscounts(): Single<DiscountsResponse> {
        return protectedApi.getThirdPartyDriverDiscounts() }

    override fun getThirdPartyMyInsurance(receiptId: Int): Single<MyInsuranceResponse> {
        return protectedApi.getThirdPartyMyInsurance(receiptId) }

    override suspend fun getRoles(): RolesResponse {
        return protectedApi.getRoles() }

    /**
     * deleteReferId suspends, while updateReferId above returns a Single.
     */
    override suspend fun deleteReferId(id: String): InfoResponse {
        return protectedApi.deleteReferId(id) }

    /**
     * Takes only the IBAN, while addBankIban and updateBankIban also send names and a bank.
     */
    override fun deleteBankIban(iban: String): Single<InfoResponse> {
        return protectedApi.deleteBankIban(iban) }

}
