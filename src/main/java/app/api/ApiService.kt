/*
 * Declares the app's HTTP API as a Retrofit interface. Each annotated member pairs an HTTP method
 * and a relative path with parameters, and Retrofit builds the implementation from these
 * annotations. Most members return an RxJava Single, which sends nothing until subscribed and then
 * emits the parsed body or an error. The suspend members return the body directly and throw
 * instead. Several paths are declared more than once, with a different HTTP method or as Single
 * and suspend twins, so a change to one endpoint can need matching edits elsewhere here. No path
 * starts with a slash, so each one resolves under the base URL of the Retrofit instance that
 * creates this service.
 */
package app.api

import app.insurance.model.InsuranceResponse
import app.insurance.offer.ThirdPartyInitializeResponse
import app.insurance.offer.ThirdPartyOfferResponse
import app.insurance3.PartyOrder
import app.insurance3.PartyRecipientInfoRequest
import app.insurance3.ThirdpartyInquiry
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
import wallet.ContactsCheckRequest
import wallet.ContactsResponse
import wallet.CreditTransferWalletRequest
import wallet.CreditTransferWalletResponse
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
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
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

/**
 * Keeps Kotlin from writing "? extends" wildcards into the Java signatures of generic parameters,
 * so Retrofit and its converters see exact types such as Map<String, String>.
 */
@JvmSuppressWildcards
interface ApiService {


    /**
     * Each map entry becomes one URL-encoded form field. An empty map sends an empty form body,
     * and Retrofit rejects a null key or value in a FieldMap with an exception.
     */
    @FormUrlEncoded
    @POST("handshake")
    fun handshake(
        @FieldMap data: Map<String, String>
    ): Single<UpdateResult>


    /**
     * Sends the same kind of free-form field map as handshake, so the caller must build the exact
     * field names the server expects.
     */
    @FormUrlEncoded
    @POST("auth/register")
    fun register(
        @FieldMap data: Map<String, String>
    ): Single<InfoResponse>

    /**
     * == notification ==
     */

    @FormUrlEncoded
    @POST("notification/id")
    fun registerNotificationId(
        @FieldMap data: Map<String, String>
    ): Single<Response<ResponseBody>>


    /**
     * The response model, PaymentUrlResponse, is shared by most of the payment calls below, such
     * as payMobileInternet, addCredit and bookFlight.
     */
    @FormUrlEncoded
    @POST("transaction/mobile/topup")
    fun payMobileTopup(@FieldMap data: Map<String, String>): Single<PaymentUrlResponse>

    @FormUrlEncoded
    @POST("transaction/mobile/internet")
    fun payMobileInternet(@FieldMap data: Map<String, String>): Single<PaymentUrlResponse>


    /**
     * The amount is a String, so the caller formats the number. The two parameters are sent as the
     * form fields amountToman and charityId, in that order.
     */
    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    fun payGoodwillCharity(
        @Field("amountToman") amount: String,
        @Field("charityId") id: String,
    ): Single<PaymentUrlResponse>

    /**
     * == auth ==
     */

    @FormUrlEncoded
    @POST("auth/login")
    fun login(
        @FieldMap data: Map<String, String>
    ): Single<LoginResponse.LoginData>

    /**
     * Uses PUT with a form body. Only the two fields oldpass and password are sent.
     */
    @FormUrlEncoded
    @PUT("auth/password/change")
    fun changePassword(
        @Field("oldpass") oldPass: String,
        @Field("password") newPass: String
    ): Single<InfoResponse>

    /**
     * Unlike changePassword, this takes no old password. The phone and token fields identify the
     * account instead.
     */
    @FormUrlEncoded
    @PUT("auth/password/change/token")
    fun changePasswordWithToken(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("password") password: String
    ): Single<InfoResponse>


    @POST("v2/auth/otp/setPassword")
    fun setPassword(
        @Body setPasswordRequest: SetPasswordRequest
    ): Single<OtpResponse>

    /**
     * Returns the same OtpResponse as setPassword. The form fields come only from the caller's
     * map.
     */
    @FormUrlEncoded
    @POST("v2/auth/otp")
    fun requestOtp(
        @FieldMap data: Map<String, String>
    ): Single<OtpResponse>


    /**
     * Returns the full LoginResponse, while login returns only LoginResponse.LoginData, so code
     * that handles both results must read different shapes.
     */
    @FormUrlEncoded
    @POST("v2/auth/otp/login")
    fun loginWithOtp(
        @FieldMap data: Map<String, String>
    ): Single<LoginResponse>


    /**
     * Sends a single phone form field to the server.
     */
    @FormUrlEncoded
    @POST("auth/password/forgot")
    fun forgotPassword(
        @Field("phone") phone: String
    ): Single<InfoResponse>

    /**
     * Retrofit URL-encodes a path value by default, so a "/" or space in mobileNumber becomes %2F
     * or %20 and stays within one path segment.
     */
    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    fun checkPreRegisterNumber(
        @Path("mobileNumber") mobileNumber: String
    ): Single<PreRegisterResponse>

    /**
     * Identical in path, parameter and response type to checkPreRegisterNumber.
     */
    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    fun checkRegisterNumber(
        @Path("mobileNumber") mobileNumber: String
    ): Single<PreRegisterResponse>


    /**
     * == user ==
     */


    @GET("user/wallet/overalldaily")
    fun getWalletOverallDaily(@QueryMap data: Map<String, String>): Single<ProfitModels>

    /**
     * Suspend counterpart of getWalletOverallDaily. It returns the parsed body directly and
     * throws HttpException on a non-2xx status, where the Single version emits that as an error.
     */
    @GET("user/wallet/overalldaily")
    suspend fun fetchWalletOverallDaily(@QueryMap data: Map<String, String>): ProfitModels

    /**
     * Kept alongside its suspend twin getLatestWallet, so the query map must be built the same way
     * for both.
     */
    @GET("user/wallet/latest")
    fun fetchLatestWallet(@QueryMap data: Map<String, String>): Single<TransactionsPageResponse>

    /**
     * Suspend counterpart of fetchLatestWallet, with the same request.
     */
    @GET("user/wallet/latest")
    suspend fun getLatestWallet(@QueryMap data: Map<String, String>): TransactionsPageResponse

    /**
     * The page number is sent as "page=N". For example, page 3 gives user/wallet/details?page=3.
     */
    @GET("user/wallet/details")
    fun getWalletDetails(@Query("page") page: Int): Single<TransactionsPageResponse>

    /**
     * Creating a shortcut returns the whole ShortcutsResponse, the same type the shortcuts
     * property and deleteShortcut return.
     */
    @FormUrlEncoded
    @POST("user/shortcuts")
    fun addShortcut(@Field("transactionId") transactionId: String): Single<ShortcutsResponse>

    @HTTP(method = "DELETE", path = "user/shortcuts/{identifier}", hasBody = false)
    fun deleteShortcut(@Path("identifier") identifier: String): Single<ShortcutsResponse>

    @get:GET("user/shortcuts")
    val shortcuts: Single<ShortcutsResponse>


    /**
     * The request object goes through the client's converter as the body, and the result is read
     * as InvitationResults.
     */
    @POST("user/preregisterFriends")
    fun preRegisterFriends(@Body request: PreRegisterFriendsRequest): Single<InvitationResults>

    /**
     * Shares the "user/" prefix with the invitation calls but posts a ContactsCheckRequest body.
     */
    @POST("user/checkMyContacts")
    fun checkMyContacts(@Body request: ContactsCheckRequest): Single<ContactsResponse>


    /**
     * The default numberInPage of 10 applies only to Kotlin callers. Java callers must pass both
     * values. For example, page 2 sends page=2&numberInPage=10.
     */
    @GET("user/preregisterFriends")
    fun getPreRegisterFriendsPage(
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int = 10
    ): Single<PreRegisterFriendsResponse>


    /**
     * Only the page query is sent here, with no page-size parameter.
     */
    @GET("user/registeredByPreRegistration")
    fun getRegisteredByPreRegistration(
        @Query("page") page: Int
    ): Single<RegisteredByPreRegistrationResponse>


    /**
     * This sends the same request as getBimeMyInsurances, but the response is read into
     * MyInsurancesResponse here and into InsurancesResponse there. A change to the server's fields
     * affects both models.
     */
    @GET("products/bime/myInsurances")
    fun getBimeMyInsurancesTask(): Single<MyInsurancesResponse>

    /**
     * Takes no parameters, so every call is the same GET.
     */
    @GET("services/availableBanks")
    fun availableBanks(): Single<BankListResponse>

    /**
     * Same path as inquireUserBills. GET lists the bills, while the POST variant sends a
     * BillRequest body. Both read BillsResponse.
     */
    @GET("user/bills")
    fun requestUserBills(): Single<BillsResponse>


    /**
     * The BillRequest body goes through the client's converter.
     */
    @POST("user/bills")
    fun inquireUserBills(@Body userBillsRequest: BillRequest): Single<BillsResponse>

    /**
     * Deleting a bill returns the BillsResponse model too, like the other two calls on this path.
     */
    @HTTP(method = "DELETE", path = "user/bills/{identifier}", hasBody = false)
    fun deleteUserBill(@Path("identifier") identifier: String): Single<BillsResponse>

    /**
     * Shares the transaction/{identifier} shape with deleteTransaction. The HTTP method alone
     * decides whether the transaction is read or removed.
     */
    @GET("transaction/{identifier}")
    fun getTransaction(@Path("identifier") identifier: String): Single<TransactionResponse>

    /**
     * A bodiless DELETE whose result is read as InfoResponse rather than TransactionResponse.
     */
    @HTTP(method = "DELETE", path = "transaction/{identifier}", hasBody = false)
    fun deleteTransaction(@Path("identifier") identifier: String): Single<InfoResponse>


    /**
     * Each Boolean in the map is rendered as "true" or "false". Retrofit appends query parameters
     * in declaration order. For example, mapOf("x" to true) with page 2 becomes
     * transaction?x=true&page=2.
     */
    @GET("transaction")
    fun getTransactions(
        @QueryMap data: Map<String, Boolean>,
        @Query("page") page: Int,
    ): Single<TransactionResponse>


    /**
     * The barcode fills one path segment and is URL-encoded like any other path value.
     */
    @GET("services/bill/v2/inquiry/tickets/{barcode}")
    fun inquireTicketBill(@Path("barcode") barcode: String): Single<TicketBillResponse>

    /**
     * Water, electricity and gas each have their own response model under the same v2 inquiry
     * prefix.
     */
    @GET("services/bill/v2/inquiry/water/{billId}")
    fun inquireWaterBill(@Path("billId") billId: String): Single<WaterBillResponse>

    /**
     * Same shape as inquireWaterBill, with a different path segment and response type.
     */
    @GET("services/bill/v2/inquiry/electricity/{billId}")
    fun inquireElectricityBill(@Path("billId") billId: String): Single<ElectricityBillResponse>

    /**
     * Takes two path values, so the gasId and type arguments must be passed in this order.
     */
    @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
    fun inquireGasBill(
        @Path("gasId") gasId: String,
        @Path("type") type: String
    ): Single<GasBillResponse>


    /**
     * Returns PaymentUrlResponse, the same model the payment-initiating calls use.
     */
    @GET("products/bime/payment/{identifier}")
    fun getBimePayment(@Path("identifier") identifier: String): Single<PaymentUrlResponse>

    /**
     * A form post whose fields come only from the caller's map.
     */
    @FormUrlEncoded
    @POST("products/bime/car/body/offers")
    fun getBimeCarBodyOffers(@FieldMap data: Map<String, String>): Single<CarBodyOffersResponse>

    /**
     * Shares its path with updateBimeCarOrder. Only the method, PATCH here and PUT there, tells
     * the two requests apart.
     */
    @FormUrlEncoded
    @PATCH("products/bime/car/complete")
    fun completeBimeCarOrder(@FieldMap data: Map<String, String>): Single<CarInsuranceFinalizeResponse>

    /**
     * Sends the same form fields as completeBimeCarOrder and reads the same response model.
     */
    @FormUrlEncoded
    @PUT("products/bime/car/complete")
    fun updateBimeCarOrder(@FieldMap data: Map<String, String>): Single<CarInsuranceFinalizeResponse>

    /**
     * Reads CarBodyInitializeResponse, the same model updateBimeCarBody returns.
     */
    @FormUrlEncoded
    @POST("products/bime/car/body")
    fun submitBimeCarBody(@FieldMap data: Map<String, String>): Single<CarBodyInitializeResponse>

    /**
     * Shares its path with submitBimeCarBody; that call uses POST and this one uses PUT.
     */
    @FormUrlEncoded
    @PUT("products/bime/car/body")
    fun updateBimeCarBody(@FieldMap data: Map<String, String>): Single<CarBodyInitializeResponse>

    /**
     * Form post built from a free map, like getBimeCarBodyOffers, but for the thirdParty path.
     */
    @FormUrlEncoded
    @POST("products/bime/car/thirdParty")
    fun getBimeThirdPartyCar(@FieldMap data: Map<String, String>): Single<ThirdPartyInitializeResponse>

    /**
     * Offers are read into ThirdPartyOfferResponse, separate from the car body offers model.
     */
    @FormUrlEncoded
    @POST("products/bime/car/thirdParty/offers")
    fun getBimeThirdPartyOffers(@FieldMap data: Map<String, String>): Single<ThirdPartyOfferResponse>

    /**
     * The identifier goes into the path and the city into the query, as in
     * deliveryTimes/ID?city=C.
     */
    @GET("products/bime/deliveryTimes/{identifier}")
    fun getDeliveryTimes(
        @Path("identifier") identifier: String,
        @Query("city") city: String,
    ): Single<DeliveryOptionsResponse>

    /**
     * A parameterless GET, so every call fetches the same list.
     */
    @GET("products/bime/cars")
    fun getBimeCars(): Single<BimeCarsResponse>

    /**
     * This list is separate from getShopCities and getProvinceCities, which read other models.
     */
    @GET("products/bime/cities")
    fun getBimeCities(): Single<CitiesResponse>

    @POST("products/bime/uploader")
    fun uploadBimeFile(@Body body: RequestBody): Single<FileUploadResponse>

    /**
     * The type value picks the config path segment. getThirdPartyConfig reads the same URL into a
     * different model.
     */
    @GET("products/bime/configs/{type}")
    fun getBimeConfigs(@Path("type") type: String): Single<CarBodyConfigResponse>

    /**
     * Reads the invoice into bime.PaymentResponse, not PaymentUrlResponse.
     */
    @GET("products/bime/car/invoice/{identifier}")
    fun getBimeCarInvoice(@Path("identifier") identifier: String): Single<PaymentResponse>


    /**
     * Same request as getBimeConfigs for a given type, parsed into ThirdPartyConfigResponse
     * instead of CarBodyConfigResponse.
     */
    @GET("products/bime/configs/{type}")
    fun getThirdPartyConfig(@Path("type") type: String): Single<ThirdPartyConfigResponse>


    /**
     * Same request as getBimeMyInsurancesTask, parsed into a different response model.
     */
    @GET("products/bime/myInsurances")
    fun getBimeMyInsurances(): Single<InsurancesResponse>


    /**
     * The parameter type is java.util.HashMap, not Map, so Kotlin callers must pass a HashMap, for
     * example from hashMapOf(), rather than mapOf().
     */
    @FormUrlEncoded
    @POST("ticket/flight/reserve")
    fun reserveFlight(@FieldMap data: HashMap<String, String>): Single<ReserveFlightResponse>

    /**
     * Sends the license number as the licenseNumber form field.
     */
    @FormUrlEncoded
    @POST("services/rahvar/negativeScore")
    fun getRahvarNegativeScore(@Field("licenseNumber") license: String): Single<NegativeScoreResponse>

    /**
     * Both this call and reportDrivingAccident send one vin field and differ only in path and
     * response model.
     */
    @FormUrlEncoded
    @POST("services/rahvar/technicalInspection")
    fun getTechnicalInspection(@Field("vin") vin: String): Single<TechnicalInspectionResponse>

    /**
     * A POST form despite being a lookup. Only the vin field is sent.
     */
    @FormUrlEncoded
    @POST("services/rahvar/drivingAccident")
    fun reportDrivingAccident(@Field("vin") vin: String): Single<AccidentsResponse>

    /**
     * Has a suspend twin, getUserInfo, further down.
     */
    @GET("user/info")
    fun fetchUserInfo(): Single<UserInfoResponse>

    /**
     * PUT on the same path as fetchUserInfo. The update is a form built from the caller's map, and
     * the result is only an InfoResponse.
     */
    @FormUrlEncoded
    @PUT("user/info")
    fun updateUserInfo(@FieldMap data: Map<String, String>): Single<InfoResponse>

    /**
     * The raw RequestBody is sent unchanged with its own content type, as in
     * uploadBimeFile.
     */
    @PUT("user/verification")
    fun submitIdentityVerification(@Body body: RequestBody): Single<IdentityVerificationResponse>

    /**
     * GET on user/verification. The same path takes PUT in submitIdentityVerification and PATCH in
     * verifyCode.
     */
    @get:GET("user/verification")
    val identityVerification: Single<IdentityVerificationResponse>

    /**
     * Uses GET and has no parameters, so the request carries nothing beyond the session.
     */
    @GET("user/verification/resendSms")
    fun resendVerificationSms(): Single<InfoResponse>

    @PATCH("user/verification")
    fun verifyCode(@Query("code") verifyCode: String): Single<InfoResponse>

    /**
     * A suspend call, so a non-2xx status is thrown as HttpException instead of being emitted.
     */
    @GET("user/message")
    suspend fun getUserMessages(): ApiResponse

    /**
     * Reads InviteesResponse. The suspend getDetailedMyReferIds uses a different path and model.
     */
    @GET("user/myReferIds")
    fun getMyReferIds(): Single<InviteesResponse>

    /**
     * Sends one referid form field. deleteReferId removes the value through a DELETE with a body
     * on the same path.
     */
    @FormUrlEncoded
    @PUT("user/referid")
    fun updateReferId(
        @Field("referid") id: String
    ): Single<InfoResponse>

    /**
     * PUT adds the number, and updateFavoriteNumber uses PATCH on the same path with the same body
     * type.
     */
    @PUT("user/favoriteNumbers")
    fun addFavoriteNumber(@Body userPhoneNumber: InputEvent): Single<FavoriteNumbersResponse>

    /**
     * Paged like the other invitee lists, with only a page query.
     */
    @GET("user/invitees/deleted/all")
    fun getDeletedInvitees(
        @Query("page") page: Int
    ): Single<DeletedInviteesResponse>

    /**
     * Suspend call. The map entries become query parameters, and an empty map sends none.
     */
    @GET("user/latestInviteesCount")
    suspend fun getLatestInviteesCount(
        @QueryMap data: Map<String, String>
    ): LatestInviteesCountResponse

    /**
     * Single variant of the suspend getLatestInvitees. That one defaults its map to empty, while
     * this one needs the map passed in.
     */
    @GET("user/latestInvitees")
    fun fetchLatestInvitees(
        @QueryMap data: Map<String, String>
    ): Single<ReferralData>

    /**
     * PATCH on favoriteNumbers with the same InputEvent body as addFavoriteNumber.
     */
    @PATCH("user/favoriteNumbers")
    fun updateFavoriteNumber(@Body userPhoneNumber: InputEvent): Single<FavoriteNumbersResponse>


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/favoriteNumbers", hasBody = true)
    fun deleteFavoriteNumber(
        @Field("phoneNumber") number: String
    ): Single<FavoriteNumbersResponse>


    /**
     * Returns TransactionResponse rather than a payment URL, unlike addCredit.
     */
    @FormUrlEncoded
    @POST("pay/credit")
    fun payCredit(@Field("identifier") identifier: String): Single<TransactionResponse>

    /**
     * The credit amount is passed as a ready-made String in the amountToman field.
     */
    @FormUrlEncoded
    @POST("transaction/credit/add")
    fun addCredit(@Field("amountToman") credit: String): Single<PaymentUrlResponse>

    /**
     * A POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("transaction/transferMoney/cardToCard/blind")
    fun transferCardToCardBlind(): Single<PaymentUrlResponse>

    /**
     * The Int receiptId is written into the form with toString.
     */
    @FormUrlEncoded
    @POST("transaction/insurance/body")
    fun payBodyInsurance(@Field("receiptId") receiptId: Int): Single<PaymentUrlResponse>


    /**
     * A parameterless GET that reads the full showcase.
     */
    @GET("products/charity/showcase/all")
    fun getCharityShowcase(): Single<CharityShowcaseResponse>


    /**
     * The request object goes through the converter. The result uses the same model as the update
     * and delete calls.
     */
    @POST("schedule/payment/recurrent/charity")
    fun createRecurrentCharityPayment(@Body data: RecurrentCharityRequest): Single<RecurrentPaymentResponse>

    /**
     * Same path and body type as createRecurrentCharityPayment; that call uses POST and this one uses
     * PUT.
     */
    @PUT("schedule/payment/recurrent/charity")
    fun updateRecurrentCharityPayment(@Body data: RecurrentCharityRequest): Single<RecurrentPaymentResponse>

    @get:GET("schedule/payment/recurrent")
    val recurrentPayments: Single<FavoriteListItem>


    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
    fun deleteRecurrentPayments(@Path("id") id: String): Single<RecurrentPaymentResponse>


    // The secret defaults to the stored one, or an empty string when none is stored.
    @PUT("transaction/{secret}")
    fun finalizeMoneyTransfer(
        @Path("secret") secret: String = SecretProvider.getSecret() ?: "",
        @Query("identifier") identifier: String,
        @Body data: MoneyTransferRequests.Request
    ): Single<MoneyTransferResponse>


    /**
     * The default secret is computed anew on each Kotlin call. Because it comes before the
     * required parameters, callers that omit it must name identifier and data. Java callers get no
     * default.
     */
    @PATCH("transaction/{secret}")
    fun requestCardPassword(
        @Path("secret") secret: String = SecretProvider.getSecret() ?: "",
        @Query("identifier") identifier: String,
        @Body data: CardPasswordRequests.Request
    ): Single<InfoResponse>

    /**
     * Unlike the PUT and PATCH calls on this path, the secret here is required and has no default.
     */
    @POST("transaction/{secret}")
    fun submitTransaction(
        @Path("secret") secret: String,
        @Body data: SubmitTransactionRequests.Request
    ): Single<SubmitTransactionResponse>


    /**
     * The search text is sent as the match query parameter.
     */
    @GET("airline/airport/search/name")
    fun searchAirports(
        @Query("match") match: String,
    ): Single<AirportsResponse>

    /**
     * Posts a RefundPenaltyRequest body. refundTicket takes a separate RefundRequest.
     */
    @POST("ticket/flight/refundPenaltyAmount")
    fun getRefundPenaltyAmount(@Body refundRequest: RefundPenaltyRequest): Single<RefundPenaltyResponse>

    /**
     * All eight values fill path segments in this order. Ints are rendered with toString, so 2
     * adults, 1 child and 0 infants give .../2/1/0/... A slash inside a date string would be
     * encoded as %2F.
     */
    @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}")
    fun searchFlights(
        @Path("trip_type") tripType: String,
        @Path("adult") adult: Int,
        @Path("child") child: Int,
        @Path("infant") infant: Int,
        @Path("departure") departure: String,
        @Path("destination") destination: String,
        @Path("departure_date") departureDate: String,
        @Path("return_date") returnDate: String,
    ): Single<FlightSearchResponse>

    /**
     * Booking returns a payment URL model, like the other purchase calls.
     */
    @POST("ticket/flight/book")
    fun bookFlight(@Body data: FlightRequest): Single<PaymentUrlResponse>

    /**
     * The refund result is read as a plain InfoResponse.
     */
    @POST("ticket/flight/refund")
    fun refundTicket(@Body refundRequest: RefundRequest): Single<InfoResponse>

    /**
     * The id fills the path, and the result is read into flight.TransactionResult.
     */
    @GET("ticket/flight/generateTicketDownloadLink/{id}")
    fun getFlightTicketDownloadLink(@Path("id") id: String): Single<TransactionResult>

    /**
     * Takes no parameters and reads PreviousPassengersResponse.
     */
    @GET("airline/previousPassengers")
    fun getPreviousPassengers(): Single<PreviousPassengersResponse>


    /**
     * The referer is sent as a converted RefererBody with PUT. updateReferId uses a form field
     * instead.
     */
    @PUT("user/referer")
    fun updateReferer(
        @Body refer: RefererBody
    ): Single<ReferrerResponse>


    /**
     * Reads thirdparty.CarsResponse, the same model as the thirdPartyCars property.
     */
    @GET("products/insurance/body/cars")
    fun getBodyInsuranceCars(): Single<CarsResponse>

    /**
     * Reads thirdparty.CompaniesResponse, the same model as thirdPartyCompanies.
     */
    @GET("products/insurance/body/companies")
    fun getBodyInsuranceCompanies(): Single<CompaniesResponse>

    /**
     * Lives under the body path but reads the same DiscountsResponse model as the thirdparty
     * discount calls.
     */
    @get:GET("products/insurance/body/thirdpartyDiscounts")
    val thirdPartyDiscounts: Single<DiscountsResponse>


    /**
     * Reads BodyDiscountsResponse, a different model from the thirdPartyDiscounts property on the
     * same prefix.
     */
    @GET("products/insurance/body/bodyDiscounts")
    fun getBodyDiscounts(): Single<BodyDiscountsResponse>

    /**
     * Parameterless GET for the body-insurance bank list.
     */
    @GET("products/insurance/body/banks")
    fun getBodyBanks(): Single<BodyBanksResponse>

    /**
     * The inquiry, order and recipient calls each post their own request object through the
     * converter.
     */
    @POST("products/insurance/body/inquiry")
    fun inquireBodyInsurance(@Body bodyInquiry: BodyInquiryRequest): Single<BodyInquiryResponse>

    /**
     * Posts a BodyOrderRequest and reads BodyOrderResponse.
     */
    @POST("products/insurance/body/order")
    fun createBodyOrder(@Body bodyOrder: BodyOrderRequest): Single<BodyOrderResponse>

    /**
     * Reads InsuranceResponse, the same model the thirdparty recipient call returns.
     */
    @POST("products/insurance/body/recipient")
    fun submitBodyRecipient(@Body recipientInfo: BodyRecipientInfoRequest): Single<InsuranceResponse>

    /**
     * The Int receiptId is written into the path, as in zones/42 for receiptId 42.
     */
    @GET("products/insurance/body/zones/{receiptId}")
    fun getBodyZones(@Path("receiptId") receiptId: Int): Single<ZonesResponse>

    /**
     * Reads the body-insurance policies for the receipt given in the path.
     */
    @GET("products/insurance/body/myInsurances/{receiptId}")
    fun getBodyInsurances(@Path("receiptId") receiptId: Int): Single<BodyMyInsurancesResponse>

    // DANA

    @FormUrlEncoded
    @POST("products/insurance/dana/mehreDana")
    fun createDanaMehreDana(@FieldMap data: Map<String, String>): Single<DanaMehreDanaResponse>


    /**
     * GET on the same path as createDanaMehreDana, with no parameters.
     */
    @GET("products/insurance/dana/mehreDana")
    fun getDanaMehreDana(): Single<DanaMehreDanaResponse>

    @PATCH("products/insurance/dana/mehreDana/{identifier}")
    fun updateDanaMehreDana(
        @Path("identifier") identifier: String,
        @Body data: Map<String, String>
    ): Single<DanaMehreDanaResponse>

    /**
     * The placeholder is "id" while the parameter is named identifier. Retrofit matches on the
     * annotation value.
     */
    @GET("products/insurance/dana/mehreDana/{id}/pdf")
    fun getDanaPdf(@Path("id") identifier: String): Single<DanaPdfResponse>


    /**
     * == shop ==
     */

    @GET("shop/cities")
    fun getShopCities(): Single<delivery.DeliveryOptionsResponse>


    /**
     * Suspend call. The map entries become query parameters.
     */
    @GET("shop/products")
    suspend fun getShopProducts(
        @QueryMap data: Map<String, String>
    ): ProductsResponse


    /**
     * Single-based counterpart of the suspend getShopProducts, with the same request.
     */
    @GET("shop/products")
    fun fetchShopProducts(
        @QueryMap data: Map<String, String>
    ): Single<ProductsResponse>

    /**
     * Both page and pageSize are required here, with no defaults.
     */
    @GET("shop/products/latest")
    suspend fun getLatestShopProducts(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): ProductsResponse

    /**
     * Suspend, paged like getLatestShopProducts, and reads CategoryVitrinResponse.
     */
    @GET("shop/categories")
    suspend fun getShopCategories(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): CategoryVitrinResponse

    /**
     * The categoryId fills the path, and the result is read as ShopCategoryResponse.
     */
    @GET("shop/category/{categoryId}")
    fun getShopCategory(
        @Path("categoryId") categoryId: String
    ): Single<ShopCategoryResponse>

    /**
     * Same page and pageSize query pair as the other shop lists.
     */
    @GET("shop/stores")
    suspend fun getShopStores(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): ShopStoresResponse

    /**
     * The type selects the path segment and id is sent as a query, as in moreInfo/T?id=I.
     */
    @GET("shop/moreInfo/{type}")
    fun getShopMoreInfo(
        @Path("type") type: String,
        @Query("id") id: String,
    ): Single<ShopMoreInfoResponse>

    /**
     * Suspend counterpart of getShopMoreInfo; a non-2xx status is thrown rather than emitted.
     */
    @GET("shop/moreInfo/{type}")
    suspend fun fetchShopMoreInfo(
        @Path("type") type: String,
        @Query("id") id: String,
    ): ShopMoreInfoResponse

    /**
     * A form built from the caller's map, which returns a payment URL.
     */
    @FormUrlEncoded
    @POST("transaction/shop/product")
    fun createShopProductTransaction(@FieldMap data: Map<String, String>): Single<PaymentUrlResponse>


    /**
     * For Kotlin callers the defaults give page 0 with 10 items, so a call with no arguments sends
     * page=0&pageSize=10.
     */
    @GET("shop/myPurchases")
    fun getMyPurchases(
        @Query("page") page:Int = 0,
        @Query("pageSize") pageSize: Int = 10,
    ): Single<MyPurchaseResponse>


    /**
     * The key fills one path segment. getMarkup is its suspend twin.
     */
    @GET("services/markup/{key}")
    fun fetchMarkup(
        @Path("key") key: String
    ): Single<MarkupResponse>

    /**
     * Suspend counterpart of fetchMarkup; a non-2xx status is thrown rather than emitted.
     */
    @GET("services/markup/{key}")
    suspend fun getMarkup(
        @Path("key") key: String
    ): MarkupResponse

    /**
     * Parameterless GET that reads ProvincesResponse.
     */
    @GET("services/geoData/provinces")
    fun getProvinces(): Single<ProvincesResponse>

    /**
     * The Int id fills the path placeholder provinceId, even though the parameter is named id.
     */
    @GET("services/geoData/cities/{provinceId}")
    fun getProvinceCities(
        @Path("provinceId") id: Int
    ): Single<ProvinceCitiesResponse>

    /**
     * Booleans are rendered as "true" or "false" and the Long in decimal. All five values are
     * always sent as query parameters.
     */
    @GET("services/channels/{identifier}")
    suspend fun getChannel(
        @Path("identifier") identifier: String,
        @Query("fromTime") fromTime: Long,
        @Query("considerFromTime") considerFromTime: Boolean,
        @Query("count") count: Int,
        @Query("reverse") reverse: Boolean,
    ): MessagesPage

    /**
     * Despite the fetch name, this is a POST whose ChannelsRequest body goes through the
     * converter.
     */
    @POST("services/channels")
    suspend fun fetchChannels(
        @Body pageRequest: ChannelsRequest,
    ): ChannelsResponse

    /**
     * The placeholder "section" is bound to a parameter named type. getServiceElements sends the
     * identical request.
     */
    @GET("services/elements/{section}")
    suspend fun getServiceSections(
        @Path("section") type: String,
        @QueryMap data: Map<String, String>
    ): ElementsResponse

    /**
     * Single-based, unlike the suspend section calls. The id fills the path and the map adds query
     * parameters.
     */
    @GET("services/elements/one/{id}")
    fun getServiceElement(
        @Path("id") id: String,
        @QueryMap data: Map<String, String>
    ): Single<ElementResponse>

    /**
     * Sends the same request as getServiceSections; only the parameter name differs.
     */
    @GET("services/elements/{section}")
    suspend fun getServiceElements(
        @Path("section") section: String,
        @QueryMap data: Map<String, String>
    ): ElementsResponse

    /**
     * Property getter like shortcuts. It reads the same CarsResponse model as
     * getBodyInsuranceCars.
     */
    @get:GET("products/insurance/thirdparty/cars")
    val thirdPartyCars: Single<CarsResponse>

    /**
     * Mirrors getBodyZones under the thirdparty prefix.
     */
    @GET("products/insurance/thirdparty/zones/{receiptId}")
    fun getThirdPartyZones(@Path("receiptId") receiptId: Int): Single<ZonesResponse>

    /**
     * Each subscription sends a new GET for the companies list.
     */
    @get:GET("products/insurance/thirdparty/companies")
    val thirdPartyCompanies: Single<CompaniesResponse>

    /**
     * Reads CoverResponse and takes no parameters.
     */
    @GET("products/insurance/thirdparty/covers")
    fun getThirdPartyCovers(): Single<CoverResponse>

    /**
     * The lifeDamages, driverLifeDamages and financialDamages calls all read DamagesResponse and
     * differ only by path.
     */
    @GET("products/insurance/thirdparty/lifeDamages")
    fun getLifeDamagesInsurance(): Single<DamagesResponse>

    /**
     * Same model as getLifeDamagesInsurance, on a different path.
     */
    @GET("products/insurance/thirdparty/driverLifeDamages")
    fun getDriverLifeDamages(): Single<DamagesResponse>

    /**
     * Same model as the other damages calls.
     */
    @GET("products/insurance/thirdparty/financialDamages")
    fun getFinancialDamages(): Single<DamagesResponse>

    /**
     * Car and driver discounts share DiscountsResponse with the thirdPartyDiscounts property.
     */
    @GET("products/insurance/thirdparty/carDiscounts")
    fun getThirdPartyCarDiscounts(): Single<DiscountsResponse>

    /**
     * Parameterless GET that reads DiscountsResponse.
     */
    @GET("products/insurance/thirdparty/driverDiscounts")
    fun getThirdPartyDriverDiscounts(): Single<DiscountsResponse>

    /**
     * Posts a ThirdpartyInquiry body and reads thirdparty.InquiryResponse.
     */
    @POST("products/insurance/thirdparty/inquiry")
    fun inquireThirdPartyInsurance(@Body partyInquiry: ThirdpartyInquiry): Single<InquiryResponse>

    /**
     * Reads InsuranceResponse, like submitBodyRecipient.
     */
    @POST("products/insurance/thirdparty/recipient")
    fun submitThirdPartyRecipient(@Body recipientInfo: PartyRecipientInfoRequest): Single<InsuranceResponse>

    /**
     * Posts a PartyOrder and reads PartyOrderResponse.
     */
    @POST("products/insurance/thirdparty/order")
    fun createThirdPartyOrder(@Body partyOrder: PartyOrder): Single<PartyOrderResponse>


    @Multipart
    @POST("products/insurance/thirdparty/documents/{receiptId}/{pictureNumber}")
    fun uploadThirdPartyDocument(
        @Path("receiptId") receiptId: Int,
        @Path("pictureNumber") pictureNumber:Int,
        @Part file: MultipartBody.Part,
        @Part("picture") requestBody: RequestBody): Single<InsuranceResponse>

    /**
     * Same shape as uploadThirdPartyDocument, under the body-insurance documents path.
     */
    @Multipart
    @POST("products/insurance/body/documents/{receiptId}/{pictureNumber}")
    fun uploadBodyDocument(
        @Path("receiptId") receiptId: Int,
        @Path("pictureNumber") pictureNumber:Int,
        @Part file: MultipartBody.Part,
        @Part("picture") requestBody: RequestBody): Single<InsuranceResponse>


    /**
     * Same form shape as payBodyInsurance, under the third-party transaction path.
     */
    @FormUrlEncoded
    @POST("transaction/insurance/thirdparty")
    fun payThirdPartyInsurance(@Field("receiptId") receiptId: Int): Single<PaymentUrlResponse>

    /**
     * The receiptId is written into the path, and the result is read as MyInsuranceResponse.
     */
    @GET("products/insurance/thirdparty/myInsurances/{receiptId}")
    fun getThirdPartyMyInsurance(@Path("receiptId") receiptId: Int): Single<MyInsuranceResponse>


    /**
     * BILL
     */
    @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
    fun inquirePhoneBillByNumber(
        @Path("phoneNumber") phoneNumber: String
    ): Single<PhoneSearchResponse>


    /**
     * Uses the services/bills prefix with an operator segment, while inquirePhoneBillByNumber uses
     * services/bill/v2 with the number alone.
     */
    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    fun inquirePhoneBill(
        @Path("operator") operator: String,
        @Path("phoneNumber") phoneNumber: String
    ): Single<PhoneSearchResponse>

    /**
     * Takes three path values in order: provider, sim type and phone.
     */
    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    fun inquireMobileInternet(
        @Path("provider") provider: String,
        @Path("sim_type") simType: String,
        @Path("phone") phone: String
    ): Single<InternetPackagesResponse>


    /**
     * A form built from the caller's map, which returns a payment URL.
     */
    @FormUrlEncoded
    @POST("transaction/bill/utility")
    fun payUtilityBill(@FieldMap data: Map<String, String>): Single<PaymentUrlResponse>


    /**
     * Two path values, billid then paymentid. The argument order must match.
     */
    @GET("services/bill/inquiry/{billid}/{paymentid}")
    fun inquireBill(
        @Path("billid") billId: String,
        @Path("paymentid") paymentId: String
    ): Single<BillInquiryResponse>


    /**
     * Posts only the identifier and reads the result into MplRequest.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/init")
    fun initParsianPayment(
        @Field("identifier") identifier: String
    ): Single<MplRequest>

    /**
     * Sends the same identifier field as initParsianPayment, plus a token, and reads
     * TransactionResponse.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/validate")
    fun validateParsianPayment(
        @Field("identifier") identifier: String,
        @Field("token") token: String
    ): Single<TransactionResponse>


    /**
     * A suspend form post, so a non-2xx status is thrown. The device id is sent as deviceUID.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    suspend fun logout(@Field("deviceUID") deviceId:String): InfoResponse

    /**
     * Suspend counterpart of fetchUserInfo, with the same request.
     */
    @GET("user/info")
    suspend fun getUserInfo(): UserInfoResponse

    /**
     * Suspend call with no parameters.
     */
    @GET("user/invitees")
    suspend fun getInvitees(): InviteesListResponse

    /**
     * The empty default sends no query parameters. A caller's map adds its entries as queries.
     */
    @GET("user/latestInvitees")
    suspend fun getLatestInvitees(@QueryMap data: Map<String, String> = emptyMap()): ReferralData

    /**
     * The capitalised path segment DetailedMyReferIds is sent exactly as written.
     */
    @GET("user/DetailedMyReferIds")
    suspend fun getDetailedMyReferIds(): ReferIdsResponse

    /**
     * Suspend, parameterless GET that reads RolesResponse.
     */
    @GET("user/roles/my")
    suspend fun getRoles(): RolesResponse

    /**
     * The same path as getPreRegisterFriendsPage, but this version sends no page or numberInPage
     * query.
     */
    @GET("user/preregisterFriends")
    suspend fun getPreRegisterFriends(): PreRegisterFriendsResponse

    /**
     * Uses the generic HTTP annotation with hasBody for the same reason as deleteBankIban: a plain
     * DELETE cannot carry the referid form field.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/referid", hasBody = true)
    suspend fun deleteReferId(
        @Field("referid") id: String
    ): InfoResponse

    /**
     * Sends four form fields. updateBankIban sends the same four with PUT.
     */
    @FormUrlEncoded
    @POST("user/bank/iban")
    fun addBankIban(
        @Field("iban") iban: String,
        @Field("fname") fName: String,
        @Field("lname") lName: String,
        @Field("bank") bank: String,
    ): Single<InfoResponse>


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/bank/iban", hasBody = true)
    fun deleteBankIban(
        @Field("iban") iban: String
    ): Single<InfoResponse>


    /**
     * Same fields as addBankIban, sent with PUT instead of POST.
     */
    @FormUrlEncoded
    @PUT("user/bank/iban")
    fun updateBankIban(
        @Field("iban") iban: String,
        @Field("fname") fName: String,
        @Field("lname") lName: String,
        @Field("bank") bank: String
    ): Single<InfoResponse>


    /**
     * The CreditTransferWalletRequest goes through the converter as JSON-or-other body, per the
     * client's converter, not as a form.
     */
    @POST("transaction/credit/transfer")
    fun transferCredit(@Body request: CreditTransferWalletRequest): Single<CreditTransferWalletResponse>

    /**
     * The amount here is in rial, while addCredit and payGoodwillCharity take toman. One toman is ten
     * rial, so withdrawing 25,000 toman means sending "250000".
     */
    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    fun withdrawCredit(
        @Field("iban") iban: String,
        @Field("amountRial") amountRial: String
    ): Single<QueueCallback>

    fun clearCache()

    fun resetClients()
}
