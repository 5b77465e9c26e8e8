/*
 * Puts remote API calls, local debit-card storage and stored preferences behind one object. The
 * class implements all four interfaces it is typed as. Every override except isGuest,
 * isServerMode, saveUserSession and logout passes its arguments unchanged to apiHelper, dbHelper
 * or preferencesHelper and returns that result. The session methods combine calls: saveUserSession
 * writes the mode and tokens to preferences and then rebuilds the API clients, and logout reuses
 * it with empty tokens before clearing the stored phone, account and recent numbers. The Retrofit
 * annotations on the network overrides record the verb and route; the value returned is whatever
 * apiHelper returns, either an RxJava Single or, for suspend functions, the parsed body.
 */
package app.data

import android.content.Context
import app.api.ApiService
import app.insurance.model.InsuranceResponse
import app.insurance.offer.ThirdPartyInitializeResponse
import app.insurance.offer.ThirdPartyOfferResponse
import app.insurance3.PartyOrder
import app.insurance3.PartyRecipientInfoRequest
import app.insurance3.ThirdpartyInquiry
import app.markup.MarkupResponse
import app.model.AppSettings
import app.model.bodyrecipient.BodyBanksResponse
import app.model.bodyrecipient.BodyDiscountsResponse
import app.model.bodyrecipient.BodyInquiryRequest
import app.model.bodyrecipient.BodyInquiryResponse
import app.model.bodyrecipient.BodyOrderRequest
import app.model.bodyrecipient.BodyOrderResponse
import app.model.bodyrecipient.BodyRecipientInfoRequest
import app.model2.LastSelectedAirport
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
import flight.Carrier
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
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import ir.mimelin.android.utils.LoggedInMode
import java.util.ArrayList
import java.util.HashMap
import moneytransfer.BankListResponse
import moneytransfer.CardPasswordRequests
import moneytransfer.MoneyTransferRequests
import moneytransfer.MoneyTransferResponse
import moneytransfer.SubmitTransactionRequests
import moneytransfer.SubmitTransactionResponse
import mpl.MplRequest
import myinsurance.MyInsurancesResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import otp.OtpResponse
import rahvar.AccidentsResponse
import rahvar.NegativeScoreResponse
import rahvar.TechnicalInspectionResponse
import retrofit2.Response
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
import te.DbHelper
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
import userdata.Account
import userdata.RecentlyUsedNumbers
import userdata.RecentlyUserBill
import wallet.ContactsCheckRequest
import wallet.ContactsResponse
import wallet.CreditTransferWalletRequest
import wallet.CreditTransferWalletResponse

/**
 * A caller can pass this one object wherever an ApiService, DbHelper, PreferenceHelper or
 * DataManager is expected. The three delegates below are read-only vals and are the only fields.
 */
class AppDataManager constructor(
    mContext: Context,
    mPreferencesHelper: PreferenceHelper,
    mApiHelper: ApiService,
    mDbHelper: DbHelper
) : ApiService, DbHelper, PreferenceHelper, DataManager {

    @JvmField
    val preferencesHelper: PreferenceHelper = mPreferencesHelper
    @JvmField
    val apiHelper: ApiService = mApiHelper
    @JvmField
    val dbHelper: DbHelper = mDbHelper

    /**
     * Writes the mode first, then the three token values, as four separate preference writes, and
     * has the next protected call send the new token. isGuest and isServerMode read only the mode,
     * so they see the new session as soon as the first write lands.
     */
    override fun saveUserSession(
        loggedInMode: LoggedInMode,
        accessToken: String,
        refreshToken: String,
        tokenType: String
    ) {
        setLoggedInMode(loggedInMode)
        setAccessToken(accessToken)
        setRefreshToken(refreshToken)
        // Nothing here checks that any of the three strings is non-empty; logout relies on that by
        // passing empty ones.
        setTokenType(tokenType)
        // The protected client reads the Authorization value when it is built.
        resetClients()
    }

    /**
     * Reads the stored Int on every call, so it reflects the latest setLoggedInMode without any
     * caching here. The check is true only when the stored code equals the guest constant's type.
     */
    override fun isGuest(): Boolean {
        return loggedInMode == LoggedInMode.LOGGED_IN_MODE_GUEST.type
    }

    /**
     * Same comparison as isGuest, against the server constant. Both can be true at once only if
     * the two constants share a type code.
     */
    override fun isServerMode(): Boolean {
        return loggedInMode == LoggedInMode.LOGGED_IN_MODE_SERVER.type
    }

    /**
     * Clears the session locally and sends nothing to the server; the suspend logout(deviceId)
     * overload is the server call, so a caller that needs both must make both calls. Because it
     * goes through saveUserSession, resetClients also runs, and the next protected client is built
     * from the cleared values.
     */
    override fun logout() {
        saveUserSession(LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, "", "", "")
        setTokenType("")
        // userPhone and userInfo go through this class's own setters, which forward to
        // preferencesHelper. userInfo is nullable, so null is a legal stored value.
        userPhone = ""
        userInfo = null
        // saveUsedNumbers takes a non-null value, so it receives a fresh empty RecentlyUsedNumbers
        // instead of null.
        saveUsedNumbers(RecentlyUsedNumbers())
    }

    /**
     * Read from preferences on each access. After logout it holds the empty instance that logout
     * saved.
     */
    override val usedNumbers: RecentlyUsedNumbers
        get() = preferencesHelper.usedNumbers

    /**
     * DELETE with no body; the identifier becomes the path segment. The same user/bills route is
     * read with GET in requestUserBills and posted to in inquireUserBills.
     */
    @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
    override fun deleteUserBill(identifier: String): Single<BillsResponse> {
        return apiHelper.deleteUserBill(identifier)
    }

    /**
     * The favorite-numbers route takes three verbs: PUT here adds a number, PATCH in
     * updateFavoriteNumber changes one, and deleteFavoriteNumber sends a form-encoded DELETE with
     * a body.
     */
    @PUT("user/favoriteNumbers")
    override fun addFavoriteNumber(userPhoneNumber: InputEvent): Single<FavoriteNumbersResponse> {
        return apiHelper.addFavoriteNumber(userPhoneNumber)
    }

    /**
     * Called once through saveUserSession and then a second time directly by logout, each time
     * with an empty string.
     */
    override fun setTokenType(tokenType: String) {
        preferencesHelper.setTokenType(tokenType)
    }

    /**
     * The same user/preregisterFriends route is also read by the paged getPreRegisterFriendsPage
     * and by the suspend, argument-less getPreRegisterFriends.
     */
    @POST("user/preregisterFriends")
    override fun preRegisterFriends(request: PreRegisterFriendsRequest): Single<InvitationResults> {
        return apiHelper.preRegisterFriends(request)
    }

    /**
     * PUT updates and createRecurrentCharityPayment POSTs to the same route with the same request
     * type, so only the verb distinguishes create from update.
     */
    @PUT("schedule/payment/recurrent/charity")
    override fun updateRecurrentCharityPayment(data: RecurrentCharityRequest): Single<RecurrentPaymentResponse> {
        return apiHelper.updateRecurrentCharityPayment(data)
    }

    /**
     * Takes a non-null value only; logout passes a new empty RecentlyUsedNumbers to reset the
     * list.
     */
    override fun saveUsedNumbers(usedNumbers: RecentlyUsedNumbers) {
        preferencesHelper.saveUsedNumbers(usedNumbers)
    }

    /**
     * Returns thirdparty.CarsResponse, the same type that thirdPartyCars returns, so both car
     * lists are read through one model.
     */
    @GET("products/insurance/body/cars")
    override fun getBodyInsuranceCars(): Single<CarsResponse> {
        return apiHelper.getBodyInsuranceCars()
    }

    /**
     * Read from preferences on each access. Entries are added through addSavedDestinationCard with
     * a transaction identifier and a card number.
     */
    override val savedDestinationCards: ArrayList<SavedDestinationCard>
        get() = preferencesHelper.savedDestinationCards

    /**
     * checkPreRegisterNumber and checkRegisterNumber carry the same route and result type; they
     * differ only in which apiHelper method they call.
     */
    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    override fun checkPreRegisterNumber(mobileNumber: String): Single<PreRegisterResponse> {
        return apiHelper.checkPreRegisterNumber(mobileNumber)
    }

    /**
     * As a suspend function, a failure surfaces as a thrown exception in the caller's coroutine
     * rather than as an onError signal. Neither page nor pageSize is range-checked here.
     */
    @GET("shop/categories")
    override suspend fun getShopCategories(page: Int, pageSize: Int): CategoryVitrinResponse {
        return apiHelper.getShopCategories(page, pageSize)
    }

    @GET("products/insurance/body/companies")
    override fun getBodyInsuranceCompanies(): Single<CompaniesResponse> {
        return apiHelper.getBodyInsuranceCompanies()
    }

    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    override fun checkRegisterNumber(mobileNumber: String): Single<PreRegisterResponse> {
        return apiHelper.checkRegisterNumber(mobileNumber)
    }

    /**
     * Operator and number fill two path segments on the older route. inquirePhoneBillByNumber uses
     * the v2 route with the number alone.
     */
    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    override fun inquirePhoneBill(operator: String, phoneNumber: String): Single<PhoneSearchResponse> {
        return apiHelper.inquirePhoneBill(operator, phoneNumber)
    }

    @HTTP(hasBody = false, method = "DELETE", path = "transaction/{identifier}")
    override fun deleteTransaction(identifier: String): Single<InfoResponse> {
        return apiHelper.deleteTransaction(identifier)
    }

    @GET("products/bime/myInsurances")
    override fun getBimeMyInsurances(): Single<InsurancesResponse> {
        return apiHelper.getBimeMyInsurances()
    }

    /**
     * The contacts go as a request object in the body rather than as form fields.
     */
    @POST("user/checkMyContacts")
    override fun checkMyContacts(request: ContactsCheckRequest): Single<ContactsResponse> {
        return apiHelper.checkMyContacts(request)
    }

    /**
     * getBimeConfigs and getThirdPartyConfig share this route, where type picks the config. The
     * result model depends only on which of the two methods is called.
     */
    @GET("products/bime/configs/{type}")
    override fun getBimeConfigs(type: String): Single<CarBodyConfigResponse> {
        return apiHelper.getBimeConfigs(type)
    }

    /**
     * The map is passed through untouched; how its keys reach the request is decided by apiHelper.
     */
    @GET("user/latestInviteesCount")
    override suspend fun getLatestInviteesCount(data: Map<String, String>): LatestInviteesCountResponse {
        return apiHelper.getLatestInviteesCount(data)
    }

    @GET("user/latestInvitees")
    override suspend fun getLatestInvitees(data: Map<String, String>): ReferralData {
        return apiHelper.getLatestInvitees(data)
    }

    @get:GET("products/insurance/thirdparty/cars")
    override val thirdPartyCars: Single<CarsResponse>
        get() = apiHelper.thirdPartyCars

    @GET("shop/category/{categoryId}")
    override fun getShopCategory(categoryId: String): Single<ShopCategoryResponse> {
        return apiHelper.getShopCategory(categoryId)
    }

    /**
     * Unlike setRefreshToken and setTokenType, this accepts null. saveUserSession and logout
     * always pass a non-null string.
     */
    override fun setAccessToken(accessToken: String?) {
        preferencesHelper.setAccessToken(accessToken)
    }

    @GET("transaction/{identifier}")
    override fun getTransaction(identifier: String): Single<TransactionResponse> {
        return apiHelper.getTransaction(identifier)
    }

    @FormUrlEncoded
    @POST("handshake")
    override fun handshake(data: Map<String, String>): Single<UpdateResult> {
        return apiHelper.handshake(data)
    }

    /**
     * Uses RefundPenaltyRequest, a separate request type from the RefundRequest that refundTicket
     * sends to the flight refund route.
     */
    @POST("ticket/flight/refundPenaltyAmount")
    override fun getRefundPenaltyAmount(refundRequest: RefundPenaltyRequest): Single<RefundPenaltyResponse> {
        return apiHelper.getRefundPenaltyAmount(refundRequest)
    }

    /**
     * The third-party flow has a twin, submitThirdPartyRecipient, that returns the same
     * InsuranceResponse.
     */
    @POST("products/insurance/body/recipient")
    override fun submitBodyRecipient(recipientInfo: BodyRecipientInfoRequest): Single<InsuranceResponse> {
        return apiHelper.submitBodyRecipient(recipientInfo)
    }

    @GET("products/bime/configs/{type}")
    override fun getThirdPartyConfig(type: String): Single<ThirdPartyConfigResponse> {
        return apiHelper.getThirdPartyConfig(type)
    }

    /**
     * The Int receipt id is sent as a form field. payThirdPartyInsurance has the same shape on the
     * third-party route.
     */
    @FormUrlEncoded
    @POST("transaction/insurance/body")
    override fun payBodyInsurance(receiptId: Int): Single<PaymentUrlResponse> {
        return apiHelper.payBodyInsurance(receiptId)
    }

    @GET("user/wallet/details")
    override fun getWalletDetails(page: Int): Single<TransactionsPageResponse> {
        return apiHelper.getWalletDetails(page)
    }

    /**
     * Registration data goes as form fields. This route is separate from the v2 OTP routes that
     * requestOtp and loginWithOtp use.
     */
    @FormUrlEncoded
    @POST("auth/register")
    override fun register(data: Map<String, String>): Single<InfoResponse> {
        return apiHelper.register(data)
    }

    /**
     * The inquiry object goes as the body. inquireBodyInsurance is the body-insurance counterpart
     * with its own request and response types.
     */
    @POST("products/insurance/thirdparty/inquiry")
    override fun inquireThirdPartyInsurance(partyInquiry: ThirdpartyInquiry): Single<InquiryResponse> {
        return apiHelper.inquireThirdPartyInsurance(partyInquiry)
    }

    @FormUrlEncoded
    @POST("transaction/bill/utility")
    override fun payUtilityBill(data: Map<String, String>): Single<PaymentUrlResponse> {
        return apiHelper.payUtilityBill(data)
    }

    @POST("products/insurance/body/order")
    override fun createBodyOrder(bodyOrder: BodyOrderRequest): Single<BodyOrderResponse> {
        return apiHelper.createBodyOrder(bodyOrder)
    }

    /**
     * Resets a password with a phone and token, whereas changePassword takes the old and new
     * passwords. Both use form-encoded PUT on neighbouring routes.
     */
    @FormUrlEncoded
    @PUT("auth/password/change/token")
    override fun changePasswordWithToken(phone: String, token: String, password: String): Single<InfoResponse> {
        return apiHelper.changePasswordWithToken(phone, token, password)
    }

    @GET("shop/stores")
    override suspend fun getShopStores(page: Int, pageSize: Int): ShopStoresResponse {
        return apiHelper.getShopStores(page, pageSize)
    }

    /**
     * Returns the PDF response for one identifier on the same mehreDana tree that
     * createDanaMehreDana and getDanaMehreDana use.
     */
    @GET("products/insurance/dana/mehreDana/{id}/pdf")
    override fun getDanaPdf(identifier: String): Single<DanaPdfResponse> {
        return apiHelper.getDanaPdf(identifier)
    }

    @GET("user/bills")
    override fun requestUserBills(): Single<BillsResponse> {
        return apiHelper.requestUserBills()
    }

    /**
     * The electricity, water, ticket and gas inquiries all use v2 routes with the id in the path.
     * Gas alone needs an extra type segment.
     */
    @GET("services/bill/v2/inquiry/electricity/{billId}")
    override fun inquireElectricityBill(billId: String): Single<ElectricityBillResponse> {
        return apiHelper.inquireElectricityBill(billId)
    }

    /**
     * getServiceSections and getServiceElements share this route; here the argument named type
     * fills the section slot.
     */
    @GET("services/elements/{section}")
    override suspend fun getServiceSections(type: String, data: Map<String, String>): ElementsResponse {
        return apiHelper.getServiceSections(type, data)
    }

    /**
     * The route lies under the body-insurance tree, while getThirdPartyDriverDiscounts and
     * getThirdPartyCarDiscounts lie under the thirdparty tree. All three return DiscountsResponse.
     */
    @get:GET("products/insurance/body/thirdpartyDiscounts")
    override val thirdPartyDiscounts: Single<DiscountsResponse>
        get() = apiHelper.thirdPartyDiscounts

    /**
     * Paging goes as a request object in a POST body. Messages inside one channel come from
     * getChannel instead.
     */
    @POST("services/channels")
    override suspend fun fetchChannels(pageRequest: ChannelsRequest): ChannelsResponse {
        return apiHelper.fetchChannels(pageRequest)
    }

    @GET("user/verification/resendSms")
    override fun resendVerificationSms(): Single<InfoResponse> {
        return apiHelper.resendVerificationSms()
    }

    @GET("user/invitees")
    override suspend fun getInvitees(): InviteesListResponse {
        return apiHelper.getInvitees()
    }

    @PATCH("user/favoriteNumbers")
    override fun updateFavoriteNumber(userPhoneNumber: InputEvent): Single<FavoriteNumbersResponse> {
        return apiHelper.updateFavoriteNumber(userPhoneNumber)
    }

    /**
     * Only the page number is passed here; page size, if any, is decided past apiHelper.
     */
    @GET("user/registeredByPreRegistration")
    override fun getRegisteredByPreRegistration(page: Int): Single<RegisteredByPreRegistrationResponse> {
        return apiHelper.getRegisteredByPreRegistration(page)
    }

    /**
     * Nullable and stored through preferences; logout writes null.
     */
    override var userInfo: Account?
        get() = preferencesHelper.userInfo
        set(account) {
            preferencesHelper.userInfo = account
        }

    @FormUrlEncoded
    @POST("pay/credit")
    override fun payCredit(identifier: String): Single<TransactionResponse> {
        return apiHelper.payCredit(identifier)
    }

    /**
     * Returns the raw Retrofit Response, so the caller can check the status and read the unparsed
     * body. An OkHttp ResponseBody should be closed after reading.
     */
    @FormUrlEncoded
    @POST("notification/id")
    override fun registerNotificationId(data: Map<String, String>): Single<Response<ResponseBody>> {
        return apiHelper.registerNotificationId(data)
    }

    /**
     * Looks up zones by receipt id. getBodyZones does the same on the body tree and returns the
     * same ZonesResponse.
     */
    @GET("products/insurance/thirdparty/zones/{receiptId}")
    override fun getThirdPartyZones(receiptId: Int): Single<ZonesResponse> {
        return apiHelper.getThirdPartyZones(receiptId)
    }

    /**
     * Read from preferences on each access; saveLastAirport adds to it from a Carrier.
     */
    override val lastAirports: ArrayList<LastSelectedAirport>
        get() = preferencesHelper.lastAirports

    @GET("user/info")
    override suspend fun getUserInfo(): UserInfoResponse {
        return apiHelper.getUserInfo()
    }

    @GET("services/markup/{key}")
    override suspend fun getMarkup(key: String): MarkupResponse {
        return apiHelper.getMarkup(key)
    }

    /**
     * Shares the v2/auth/otp prefix with requestOtp and loginWithOtp. Unlike those two
     * form-encoded calls, it sends a request object as the body.
     */
    @POST("v2/auth/otp/setPassword")
    override fun setPassword(setPasswordRequest: SetPasswordRequest): Single<OtpResponse> {
        return apiHelper.setPassword(setPasswordRequest)
    }

    @GET("shop/products")
    override suspend fun getShopProducts(data: Map<String, String>): ProductsResponse {
        return apiHelper.getShopProducts(data)
    }

    /**
     * The transaction id goes as a single form field. The list is read through the shortcuts
     * property, and deleteShortcut removes an entry by path identifier.
     */
    @FormUrlEncoded
    @POST("user/shortcuts")
    override fun addShortcut(transactionId: String): Single<ShortcutsResponse> {
        return apiHelper.addShortcut(transactionId)
    }

    @GET("user/latestInvitees")
    override fun fetchLatestInvitees(data: Map<String, String>): Single<ReferralData> {
        return apiHelper.fetchLatestInvitees(data)
    }

    @GET("services/bill/v2/inquiry/water/{billId}")
    override fun inquireWaterBill(billId: String): Single<WaterBillResponse> {
        return apiHelper.inquireWaterBill(billId)
    }

    @GET("products/insurance/thirdparty/driverDiscounts")
    override fun getThirdPartyDriverDiscounts(): Single<DiscountsResponse> {
        return apiHelper.getThirdPartyDriverDiscounts()
    }

    @GET("user/preregisterFriends")
    override fun getPreRegisterFriendsPage(page: Int, numberInPage: Int): Single<PreRegisterFriendsResponse> {
        return apiHelper.getPreRegisterFriendsPage(page, numberInPage)
    }

    /**
     * Sends a FlightRequest object as the body, whereas reserveFlight sends form fields from a
     * HashMap.
     */
    @POST("ticket/flight/book")
    override fun bookFlight(data: FlightRequest): Single<PaymentUrlResponse> {
        return apiHelper.bookFlight(data)
    }

    /**
     * The recurrent-payment list is typed as FavoriteListItem, not as a list type. Each read calls
     * apiHelper again.
     */
    @get:GET("schedule/payment/recurrent")
    override val recurrentPayments: Single<FavoriteListItem>
        get() = apiHelper.recurrentPayments

    @GET("user/DetailedMyReferIds")
    override suspend fun getDetailedMyReferIds(): ReferIdsResponse {
        return apiHelper.getDetailedMyReferIds()
    }

    @GET("shop/products")
    override fun fetchShopProducts(data: Map<String, String>): Single<ProductsResponse> {
        return apiHelper.fetchShopProducts(data)
    }

    /**
     * Only sends the device id. The stored mode and tokens stay as they are until the no-argument
     * logout() runs.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    override suspend fun logout(deviceId: String): InfoResponse {
        return apiHelper.logout(deviceId)
    }

    @POST("products/insurance/thirdparty/recipient")
    override fun submitThirdPartyRecipient(recipientInfo: PartyRecipientInfoRequest): Single<InsuranceResponse> {
        return apiHelper.submitThirdPartyRecipient(recipientInfo)
    }

    /**
     * Provider, SIM type and phone fill three path segments in that order; simType goes into the
     * {sim_type} slot.
     */
    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    override fun inquireMobileInternet(provider: String, simType: String, phone: String): Single<InternetPackagesResponse> {
        return apiHelper.inquireMobileInternet(provider, simType, phone)
    }

    /**
     * The amount is a String and is forwarded unparsed; neither the IBAN nor the amount is
     * validated here.
     */
    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    override fun withdrawCredit(iban: String, amountRial: String): Single<QueueCallback> {
        return apiHelper.withdrawCredit(iban, amountRial)
    }

    @GET("user/roles/my")
    override suspend fun getRoles(): RolesResponse {
        return apiHelper.getRoles()
    }

    /**
     * addBankIban POSTs and updateBankIban PUTs the same four fields to one route. deleteBankIban
     * sends only the IBAN in a form-encoded DELETE.
     */
    @FormUrlEncoded
    @POST("user/bank/iban")
    override fun addBankIban(iban: String, fName: String, lName: String, bank: String): Single<InfoResponse> {
        return apiHelper.addBankIban(iban, fName, lName, bank)
    }

    /**
     * Takes no arguments, so nothing about the transfer is sent from here apart from what
     * apiHelper adds.
     */
    @POST("transaction/transferMoney/cardToCard/blind")
    override fun transferCardToCardBlind(): Single<PaymentUrlResponse> {
        return apiHelper.transferCardToCardBlind()
    }

    /**
     * Saved through preferences and read back by the setting property.
     */
    override fun saveSetting(setting: AppSettings) {
        preferencesHelper.saveSetting(setting)
    }

    @FormUrlEncoded
    @POST("v2/auth/otp")
    override fun requestOtp(data: Map<String, String>): Single<OtpResponse> {
        return apiHelper.requestOtp(data)
    }

    @POST("schedule/payment/recurrent/charity")
    override fun createRecurrentCharityPayment(data: RecurrentCharityRequest): Single<RecurrentPaymentResponse> {
        return apiHelper.createRecurrentCharityPayment(data)
    }

    /**
     * The life, driver-life and financial damage lists all return DamagesResponse from separate
     * thirdparty routes.
     */
    @GET("products/insurance/thirdparty/lifeDamages")
    override fun getLifeDamagesInsurance(): Single<DamagesResponse> {
        return apiHelper.getLifeDamagesInsurance()
    }

    @FormUrlEncoded
    @PUT("auth/password/change")
    override fun changePassword(oldPass: String, newPass: String): Single<InfoResponse> {
        return apiHelper.changePassword(oldPass, newPass)
    }

    @GET("user/invitees/deleted/all")
    override fun getDeletedInvitees(page: Int): Single<DeletedInviteesResponse> {
        return apiHelper.getDeletedInvitees(page)
    }

    /**
     * Suspend twin of fetchLatestWallet on the same route and with the same map argument.
     */
    @GET("user/wallet/latest")
    override suspend fun getLatestWallet(data: Map<String, String>): TransactionsPageResponse {
        return apiHelper.getLatestWallet(data)
    }

    @GET("products/insurance/thirdparty/carDiscounts")
    override fun getThirdPartyCarDiscounts(): Single<DiscountsResponse> {
        return apiHelper.getThirdPartyCarDiscounts()
    }

    @FormUrlEncoded
    @POST("transaction/insurance/thirdparty")
    override fun payThirdPartyInsurance(receiptId: Int): Single<PaymentUrlResponse> {
        return apiHelper.payThirdPartyInsurance(receiptId)
    }

    /**
     * The order object goes as the body. createBodyOrder is the body-insurance counterpart with
     * its own types.
     */
    @POST("products/insurance/thirdparty/order")
    override fun createThirdPartyOrder(partyOrder: PartyOrder): Single<PartyOrderResponse> {
        return apiHelper.createThirdPartyOrder(partyOrder)
    }

    @GET("services/bill/v2/inquiry/tickets/{barcode}")
    override fun inquireTicketBill(barcode: String): Single<TicketBillResponse> {
        return apiHelper.inquireTicketBill(barcode)
    }

    /**
     * Uses the fully qualified delivery.DeliveryOptionsResponse because
     * bime.DeliveryOptionsResponse is imported under the same simple name for getDeliveryTimes.
     */
    @GET("shop/cities")
    override fun getShopCities(): Single<delivery.DeliveryOptionsResponse> {
        return apiHelper.getShopCities()
    }

    override val recentlyUsedBill: RecentlyUserBill
        get() = preferencesHelper.recentlyUsedBill

    /**
     * Callback-style twin of the suspend getUserInfo on the same path. That one returns the parsed
     * body directly; this one returns the Single wrapper. The other get/fetch pairs on shared paths
     * follow the same split: latest wallet, markup, shop products, latest invitees, shop more info
     * and overall daily.
     */
    @GET("user/info")
    override fun fetchUserInfo(): Single<UserInfoResponse> {
        return apiHelper.fetchUserInfo()
    }

    /**
     * A separate route from shop/products, paged by page and pageSize rather than by a map.
     */
    @GET("shop/products/latest")
    override suspend fun getLatestShopProducts(page: Int, pageSize: Int): ProductsResponse {
        return apiHelper.getLatestShopProducts(page, pageSize)
    }

    @GET("user/wallet/latest")
    override fun fetchLatestWallet(data: Map<String, String>): Single<TransactionsPageResponse> {
        return apiHelper.fetchLatestWallet(data)
    }

    /**
     * Offer criteria go as form fields. getBimeThirdPartyOffers does the same for third-party
     * offers on a sibling route.
     */
    @FormUrlEncoded
    @POST("products/bime/car/body/offers")
    override fun getBimeCarBodyOffers(data: Map<String, String>): Single<CarBodyOffersResponse> {
        return apiHelper.getBimeCarBodyOffers(data)
    }

    @GET("products/insurance/body/bodyDiscounts")
    override fun getBodyDiscounts(): Single<BodyDiscountsResponse> {
        return apiHelper.getBodyDiscounts()
    }

    /**
     * transaction/{secret} takes three verbs: submitTransaction POSTs, requestCardPassword
     * PATCHes, and this method PUTs. The identifier is not part of the path and is passed on to
     * apiHelper with the secret and the body.
     */
    @PUT("transaction/{secret}")
    override fun finalizeMoneyTransfer(secret: String, identifier: String, data: MoneyTransferRequests.Request): Single<MoneyTransferResponse> {
        return apiHelper.finalizeMoneyTransfer(secret, identifier, data)
    }

    /**
     * The mehreDana route is created with POST here, listed with GET in getDanaMehreDana and
     * changed with PATCH plus an identifier in updateDanaMehreDana.
     */
    @FormUrlEncoded
    @POST("products/insurance/dana/mehreDana")
    override fun createDanaMehreDana(data: Map<String, String>): Single<DanaMehreDanaResponse> {
        return apiHelper.createDanaMehreDana(data)
    }

    @FormUrlEncoded
    @POST("v2/auth/otp/login")
    override fun loginWithOtp(data: Map<String, String>): Single<LoginResponse> {
        return apiHelper.loginWithOtp(data)
    }

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty")
    override fun getBimeThirdPartyCar(data: Map<String, String>): Single<ThirdPartyInitializeResponse> {
        return apiHelper.getBimeThirdPartyCar(data)
    }

    /**
     * Only the identifier is in the path; city is passed on as a separate argument.
     */
    @GET("products/bime/deliveryTimes/{identifier}")
    override fun getDeliveryTimes(identifier: String, city: String): Single<DeliveryOptionsResponse> {
        return apiHelper.getDeliveryTimes(identifier, city)
    }

    @POST("products/insurance/body/inquiry")
    override fun inquireBodyInsurance(bodyInquiry: BodyInquiryRequest): Single<BodyInquiryResponse> {
        return apiHelper.inquireBodyInsurance(bodyInquiry)
    }

    @POST("ticket/flight/refund")
    override fun refundTicket(refundRequest: RefundRequest): Single<InfoResponse> {
        return apiHelper.refundTicket(refundRequest)
    }

    /**
     * Here the get name returns a Single and the fetch twin, fetchWalletOverallDaily, is the
     * suspend one. That is the reverse of the user-info pair, and the shop-more-info pair is
     * reversed in the same way, so tell the two styles apart by return type, not by prefix.
     */
    @GET("user/wallet/overalldaily")
    override fun getWalletOverallDaily(data: Map<String, String>): Single<ProfitModels> {
        return apiHelper.getWalletOverallDaily(data)
    }

    /**
     * Returns synchronously from dbHelper; any move off the main thread has to happen in the
     * caller or in dbHelper.
     */
    override fun getDebitCards(): List<DebitCard> {
        return dbHelper.getDebitCards()
    }

    @GET("products/insurance/dana/mehreDana")
    override fun getDanaMehreDana(): Single<DanaMehreDanaResponse> {
        return apiHelper.getDanaMehreDana()
    }

    /**
     * All five paging arguments pass straight through; only identifier is a path segment.
     */
    @GET("services/channels/{identifier}")
    override suspend fun getChannel(identifier: String, fromTime: Long, considerFromTime: Boolean, count: Int, reverse: Boolean): MessagesPage {
        return apiHelper.getChannel(identifier, fromTime, considerFromTime, count, reverse)
    }

    /**
     * Shares the mpl/parsian prefix with validateParsianPayment, which takes the identifier
     * together with a token.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/init")
    override fun initParsianPayment(identifier: String): Single<MplRequest> {
        return apiHelper.initParsianPayment(identifier)
    }


    /**
     * user/verification takes three verbs: PATCH here sends the code, PUT in
     * submitIdentityVerification sends a raw body, and the identityVerification property reads it
     * with GET.
     */
    @PATCH("user/verification")
    override fun verifyCode(verifyCode: String): Single<InfoResponse> {
        return apiHelper.verifyCode(verifyCode)
    }

    /**
     * The parameter type is HashMap, not Map, so a caller holding another Map implementation must
     * copy it into a HashMap first.
     */
    @FormUrlEncoded
    @POST("ticket/flight/reserve")
    override fun reserveFlight(data: HashMap<String, String>): Single<ReserveFlightResponse> {
        return apiHelper.reserveFlight(data)
    }

    /**
     * The filter map holds Boolean values, unlike the String maps elsewhere, and the page is a
     * separate argument.
     */
    @GET("transaction")
    override fun getTransactions(data: Map<String, Boolean>, page: Int): Single<TransactionResponse> {
        return apiHelper.getTransactions(data, page)
    }

    /**
     * The spread operator forwards the same array elements, including any nulls; calling it with
     * no cards forwards an empty array.
     */
    override fun addDebitCards(vararg card: DebitCard?) {
        dbHelper.addDebitCards(*card)
    }

    /**
     * submitBimeCarBody POSTs and this method PUTs the same route, both with form fields and both
     * returning CarBodyInitializeResponse.
     */
    @FormUrlEncoded
    @PUT("products/bime/car/body")
    override fun updateBimeCarBody(data: Map<String, String>): Single<CarBodyInitializeResponse> {
        return apiHelper.updateBimeCarBody(data)
    }

    @FormUrlEncoded
    @POST("transaction/mobile/topup")
    override fun payMobileTopup(data: Map<String, String>): Single<PaymentUrlResponse> {
        return apiHelper.payMobileTopup(data)
    }

    /**
     * Receipt id and picture number fill the path, and the file and extra body go as multipart
     * parts. uploadThirdPartyDocument has the same shape on the third-party tree.
     */
    @Multipart
    @POST("products/insurance/body/documents/{receiptId}/{pictureNumber}")
    override fun uploadBodyDocument(receiptId: Int, pictureNumber: Int, file: MultipartBody.Part, requestBody: RequestBody): Single<InsuranceResponse> {
        return apiHelper.uploadBodyDocument(receiptId, pictureNumber, file, requestBody)
    }

    /**
     * Forwards the vararg with the spread operator, as addDebitCards does, so nulls and an empty
     * call pass through unchanged.
     */
    override fun removeDebitCards(vararg card: DebitCard?) {
        dbHelper.removeDebitCards(*card)
    }

    @GET("user/message")
    override suspend fun getUserMessages(): ApiResponse {
        return apiHelper.getUserMessages()
    }

    @PATCH("transaction/{secret}")
    override fun requestCardPassword(secret: String, identifier: String, data: CardPasswordRequests.Request): Single<InfoResponse> {
        return apiHelper.requestCardPassword(secret, identifier, data)
    }

    /**
     * PATCH here and PUT in updateBimeCarOrder target the same route with form fields and return
     * the same type.
     */
    @FormUrlEncoded
    @PATCH("products/bime/car/complete")
    override fun completeBimeCarOrder(data: Map<String, String>): Single<CarInsuranceFinalizeResponse> {
        return apiHelper.completeBimeCarOrder(data)
    }

    /**
     * Filters cards by the Boolean state inside dbHelper; nothing is filtered in this class.
     */
    override fun getDebitCardsByState(state: Boolean): List<DebitCard> {
        return dbHelper.getDebitCardsByState(state)
    }

    @PATCH("products/insurance/dana/mehreDana/{identifier}")
    override fun updateDanaMehreDana(identifier: String, data: Map<String, String>): Single<DanaMehreDanaResponse> {
        return apiHelper.updateDanaMehreDana(identifier, data)
    }

    @POST("products/bime/uploader")
    override fun uploadBimeFile(body: RequestBody): Single<FileUploadResponse> {
        return apiHelper.uploadBimeFile(body)
    }

    @GET("shop/moreInfo/{type}")
    override fun getShopMoreInfo(type: String, id: String): Single<ShopMoreInfoResponse> {
        return apiHelper.getShopMoreInfo(type, id)
    }

    @GET("products/charity/showcase/all")
    override fun getCharityShowcase(): Single<CharityShowcaseResponse> {
        return apiHelper.getCharityShowcase()
    }

    /**
     * Returns the province list; getProvinceCities then takes a province id, passed as id, to fill
     * {provinceId}.
     */
    @GET("services/geoData/provinces")
    override fun getProvinces(): Single<ProvincesResponse> {
        return apiHelper.getProvinces()
    }

    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    override fun payGoodwillCharity(amount: String, id: String): Single<PaymentUrlResponse> {
        return apiHelper.payGoodwillCharity(amount, id)
    }

    @FormUrlEncoded
    @POST("auth/password/forgot")
    override fun forgotPassword(phone: String): Single<InfoResponse> {
        return apiHelper.forgotPassword(phone)
    }

    override val setting: AppSettings
        get() = preferencesHelper.setting

    /**
     * The form-encoded DELETE needs hasBody = true, because Retrofit rejects form encoding on a
     * method without a body.
     */
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/referid")
    override suspend fun deleteReferId(id: String): InfoResponse {
        return apiHelper.deleteReferId(id)
    }

    @GET("products/insurance/thirdparty/covers")
    override fun getThirdPartyCovers(): Single<CoverResponse> {
        return apiHelper.getThirdPartyCovers()
    }

    /**
     * The caller builds the whole verification body as a raw RequestBody.
     */
    @PUT("user/verification")
    override fun submitIdentityVerification(body: RequestBody): Single<IdentityVerificationResponse> {
        return apiHelper.submitIdentityVerification(body)
    }

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty/offers")
    override fun getBimeThirdPartyOffers(data: Map<String, String>): Single<ThirdPartyOfferResponse> {
        return apiHelper.getBimeThirdPartyOffers(data)
    }

    /**
     * hasBody is left at its default of false, so only the id in the path identifies what is
     * deleted.
     */
    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
    override fun deleteRecurrentPayments(id: String): Single<RecurrentPaymentResponse> {
        return apiHelper.deleteRecurrentPayments(id)
    }

    @GET("products/insurance/thirdparty/myInsurances/{receiptId}")
    override fun getThirdPartyMyInsurance(receiptId: Int): Single<MyInsuranceResponse> {
        return apiHelper.getThirdPartyMyInsurance(receiptId)
    }

    override fun clearDebitCards() {
        dbHelper.clearDebitCards()
    }

    @GET("user/preregisterFriends")
    override suspend fun getPreRegisterFriends(): PreRegisterFriendsResponse {
        return apiHelper.getPreRegisterFriends()
    }

    @FormUrlEncoded
    @POST("transaction/credit/add")
    override fun addCredit(credit: String): Single<PaymentUrlResponse> {
        return apiHelper.addCredit(credit)
    }

    /**
     * Form-encoded DELETE, so hasBody must be true for the number to travel as a form field.
     */
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/favoriteNumbers")
    override fun deleteFavoriteNumber(number: String): Single<FavoriteNumbersResponse> {
        return apiHelper.deleteFavoriteNumber(number)
    }

    @POST("transaction/{secret}")
    override fun submitTransaction(secret: String, data: SubmitTransactionRequests.Request): Single<SubmitTransactionResponse> {
        return apiHelper.submitTransaction(secret, data)
    }

    /**
     * Returns the stored Int code, not the LoggedInMode enum that setLoggedInMode takes; isGuest
     * and isServerMode compare it with each constant's type.
     */
    override val loggedInMode: Int
        get() = preferencesHelper.loggedInMode

    @GET("airline/previousPassengers")
    override fun getPreviousPassengers(): Single<PreviousPassengersResponse> {
        return apiHelper.getPreviousPassengers()
    }

    /**
     * Saves a single card, whereas addDebitCards takes any number of nullable cards.
     */
    override fun saveDebitCard(card: DebitCard) {
        dbHelper.saveDebitCard(card)
    }

    /**
     * A separate route and result type from getDetailedMyReferIds, which is a suspend call on
     * user/DetailedMyReferIds.
     */
    @GET("user/myReferIds")
    override fun getMyReferIds(): Single<InviteesResponse> {
        return apiHelper.getMyReferIds()
    }

    /**
     * Only the id is in the path; the map is passed through next to it.
     */
    @GET("services/elements/one/{id}")
    override fun getServiceElement(id: String, data: Map<String, String>): Single<ElementResponse> {
        return apiHelper.getServiceElement(id, data)
    }

    @GET("products/insurance/body/zones/{receiptId}")
    override fun getBodyZones(receiptId: Int): Single<ZonesResponse> {
        return apiHelper.getBodyZones(receiptId)
    }

    @GET("products/insurance/body/myInsurances/{receiptId}")
    override fun getBodyInsurances(receiptId: Int): Single<BodyMyInsurancesResponse> {
        return apiHelper.getBodyInsurances(receiptId)
    }

    @GET("services/elements/{section}")
    override suspend fun getServiceElements(section: String, data: Map<String, String>): ElementsResponse {
        return apiHelper.getServiceElements(section, data)
    }

    @FormUrlEncoded
    @POST("services/rahvar/negativeScore")
    override fun getRahvarNegativeScore(license: String): Single<NegativeScoreResponse> {
        return apiHelper.getRahvarNegativeScore(license)
    }

    @get:GET("user/shortcuts")
    override val shortcuts: Single<ShortcutsResponse>
        get() = apiHelper.shortcuts

    /**
     * Posts a BillRequest object to the same user/bills route that requestUserBills reads.
     */
    @POST("user/bills")
    override fun inquireUserBills(userBillsRequest: BillRequest): Single<BillsResponse> {
        return apiHelper.inquireUserBills(userBillsRequest)
    }

    @GET("services/geoData/cities/{provinceId}")
    override fun getProvinceCities(id: Int): Single<ProvinceCitiesResponse> {
        return apiHelper.getProvinceCities(id)
    }

    /**
     * Stored through preferences; logout sets it to an empty string rather than null, since the
     * type is non-null.
     */
    override var userPhone: String
        get() = preferencesHelper.userPhone
        set(phone) {
            preferencesHelper.userPhone = phone
        }

    @POST("transaction/credit/transfer")
    override fun transferCredit(request: CreditTransferWalletRequest): Single<CreditTransferWalletResponse> {
        return apiHelper.transferCredit(request)
    }

    @GET("shop/moreInfo/{type}")
    override suspend fun fetchShopMoreInfo(type: String, id: String): ShopMoreInfoResponse {
        return apiHelper.fetchShopMoreInfo(type, id)
    }

    @GET("shop/myPurchases")
    override fun getMyPurchases(page: Int, pageSize: Int): Single<MyPurchaseResponse> {
        return apiHelper.getMyPurchases(page, pageSize)
    }

    override fun addSavedDestinationCard(
        transactionIdentifier: String,
        destinationCardNumber: String
    ) {
        preferencesHelper.addSavedDestinationCard(transactionIdentifier, destinationCardNumber)
    }

    /**
     * Returns LoginResponse.LoginData directly, while loginWithOtp returns the outer
     * LoginResponse.
     */
    @FormUrlEncoded
    @POST("auth/login")
    override fun login(data: Map<String, String>): Single<LoginResponse.LoginData> {
        return apiHelper.login(data)
    }

    /**
     * saveUserSession calls resetClients but not clearCache, so a session change leaves whatever
     * apiHelper caches untouched.
     */
    override fun clearCache() {
        apiHelper.clearCache()
    }

    override fun resetClients() {
        apiHelper.resetClients()
    }

    /**
     * Read from preferences on each access; this class neither builds nor caches the header.
     */
    override val authorizationHeader: String
        get() = preferencesHelper.authorizationHeader

    @FormUrlEncoded
    @POST("services/rahvar/technicalInspection")
    override fun getTechnicalInspection(vin: String): Single<TechnicalInspectionResponse> {
        return apiHelper.getTechnicalInspection(vin)
    }

    override fun setNotificationId(id: String) {
        preferencesHelper.setNotificationId(id)
    }

    @FormUrlEncoded
    @POST("transaction/shop/product")
    override fun createShopProductTransaction(data: Map<String, String>): Single<PaymentUrlResponse> {
        return apiHelper.createShopProductTransaction(data)
    }

    @FormUrlEncoded
    @PUT("user/referid")
    override fun updateReferId(id: String): Single<InfoResponse> {
        return apiHelper.updateReferId(id)
    }

    @get:GET("products/insurance/thirdparty/companies")
    override val thirdPartyCompanies: Single<CompaniesResponse>
        get() = apiHelper.thirdPartyCompanies

    /**
     * Returns the Boolean that preferencesHelper reports, whereas addRecentNumber returns nothing.
     */
    override fun removeRecentNumber(number: InputEvent): Boolean {
        return preferencesHelper.removeRecentNumber(number)
    }

    @HTTP(hasBody = false, method = "DELETE", path = "user/shortcuts/{identifier}")
    override fun deleteShortcut(identifier: String): Single<ShortcutsResponse> {
        return apiHelper.deleteShortcut(identifier)
    }

    @FormUrlEncoded
    @PUT("user/bank/iban")
    override fun updateBankIban(iban: String, fName: String, lName: String, bank: String): Single<InfoResponse> {
        return apiHelper.updateBankIban(iban, fName, lName, bank)
    }

    override val isPassModeSet: Boolean
        get() = preferencesHelper.isPassModeSet

    /**
     * Nullable: it can be null until setNotificationId has stored a value.
     */
    override val notificationId: String?
        get() = preferencesHelper.notificationId

    @FormUrlEncoded
    @POST("transaction/mobile/internet")
    override fun payMobileInternet(data: Map<String, String>): Single<PaymentUrlResponse> {
        return apiHelper.payMobileInternet(data)
    }

    /**
     * The only bill inquiry here with two path segments, the gas id and a type.
     */
    @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
    override fun inquireGasBill(gasId: String, type: String): Single<GasBillResponse> {
        return apiHelper.inquireGasBill(gasId, type)
    }

    @FormUrlEncoded
    @POST("products/bime/car/body")
    override fun submitBimeCarBody(data: Map<String, String>): Single<CarBodyInitializeResponse> {
        return apiHelper.submitBimeCarBody(data)
    }


    @GET("ticket/flight/generateTicketDownloadLink/{id}")
    override fun getFlightTicketDownloadLink(id: String): Single<TransactionResult> {
        return apiHelper.getFlightTicketDownloadLink(id)
    }

    @PUT("user/referer")
    override fun updateReferer(refer: RefererBody): Single<ReferrerResponse> {
        return apiHelper.updateReferer(refer)
    }

    /**
     * Suspend twin of getWalletOverallDaily, returning ProfitModels directly instead of wrapped in
     * a Single.
     */
    @GET("user/wallet/overalldaily")
    override suspend fun fetchWalletOverallDaily(data: Map<String, String>): ProfitModels {
        return apiHelper.fetchWalletOverallDaily(data)
    }

    @GET("services/availableBanks")
    override fun availableBanks(): Single<BankListResponse> {
        return apiHelper.availableBanks()
    }

    /**
     * Single twin of the suspend getMarkup on the same route.
     */
    @GET("services/markup/{key}")
    override fun fetchMarkup(key: String): Single<MarkupResponse> {
        return apiHelper.fetchMarkup(key)
    }

    @GET("products/insurance/thirdparty/driverLifeDamages")
    override fun getDriverLifeDamages(): Single<DamagesResponse> {
        return apiHelper.getDriverLifeDamages()
    }

    /**
     * Takes a Carrier, while lastAirports reads back LastSelectedAirport entries; any conversion
     * happens in preferencesHelper.
     */
    override fun saveLastAirport(airport: Carrier) {
        preferencesHelper.saveLastAirport(airport)
    }

    /**
     * Validates a Parsian payment by identifier and token and returns TransactionResponse, the
     * same type that getTransaction returns.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/validate")
    override fun validateParsianPayment(identifier: String, token: String): Single<TransactionResponse> {
        return apiHelper.validateParsianPayment(identifier, token)
    }

    @GET("products/insurance/thirdparty/financialDamages")
    override fun getFinancialDamages(): Single<DamagesResponse> {
        return apiHelper.getFinancialDamages()
    }

    @GET("products/insurance/body/banks")
    override fun getBodyBanks(): Single<BodyBanksResponse> {
        return apiHelper.getBodyBanks()
    }

    override fun addRecentNumber(number: InputEvent) {
        preferencesHelper.addRecentNumber(number)
    }

    @GET("products/bime/payment/{identifier}")
    override fun getBimePayment(identifier: String): Single<PaymentUrlResponse> {
        return apiHelper.getBimePayment(identifier)
    }

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/bank/iban")
    override fun deleteBankIban(iban: String): Single<InfoResponse> {
        return apiHelper.deleteBankIban(iban)
    }

    /**
     * Called first by saveUserSession, so isGuest and isServerMode change before any token is
     * written.
     */
    override fun setLoggedInMode(mode: LoggedInMode) {
        preferencesHelper.setLoggedInMode(mode)
    }

    /**
     * Nullable and read from preferences on each access.
     */
    override val uniqueId: String?
        get() = preferencesHelper.uniqueId

    @GET("airline/airport/search/name")
    override fun searchAirports(match: String): Single<AirportsResponse> {
        return apiHelper.searchAirports(match)
    }

    @FormUrlEncoded
    @PUT("user/info")
    override fun updateUserInfo(data: Map<String, String>): Single<InfoResponse> {
        return apiHelper.updateUserInfo(data)
    }

    @FormUrlEncoded
    @POST("services/rahvar/drivingAccident")
    override fun reportDrivingAccident(vin: String): Single<AccidentsResponse> {
        return apiHelper.reportDrivingAccident(vin)
    }

    override fun setRefreshToken(refreshToken: String) {
        preferencesHelper.setRefreshToken(refreshToken)
    }

    /**
     * Same path as getBimeMyInsurances, but parsed into MyInsurancesResponse instead of
     * InsurancesResponse.
     */
    @GET("products/bime/myInsurances")
    override fun getBimeMyInsurancesTask(): Single<MyInsurancesResponse> {
        return apiHelper.getBimeMyInsurancesTask()
    }

    @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
    override fun inquirePhoneBillByNumber(phoneNumber: String): Single<PhoneSearchResponse> {
        return apiHelper.inquirePhoneBillByNumber(phoneNumber)
    }

    /**
     * All eight values become path segments in the order shown, so the passenger counts are sent
     * as path text; returnDate fills a segment even for a one-way trip.
     */
    @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}")
    override fun searchFlights(tripType: String, adult: Int, child: Int, infant: Int, departure: String, destination: String, departureDate: String, returnDate: String): Single<FlightSearchResponse> {
        return apiHelper.searchFlights(tripType, adult, child, infant, departure, destination, departureDate, returnDate)
    }

    /**
     * Reads verification status by GET; each read of the property calls apiHelper's getter again.
     */
    @get:GET("user/verification")
    override val identityVerification: Single<IdentityVerificationResponse>
        get() = apiHelper.identityVerification

    @Multipart
    @POST("products/insurance/thirdparty/documents/{receiptId}/{pictureNumber}")
    override fun uploadThirdPartyDocument(receiptId: Int, pictureNumber: Int, file: MultipartBody.Part, requestBody: RequestBody): Single<InsuranceResponse> {
        return apiHelper.uploadThirdPartyDocument(receiptId, pictureNumber, file, requestBody)
    }

    @FormUrlEncoded
    @PUT("products/bime/car/complete")
    override fun updateBimeCarOrder(data: Map<String, String>): Single<CarInsuranceFinalizeResponse> {
        return apiHelper.updateBimeCarOrder(data)
    }

    /**
     * Both ids are path segments on the older bill route, not the v2 routes the typed bill
     * inquiries use.
     */
    @GET("services/bill/inquiry/{billid}/{paymentid}")
    override fun inquireBill(billId: String, paymentId: String): Single<BillInquiryResponse> {
        return apiHelper.inquireBill(billId, paymentId)
    }

    @GET("products/bime/cars")
    override fun getBimeCars(): Single<BimeCarsResponse> {
        return apiHelper.getBimeCars()
    }

    /**
     * The invoice comes back as bime.PaymentResponse, while getBimePayment returns
     * PaymentUrlResponse on the payment route.
     */
    @GET("products/bime/car/invoice/{identifier}")
    override fun getBimeCarInvoice(identifier: String): Single<PaymentResponse> {
        return apiHelper.getBimeCarInvoice(identifier)
    }

    /**
     * Stored through preferences; logout leaves it unchanged.
     */
    override var isOnboardingShown: Boolean
        get() = preferencesHelper.isOnboardingShown
        set(shown) {
            preferencesHelper.isOnboardingShown = shown
        }

    @GET("products/bime/cities")
    override fun getBimeCities(): Single<CitiesResponse> {
        return apiHelper.getBimeCities()
    }


    companion object
}
