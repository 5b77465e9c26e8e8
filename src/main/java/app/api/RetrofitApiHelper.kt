package app.api

import android.content.Context
import app.accidents.AccidentsResponse
import app.accidents.RahvarScoreResponse
import app.accidents.TechnicalInspectionResponse
import app.auth.SimpleResponse
import app.bill.BillResponse
import app.bill.MobileInternetResponse
import app.bills.BillsResponse
import app.bills.ElectricityBillResponse
import app.bills.GasBillResponse
import app.bills.PhoneSearchResponse
import app.bills.TicketBillResponse
import app.bills.WaterBillResponse
import app.carbody.CarBodyInitializeResponse
import app.carbody.config.CarBodyConfigResponse
import app.carbody.offer.CarBodyOffersResponse
import app.charity.CharityCampaignsResponse
import app.charity.RecurrentCharityRequest
import app.charity.RecurrentCharityResponse
import app.charity.RecurrentPaymentsResponse
import wallet.ContactsCheckRequest
import wallet.ContactsResponse
import wallet.CreditTransferWalletRequest
import wallet.CreditTransferWalletResponse
import app.dana.DanaMehreDanaResponse
import app.dana.DanaPdfResponse
import app.dana.ProvinceCitiesResponse
import app.dana.ProvincesResponse
import app.flight.AirportsResponse
import app.flight.FlightRequest
import app.flight.FlightSearchResponse
import app.flight.PreviousPassengersResponse
import app.flight.RefundPenaltyRequest
import app.flight.RefundPenaltyResponse
import app.flight.RefundTicketRequest
import app.flight.ReserveFlightResponse
import app.flight.TransactionResult
import app.insurance.body.BodyInsurancesResponse
import app.insurance.common.BimeInsuranceResponse
import app.insurance.common.DeliveryOptionsResponse
import app.insurance.common.DeliveryTimesResponse
import app.insurance.common.InsuranceDetailsResponse
import app.insurance.data.CarsResponse
import app.insurance.data.CitiesResponse
import app.insurance.data.CompaniesResponse
import app.insurance.data.CoverResponse
import app.insurance.data.DamagesResponse
import app.insurance.data.DiscountsResponse
import app.insurance.data.InquiryResponse
import app.insurance.data.ThirdPartyDetailsResponse
import app.insurance.data.ThirdPartyInsuranceResponse
import app.insurance.data.ThirdPartyOrderResponse
import app.insurance.invoice.PaymentResponse
import app.insurance.model.InsuranceResponse
import app.insurance.my.MyInsurancesResponse
import app.insurance.offer.ThirdPartyInitializeResponse
import app.insurance.offer.ThirdPartyOfferResponse
import app.insurance3.PartyOrder
import app.insurance3.PartyRecipientInfoRequest
import app.insurance3.ThirdpartyInquiry
import app.log.Logger
import app.markup.MarkupResponse
import app.messages.ChannelRequest
import app.messages.ChannelsResponse
import app.messages.MessagesPage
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
import app.preferences.AppPreferenceHelper
import app.referral.ApiResponse
import app.referral.CardToCardBlindResponse
import app.referral.DeletedInviteesResponse
import app.referral.DetailedReferIdsResponse
import app.referral.FavoriteNumberResponse
import app.referral.InputEvent
import app.referral.InvitationResults
import app.referral.InviteesListResponse
import app.referral.InviteesResponse
import app.referral.LatestInviteesCountResponse
import app.referral.MplRequest
import app.referral.PreRegisterFriendsPageResponse
import app.referral.PreRegisterFriendsRequest
import app.referral.ProfitModels
import app.referral.ReferralData
import app.referral.RegisteredByPreRegistrationResponse
import app.referral.TransactionsPageResponse
import elements.ElementResponse
import elements.ElementsResponse
import app.shop.api.CategoryVitrinResponse
import app.shop.api.MyPurchaseResponse
import app.shop.api.ProductsResponse
import app.shop.api.ShopCategoryResponse
import app.shop.api.ShopMoreInfoResponse
import app.shop.api.ShopStoresResponse
import app.transfer.BanksResponse
import app.transfer.CardPasswordRequest
import app.transfer.MoneyTransferRequest
import app.transfer.MoneyTransferResponse
import app.transfer.TransactionRequest
import app.transfer.TransactionSubmitResponse
import app.update.UpdateResult
import app.userbill.UserBillsRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.TransactionDetailsResponse
import app.withdrawal.WithdrawalResponse
import insurance.CarInsuranceFinalizeResponse
import ir.mimelin.android.BuildConfig
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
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
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import yd.g_2
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Retrofit implementation.
 *
 * @property context application context
 */
class RetrofitApiHelper(val publicHeader: Headers, private val context: Context) : ApiHelper {

    /**
     * Null means "build on next access". resetClients sets it back to null.
     */
    private var protectedClient: Retrofit? = null
    private var publicClient: Retrofit? = null
    /**
     * Set each time createProtectedHttpClient runs. The header interceptor reads this field on
     * every request rather than a copy, so every protected client built so far sends the most
     * recently built header set.
     */
    private lateinit var protectedHeader: Headers
    /**
     * Must be assigned before protectedApi is first read, because createProtectedHttpClient reads
     * it. Otherwise Kotlin throws UninitializedPropertyAccessException. publicApi does not touch
     * it.
     */
    lateinit var mPreferencesHelper: AppPreferenceHelper

    /**
     * The Retrofit instance is built on first access and kept until resetClients clears it.
     * create() is called on every access, so each call returns a fresh service proxy over the same
     * client.
     */
    val protectedApi: ApiHelper
        get() {
            if (protectedClient == null) {
                protectedClient = Retrofit.Builder()
                        .baseUrl("https://app.example/api/")
                        .client(createProtectedHttpClient())
                        .addConverterFactory(et.a_2.f())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                        .build()
            }
            return protectedClient!!.create(ApiHelper::class.java)
        }

    /**
     * Same lazy pattern as protectedApi, but over a client that sends only publicHeader. Requests
     * through it carry no Authorization, so they work before login.
     */
    val publicApi: ApiHelper
        get() {
            if (publicClient == null) {
                publicClient = Retrofit.Builder()
                        .baseUrl("https://app.example/api/")
                        .client(createPublicHttpClient())
                        .addConverterFactory(et.a_2.f())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                        .build()
            }
            return publicClient!!.create(ApiHelper::class.java)
        }

    fun createProtectedHttpClient(): OkHttpClient {

        // 5 * 1024 * 1024 = 5,242,880 bytes (5 MiB), stored under the app's cache directory. Only
        // the protected client gets this cache.
        val cacheSize = (5 * 1024 * 1024).toLong()
        val okCache = Cache(context.cacheDir, cacheSize)

        // The Authorization value is read from preferences once, when the client is built, and is
        // not re-read per request. After the stored token changes, call resetClients so the next
        // protectedApi access rebuilds the client with the new value. add appends, so an
        // Authorization already in publicHeader would be sent twice.
        protectedHeader = publicHeader.newBuilder()
                .add("Authorization", mPreferencesHelper.authorizationHeader)
                .build()

        val logging = HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.BODY
        }

        // Restricts connections to TLS 1.2 and the listed suites. A server that offers none of
        // these suites, or only another TLS version, fails the handshake instead of falling back.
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

        val httpClient = OkHttpClient.Builder().apply {
            cache(okCache)
            // Read, connect and write each allow 60 s separately, so one slow call can take longer
            // than 60 s in total.
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)

            // Build type "local" keeps OkHttp's default connection specs. Every other build type
            // is held to the spec above.
            if (BuildConfig.BUILD_TYPE != "local") connectionSpecs(Collections.singletonList(spec))

            // headers() replaces the whole header set of the outgoing request. Any header a
            // service method set itself is dropped, and only protectedHeader is sent. Application
            // interceptors run in the order added, so this one runs before the next.
            addInterceptor { chain ->
                val original = chain.request()

                // Request customization: add request headers
                val requestBuilder = original.newBuilder().headers(protectedHeader)

                val request = requestBuilder.build()
                Logger.write("getProtectedHttpClient addInterceptor: $request", true)

                chain.proceed(request)
            }

            addInterceptor { chain ->

                val original = chain.request()

                // The request built here is not used; the original request proceeds unchanged
                original.newBuilder().header("Cache-Control", "public, max-age=" + 20).build()

                chain.proceed(original)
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

        // Same TLS 1.2 restriction as the protected client. The two lists must be edited together
        // to stay alike.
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

        // Replaces every request header with publicHeader, so the request carries exactly the
        // public set and no Authorization.
        val customHeaders = Interceptor { chain ->
            val original = chain.request()
            val request = original.newBuilder().headers(publicHeader).build()
            Logger.write("getPublicHttpClient addInterceptor: $request", true)

            chain.proceed(request)
        }

        // Unlike the protected client, this client has no disk cache.
        val httpClient = OkHttpClient.Builder().apply {
            // readTimeout returns the same builder, so the with block keeps configuring that
            // builder. The result matches the protected setup: 60 s timeouts, the TLS spec outside
            // local builds, and the header interceptor.
            with(readTimeout(60, TimeUnit.SECONDS)) {
                connectTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)

                if (BuildConfig.BUILD_TYPE != "local") connectionSpecs(Collections.singletonList(spec))
                addInterceptor(customHeaders)
            }
        }.build()

        return httpClient
    }

    /**
     * Because every delegate below reads protectedApi or publicApi afresh, the next call after a
     * reset builds a new Retrofit and OkHttpClient. For the protected side, that also re-reads the
     * Authorization header. Proxies obtained earlier keep their old client.
     */
    override fun resetClients() {
        protectedClient = null
        publicClient = null
    }

    /**
     * Runs on the protected client, so it needs an authorization header already stored in
     * preferences.
     */
    override fun setPassword(setPasswordRequest: SetPasswordRequest): g_2<SimpleResponse> {
        return protectedApi.setPassword(setPasswordRequest) }

    override fun getBimeCars(): g_2<InsuranceDetailsResponse> {
        return protectedApi.getBimeCars() }

    override fun getBimeCities(): g_2<DeliveryOptionsResponse> {
        return protectedApi.getBimeCities() }

    override fun getBimeConfigs(type: String): g_2<CarBodyConfigResponse> {
        return protectedApi.getBimeConfigs(type) }

    override fun getBimeCarBodyOffers(data: Map<String, String>): g_2<CarBodyOffersResponse> {
        return protectedApi.getBimeCarBodyOffers(data) }

    override fun updateBimeCarBody(data: Map<String, String>): g_2<CarBodyInitializeResponse> {
        return protectedApi.updateBimeCarBody(data) }

    override fun submitBimeCarBody(data: Map<String, String>): g_2<CarBodyInitializeResponse> {
        return protectedApi.submitBimeCarBody(data) }

    override fun getBimePayment(identifier: String): g_2<PaymentUrlResponse> {
        return protectedApi.getBimePayment(identifier) }

    override fun completeBimeCarOrder(data: Map<String, String>): g_2<CarInsuranceFinalizeResponse> {
        return protectedApi.completeBimeCarOrder(data) }

    override fun updateBimeCarOrder(data: Map<String, String>): g_2<CarInsuranceFinalizeResponse> {
        return protectedApi.updateBimeCarOrder(data) }

    override fun fetchBimeMyInsurances(): g_2<MyInsurancesResponse> {
        return protectedApi.fetchBimeMyInsurances() }

    override fun getBimeCarInvoice(identifier: String): g_2<PaymentResponse> {
        return protectedApi.getBimeCarInvoice(identifier) }

    override fun getBimeInsurance(identifier: String): g_2<BimeInsuranceResponse> {
        return protectedApi.getBimeInsurance(identifier) }

    override fun getBimeDeliveryTimes(identifier: String, city: String): g_2<DeliveryTimesResponse> {
        return protectedApi.getBimeDeliveryTimes(identifier, city) }

    /**
     * Login goes through publicApi because no Authorization exists yet at this point.
     */
    override fun login(data: Map<String, String>): g_2<LoginResponse.LoginData> {
        return publicApi.login(data) }

    /**
     * Also public: the OTP check runs before a token is stored.
     */
    override fun verifyOtp(data: Map<String, String>): g_2<LoginResponse> {
        return publicApi.verifyOtp(data) }

    override fun updateBankIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String,
    ): g_2<InfoResponse> {
        return protectedApi.updateBankIban(iban, fName, lName, bank) }

    override fun getIdentityVerification(): g_2<IdentityVerificationResponse> {
        return protectedApi.getIdentityVerification() }

    override fun submitIdentityVerification(body: RequestBody): g_2<IdentityVerificationResponse> {
        return protectedApi.submitIdentityVerification(body) }

    override fun uploadFile(body: RequestBody): g_2<FileUploadResponse> {
        return protectedApi.uploadFile(body) }

    override fun updateRecurrentCharityPayment(data: RecurrentCharityRequest): g_2<RecurrentCharityResponse> {
        return protectedApi.updateRecurrentCharityPayment(data) }

    override fun createRecurrentCharityPayment(data: RecurrentCharityRequest): g_2<RecurrentCharityResponse> {
        return protectedApi.createRecurrentCharityPayment(data) }

    override fun addCredit(credit: String): g_2<PaymentUrlResponse> {
        return protectedApi.addCredit(credit) }

    /**
     * Password recovery is public, since the user cannot sign in.
     */
    override fun forgotPassword(phone: String): g_2<InfoResponse> {
        return publicApi.forgotPassword(phone) }

    override fun changePasswordWithToken(
        phone: String,
        token: String,
        password: String,
    ): g_2<InfoResponse> {
        // Public as well; the token argument travels in the request itself, not as an
        // Authorization header.
        return publicApi.changePasswordWithToken(phone, token, password) }

    override fun getThirdPartyCars(): g_2<CarsResponse> {
        return protectedApi.getThirdPartyCars() }

    override fun getThirdPartyCompanies(): g_2<CompaniesResponse> {
        return protectedApi.getThirdPartyCompanies() }

    override fun getThirdPartyDiscounts(): g_2<DiscountsResponse> {
        return protectedApi.getThirdPartyDiscounts() }

    override fun getThirdPartyCovers(): g_2<CoverResponse> {
        return protectedApi.getThirdPartyCovers() }

    override fun getBodyCovers(): g_2<CoverResponse> {
        return protectedApi.getBodyCovers() }

    override fun getLifeCovers(): g_2<CoverResponse> {
        return protectedApi.getLifeCovers() }

    override fun getThirdPartyInsurances(): g_2<ThirdPartyInsuranceResponse> {
        return protectedApi.getThirdPartyInsurances() }

    override fun getThirdPartyDetails(id: Int): g_2<ThirdPartyDetailsResponse> {
        return protectedApi.getThirdPartyDetails(id) }

    override fun inquireThirdPartyInsurance(partyInquiry: ThirdpartyInquiry): g_2<InquiryResponse> {
        return protectedApi.inquireThirdPartyInsurance(partyInquiry) }

    override fun createThirdPartyOrder(partyOrder: PartyOrder): g_2<ThirdPartyOrderResponse> {
        return protectedApi.createThirdPartyOrder(partyOrder) }

    override fun submitThirdPartyRecipient(recipientInfo: PartyRecipientInfoRequest): g_2<InsuranceResponse> {
        return protectedApi.submitThirdPartyRecipient(recipientInfo) }

    override fun getThirdPartyZones(id: Int): g_2<CitiesResponse> {
        return protectedApi.getThirdPartyZones(id) }

    override fun getThirdPartyConfig(type: String): g_2<ThirdPartyConfigResponse> {
        return protectedApi.getThirdPartyConfig(type) }

    override fun getBimeThirdPartyOffers(data: Map<String, String>): g_2<ThirdPartyOfferResponse> {
        return protectedApi.getBimeThirdPartyOffers(data) }

    override fun getBimeThirdPartyCar(data: Map<String, String>): g_2<ThirdPartyInitializeResponse> {
        return protectedApi.getBimeThirdPartyCar(data) }

    override fun payThirdPartyInsurance(id: Int): g_2<PaymentUrlResponse> {
        return protectedApi.payThirdPartyInsurance(id) }

    /**
     * The file part and the extra body are forwarded as given. id and typeId are sent alongside
     * them.
     */
    override fun uploadThirdPartyDocument(
        id: Int,
        typeId: Int,
        file: MultipartBody.Part,
        requestBody: RequestBody,
    ): g_2<InsuranceResponse> {
        return protectedApi.uploadThirdPartyDocument(id, typeId, file, requestBody) }

    override fun getTechnicalInspection(
        VIN: String,
    ): g_2<TechnicalInspectionResponse> {
        return protectedApi.getTechnicalInspection(VIN) }

    override fun getRefundPenaltyAmount(
        refundRequest: RefundPenaltyRequest,
    ): g_2<RefundPenaltyResponse> {
        return protectedApi.getRefundPenaltyAmount(refundRequest) }

    override fun getRahvarNegativeScore(
        license: String,
    ): g_2<RahvarScoreResponse> {
        return protectedApi.getRahvarNegativeScore(license) }

    override fun reportDrivingAccident(VIN: String): g_2<AccidentsResponse> {
        return protectedApi.reportDrivingAccident(VIN) }

    override fun fetchLatestWallet(data: Map<String, String>): g_2<TransactionsPageResponse> {
        return protectedApi.fetchLatestWallet(data) }

    /**
     * Suspend counterpart of fetchLatestWallet. It returns the converted body directly instead of
     * a g_2 stream.
     */
    override suspend fun getLatestWallet(data: Map<String, String>): TransactionsPageResponse {
        return protectedApi.getLatestWallet(data)
    }

    override suspend fun getMarkup(key: String): MarkupResponse {
        return protectedApi.getMarkup(key)
    }

    override fun fetchMarkup(key: String): g_2<MarkupResponse> {
        return protectedApi.fetchMarkup(key) }

    override suspend fun getDetailedMyReferIds(): DetailedReferIdsResponse {
        return protectedApi.getDetailedMyReferIds()
    }

    override suspend fun getMyFriends(): InviteesListResponse {
        return protectedApi.getMyFriends()
    }

    override suspend fun getInvitees(): InviteesResponse {
        return protectedApi.getInvitees()
    }

    override suspend fun getPreRegisterFriends(): PreRegisterFriendsPageResponse {
        return protectedApi.getPreRegisterFriends()
    }

    override fun payGoodwillCharity(amount: String, id: String): g_2<PaymentUrlResponse> {
        return protectedApi.payGoodwillCharity(amount, id) }

    override suspend fun getUserInfo(): UserInfoResponse {
        return protectedApi.getUserInfo()
    }

    override fun fetchUserInfo(): g_2<UserInfoResponse> {
        return protectedApi.fetchUserInfo() }

    override fun updateDanaMehreDana(identifier: String, data: Map<String, String>): g_2<DanaMehreDanaResponse> {
        return protectedApi.updateDanaMehreDana(identifier, data) }

    override fun getHabitualEvents(): g_2<RecurrentPaymentsResponse> {
        return protectedApi.getHabitualEvents() }

    override fun getGoodwillCharityCampaigns(): g_2<CharityCampaignsResponse> {
        return protectedApi.getGoodwillCharityCampaigns() }

    override fun getWalletOverallDaily(data: Map<String, String>): g_2<ProfitModels> {
        return protectedApi.getWalletOverallDaily(data) }

    /**
     * Suspend twin of getWalletOverallDaily. Here the naming is reversed: "fetch" is the suspend
     * one.
     */
    override suspend fun fetchWalletOverallDaily(data: Map<String, String>): ProfitModels {
        return protectedApi.fetchWalletOverallDaily(data)
    }

    /**
     * Suspend twin of fetchLatestInvitees, over the same ReferralData type.
     */
    override suspend fun getLatestInvitees(data: Map<String, String>): ReferralData {
        return protectedApi.getLatestInvitees(data)
    }

    override fun fetchLatestInvitees(data: Map<String, String>): g_2<ReferralData> {
        return protectedApi.fetchLatestInvitees(data) }

    override fun getInviteesPage(page: Int): g_2<ReferralData> {
        return protectedApi.getInviteesPage(page) }

    override suspend fun getLatestInviteesCount(data: Map<String, String>): LatestInviteesCountResponse {
        return protectedApi.getLatestInviteesCount(data)
    }

    /**
     * The response comes back wrapped and unconverted. The caller gets the status code and a raw
     * ResponseBody to read itself, not a parsed model.
     */
    override fun registerNotificationId(data: Map<String, String>): g_2<Response<ResponseBody>> {
        return protectedApi.registerNotificationId(data)
    }

    override fun getAvailableBanks(): g_2<BanksResponse> {
        return protectedApi.getAvailableBanks() }

    /**
     * These parameter annotations play no part in the request. Retrofit reads the ones on the
     * ApiHelper interface through protectedApi. Arguments are forwarded in the same order.
     */
    override fun finalizeMoneyTransfer(
        @Path("secret") secret: String,
        @Query("identifier") identifier: String,
        @Body data: MoneyTransferRequest.Details,
    ): g_2<MoneyTransferResponse> {
        return protectedApi.finalizeMoneyTransfer(secret, identifier, data) }

    /**
     * As with finalizeMoneyTransfer, the secret fills the path and the annotations here are not
     * read by Retrofit.
     */
    override fun submitTransaction(
        @Path("secret") secret: String,
        @Body data: TransactionRequest.Details,
    ): g_2<TransactionSubmitResponse> {
        return protectedApi.submitTransaction(secret, data) }

    override fun getDanaMehreDana(): g_2<DanaMehreDanaResponse> {
        return protectedApi.getDanaMehreDana() }

    override fun createDanaMehreDana(data: Map<String, String>): g_2<DanaMehreDanaResponse> {
        return protectedApi.createDanaMehreDana(data) }

    override fun getProvinces(): g_2<ProvincesResponse> {
        return protectedApi.getProvinces() }

    override fun getProvinceCities(id: Int): g_2<ProvinceCitiesResponse> {
        return protectedApi.getProvinceCities(id) }

    override suspend fun logout(token: String): InfoResponse {
        return protectedApi.logout(token)
    }

    override suspend fun sendCode(code: String): InfoResponse {
        return protectedApi.sendCode(code)
    }

    override fun addBankIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String,
    ): g_2<InfoResponse> {
        return protectedApi.addBankIban(iban, fName, lName, bank) }

    override fun deleteBankAccount(id: String): g_2<InfoResponse> {
        return protectedApi.deleteBankAccount(id) }

    override fun checkIban(iban: String): g_2<InfoResponse> {
        return protectedApi.checkIban(iban) }

    override fun requestWithdrawal(iban: String, amountRial: String): g_2<WithdrawalResponse> {
        return protectedApi.requestWithdrawal(iban, amountRial) }

    override fun getDanaPdf(identifier: String): g_2<DanaPdfResponse> {
        return protectedApi.getDanaPdf(identifier) }

    override fun preRegisterFriends(request: PreRegisterFriendsRequest): g_2<InvitationResults> {
        return protectedApi.preRegisterFriends(request) }

    override fun payUtilityBill(data: Map<String, String>): g_2<PaymentUrlResponse> {
        return protectedApi.payUtilityBill(data) }

    override fun payMobileTopup(data: Map<String, String>): g_2<PaymentUrlResponse> {
        return protectedApi.payMobileTopup(data) }

    override fun payInternetPackage(data: Map<String, String>): g_2<PaymentUrlResponse> {
        return protectedApi.payInternetPackage(data) }

    override fun getTransactions(
        data: Map<String, Boolean>,
        pageNo: Int,
    ): g_2<TransactionDetailsResponse> {
        return protectedApi.getTransactions(data, pageNo) }

    override fun getTransactionDetails(identifier: String): g_2<TransactionDetailsResponse> {
        return protectedApi.getTransactionDetails(identifier) }

    override fun inquireTransaction(identifier: String): g_2<TransactionDetailsResponse> {
        return protectedApi.inquireTransaction(identifier) }

    override fun deleteTransaction(identifier: String): g_2<InfoResponse> {
        return protectedApi.deleteTransaction(identifier) }

    override fun addFavoriteNumber(userPhoneNumber: InputEvent): g_2<FavoriteNumberResponse> {
        return protectedApi.addFavoriteNumber(userPhoneNumber) }

    override fun deleteFavoriteNumber(number: String): g_2<FavoriteNumberResponse> {
        return protectedApi.deleteFavoriteNumber(number) }

    override fun updateFavoriteNumber(userPhoneNumber: InputEvent): g_2<FavoriteNumberResponse> {
        return protectedApi.updateFavoriteNumber(userPhoneNumber) }

    override fun updateUserInfo(data: Map<String, String>): g_2<InfoResponse> {
        return protectedApi.updateUserInfo(data) }

    override fun submitReferrer(refer: RefererBody): g_2<ReferrerResponse> {
        return protectedApi.submitReferrer(refer) }

    /**
     * Runs on the public client, so it works whether or not the user is signed in.
     */
    override fun getData(data: Map<String, String>): g_2<UpdateResult> {
        return publicApi.getData(data) }

    /**
     * Public, like the rest of the sign-in flow.
     */
    override fun requestOtp(data: Map<String, String>): g_2<SimpleResponse> {
        return publicApi.requestOtp(data) }

    override fun getUserBills(): g_2<BillsResponse> {
        return protectedApi.getUserBills() }

    override fun addUserBill(userBillsRequest: UserBillsRequest): g_2<BillsResponse> {
        return protectedApi.addUserBill(userBillsRequest) }

    override fun deleteUserBill(identifier: String): g_2<BillsResponse> {
        return protectedApi.deleteUserBill(identifier) }

    override fun getDeletedInvitees(page: Int): g_2<DeletedInviteesResponse> {
        return protectedApi.getDeletedInvitees(page) }

    override fun verifyCode(verifyCode: String): g_2<InfoResponse> {
        return protectedApi.verifyCode(verifyCode) }

    override fun resendVerificationSms(): g_2<InfoResponse> {
        return protectedApi.resendVerificationSms() }

    override fun changePassword(oldPass: String, newPass: String): g_2<InfoResponse> {
        return protectedApi.changePassword(oldPass, newPass) }

    override suspend fun getUserMessages(): ApiResponse {
        return protectedApi.getUserMessages()
    }

    override suspend fun fetchChannels(request: ChannelRequest): ChannelsResponse {
        return protectedApi.fetchChannels(request)
    }

    /**
     * All five arguments pass straight through in interface order. Swapping fromTime and count, or
     * the two Booleans, would still compile.
     */
    override suspend fun getMessages(
        @Path("identifier") identifier: String,
        @Query("fromTime") fromTime: Long,
        @Query("considerFromTime") considerFromTime: Boolean,
        @Query("count") count: Int,
        @Query("reverse") reverse: Boolean,
    ): MessagesPage {
        return protectedApi.getMessages(identifier, fromTime, considerFromTime, count, reverse)
    }

    override fun fetchShopProducts(data: Map<String, String>): g_2<ProductsResponse> {
        return protectedApi.fetchShopProducts(data) }

    override suspend fun getLatestShopProducts(page: Int, numberInPage: Int): ProductsResponse {
        return protectedApi.getLatestShopProducts(page, numberInPage)
    }

    override suspend fun getShopProducts(params: Map<String, String>): ProductsResponse {
        return protectedApi.getShopProducts(params)
    }

    override suspend fun getShopStores(page: Int, numberInPage: Int): ShopStoresResponse {
        return protectedApi.getShopStores(page, numberInPage)
    }

    override fun getShopCities(): g_2<DeliveryOptionsResponse> {
        return protectedApi.getShopCities() }

    override fun fetchShopMoreInfo(
        type: String,
        id: String,
    ): g_2<ShopMoreInfoResponse> {
        return protectedApi.fetchShopMoreInfo(type, id) }

    override suspend fun getShopMoreInfo(type: String, id: String): ShopMoreInfoResponse {
        return protectedApi.getShopMoreInfo(type, id)
    }

    override fun createShopProductTransaction(data: Map<String, String>): g_2<PaymentUrlResponse> {
        return protectedApi.createShopProductTransaction(data) }

    override fun getMyPurchases(page: Int, numberInPage: Int): g_2<MyPurchaseResponse> {
        return protectedApi.getMyPurchases(page, numberInPage) }

    override suspend fun getServiceSections(path: String, data: Map<String, String>): ElementsResponse {
        return protectedApi.getServiceSections(path, data)
    }

    override suspend fun getServiceElements(path: String, data: Map<String, String>): ElementsResponse {
        return protectedApi.getServiceElements(path, data)
    }

    /**
     * The id and the query map go straight to the interface, which decides where they land in the
     * URL.
     */
    override fun getServiceElement(@Path("id") id: String, @QueryMap data: Map<String, String>): g_2<ElementResponse> {
        return protectedApi.getServiceElement(id, data) }

    override suspend fun getShopCategories(page: Int, numberInPage: Int): CategoryVitrinResponse {
        return protectedApi.getShopCategories(page, numberInPage)
    }

    override fun getShopCategory(categoryId: String): g_2<ShopCategoryResponse> {
        return protectedApi.getShopCategory(categoryId) }

    /**
     * Eight positional arguments forwarded in order. The three passenger counts and the date
     * strings share types, so a reordering would still compile.
     */
    override fun searchFlights(tripType: String, adults: Int, children: Int, infants: Int, departure: String, destination: String, departureDate: String, returnDate: String): g_2<FlightSearchResponse> {
        return protectedApi.searchFlights(tripType, adults, children, infants, departure, destination, departureDate, returnDate) }

    override fun getAirports(match: String): g_2<AirportsResponse> {
        return protectedApi.getAirports(match) }

    override fun getPreviousPassengers(): g_2<PreviousPassengersResponse> {
        return protectedApi.getPreviousPassengers() }

    override fun reserveFlight(data: HashMap<String, String>): g_2<ReserveFlightResponse> {
        return protectedApi.reserveFlight(data) }

    override fun bookFlight(data: FlightRequest): g_2<PaymentUrlResponse> {
        return protectedApi.bookFlight(data) }

    override fun getFlightsTicketDownload(id: String): g_2<TransactionResult> {
        return protectedApi.getFlightsTicketDownload(id) }

    override fun refundTicket(refundRequest: RefundTicketRequest): g_2<InfoResponse> {
        return protectedApi.refundTicket(refundRequest) }

    override fun validateParsianTransaction(identifier: String, token: String): g_2<TransactionDetailsResponse> {
        return protectedApi.validateParsianTransaction(identifier, token) }

    override fun initParsianTransaction(identifier: String): g_2<MplRequest> {
        return protectedApi.initParsianTransaction(identifier) }

    override fun initTransaction(transactionId: String): g_2<MplRequest> {
        return protectedApi.initTransaction(transactionId) }

    override fun initPayment(): g_2<MplRequest> {
        return protectedApi.initPayment() }

    /**
     * Both number checks run on the public client, before registration.
     */
    override fun checkPreRegisterNumber(mobileNumber: String): g_2<PreRegisterResponse> {
        return publicApi.checkPreRegisterNumber(mobileNumber) }

    override fun checkRegisterNumber(mobileNumber: String): g_2<PreRegisterResponse> {
        return publicApi.checkRegisterNumber(mobileNumber) }

    override fun getRegisteredByPreRegistration(page: Int): g_2<RegisteredByPreRegistrationResponse> {
        return protectedApi.getRegisteredByPreRegistration(page) }

    /**
     * The Query annotations are not read here either; page and numberInPage are forwarded in
     * order.
     */
    override fun getPreRegisterFriendsPage(@Query("page") page: Int, @Query("numberInPage") numberInPage: Int): g_2<PreRegisterFriendsPageResponse> {
        return protectedApi.getPreRegisterFriendsPage(page, numberInPage) }

    /**
     * Registration is public; the account does not exist yet.
     */
    override fun registerUser(data: Map<String, String>): g_2<InfoResponse> {
        return publicApi.registerUser(data) }

    override fun requestCardToken(secret: String, identifier: String, data: CardPasswordRequest.Details): g_2<InfoResponse> {
        return protectedApi.requestCardToken(secret, identifier, data) }

    override fun getContacts(request: ContactsCheckRequest): g_2<ContactsResponse> {
        return protectedApi.getContacts(request) }

    override fun getZaringiStatus(): g_2<CardToCardBlindResponse> {
        return protectedApi.getZaringiStatus() }

    override fun transferWallet(request: CreditTransferWalletRequest): g_2<CreditTransferWalletResponse> {
        return protectedApi.transferWallet(request) }

    override fun enableZaringiAutomatic(): g_2<PaymentUrlResponse> {
        return protectedApi.enableZaringiAutomatic() }

    override fun getBodyBanks(): g_2<BodyBanksResponse> {
        return protectedApi.getBodyBanks() }

    override fun inquireBodyInsurance(bodyInquiry: BodyInquiryRequest): g_2<BodyInquiryResponse> {
        return protectedApi.inquireBodyInsurance(bodyInquiry) }

    override fun createBodyOrder(@Body bodyOrder: BodyOrderRequest): g_2<BodyOrderResponse> {
        return protectedApi.createBodyOrder(bodyOrder) }

    override fun getBodyInsurances(page: Int): g_2<BodyInsurancesResponse> {
        return protectedApi.getBodyInsurances(page) }

    override fun payBodyInsurance(id: Int): g_2<PaymentUrlResponse> {
        return protectedApi.payBodyInsurance(id) }

    /**
     * Same shape as uploadThirdPartyDocument, for body insurance.
     */
    override fun uploadBodyDocument(id: Int, typeId: Int, file: MultipartBody.Part, requestBody: RequestBody): g_2<InsuranceResponse> {
        return protectedApi.uploadBodyDocument(id, typeId, file, requestBody) }

    override fun getBodyZones(id: Int): g_2<CitiesResponse> {
        return protectedApi.getBodyZones(id) }

    override fun getBodyDiscounts(): g_2<BodyDiscountsResponse> {
        return protectedApi.getBodyDiscounts() }

    override fun getBodyInsuranceCars(): g_2<CarsResponse> {
        return protectedApi.getBodyInsuranceCars() }

    override fun getBodyInsuranceCompanies(): g_2<CompaniesResponse> {
        return protectedApi.getBodyInsuranceCompanies() }

    override fun submitBodyRecipient(recipientInfo: BodyRecipientInfoRequest): g_2<InsuranceResponse> {
        return protectedApi.submitBodyRecipient(recipientInfo) }

    override fun getFinancialDamages(): g_2<DamagesResponse> {
        return protectedApi.getFinancialDamages() }

    override fun inquireBill(billId: String, paymentId: String): g_2<BillResponse> {
        return protectedApi.inquireBill(billId, paymentId) }

    override fun inquireMobileInternet(provider: String, simType: String, phone: String): g_2<MobileInternetResponse> {
        return protectedApi.inquireMobileInternet(provider, simType, phone) }

    override fun inquireTicketBill(barcode: String): g_2<TicketBillResponse> {
        return protectedApi.inquireTicketBill(barcode) }

    override fun getLifeDamagesInsurance(): g_2<DamagesResponse> {
        return protectedApi.getLifeDamagesInsurance() }

    override fun getDriverLifeDamages(): g_2<DamagesResponse> {
        return protectedApi.getDriverLifeDamages() }

    override fun inquireGasBill(gasId: String, type: String): g_2<GasBillResponse> {
        return protectedApi.inquireGasBill(gasId, type) }

    override fun inquirePhoneBill(operator: String, phoneNumber: String): g_2<PhoneSearchResponse> {
        return protectedApi.inquirePhoneBill(operator, phoneNumber) }

    override fun inquirePhoneBillByNumber(phoneNumber: String): g_2<PhoneSearchResponse> {
        return protectedApi.inquirePhoneBillByNumber(phoneNumber) }

    override fun inquireWaterBill(billId: String): g_2<WaterBillResponse> {
        return protectedApi.inquireWaterBill(billId) }

    override fun inquireElectricityBill(billId: String): g_2<ElectricityBillResponse> {
        return protectedApi.inquireElectricityBill(billId) }

    override fun refundCharityPayment(id: String): g_2<RecurrentCharityResponse> {
        return protectedApi.refundCharityPayment(id) }

}
