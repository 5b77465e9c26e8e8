package app.data;

import app.api.ApiService;
import app.markup.MarkupResponse;
import app.model.AppSettings;
import app.network.InfoResponse;
import app.network.RefererBody;
import app.network.ReferrerResponse;
import app.preferences.PreferenceHelper;
import bill.BillsResponse;
import bill.TicketBillResponse;
import flight.Carrier;
import flight.RefundPenaltyRequest;
import flight.RefundPenaltyResponse;
import flight.RefundRequest;
import update.UpdateResult;
import io.reactivex.Single;
import ir.mimelin.android.data.database.repository.debitcard.DebitCard;
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse;
import ir.mimelin.android.utils.LoggedInMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.Response;
import moneytransfer.BankListResponse;
import moneytransfer.CardPasswordRequests;
import moneytransfer.MoneyTransferRequests;
import moneytransfer.MoneyTransferResponse;
import myinsurance.MyInsurancesResponse;
import app.shop.api.MyPurchaseResponse;
import session.SecretProvider;
import te.DbHelper;
import user.InvitationResults;
import user.PreRegisterFriendsRequest;
import user.PreRegisterFriendsResponse;
import user.ProfitModels;
import user.TransactionsPageResponse;
import bills.BillRequest;
import userdata.Account;
import userdata.RecentlyUserBill;
import userdata.RecentlyUsedNumbers;
import wallet.ContactsCheckRequest;
import wallet.ContactsResponse;
import wallet.CreditTransferWalletRequest;
import wallet.CreditTransferWalletResponse;

/**
 * The app's one data facade: the backend (ApiService), the card database (DbHelper) and the stored
 * preferences (PreferenceHelper), plus the session members AppDataManager adds. It is a Java
 * interface so that Kotlin callers may use a getter both as a property and as a call
 * (dataManager.isLoggedIn and dataManager.isLoggedIn()). The defaults below are the names the
 * callers use for members that stand here under another name.
 */
public interface DataManager extends ApiService, DbHelper, PreferenceHelper {

    void saveUserSession(LoggedInMode loggedInMode, String accessToken, String refreshToken, String tokenType);

    boolean isGuest();

    boolean isServerMode();

    /** Clears the local session (see AppDataManager.logout). */
    void logout();

    /** True while a server session is stored (login mode SERVER); a guest is not logged in. */
    default boolean isLoggedIn() {
        return getLoggedInMode() == LoggedInMode.LOGGED_IN_MODE_SERVER.getType();
    }

    default boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /** The stored account of the signed-in user, null when none is stored. */
    default Account getAccount() {
        return getUserInfo();
    }

    default Account getUser() {
        return getUserInfo();
    }

    default void saveAccount(Account account) {
        setUserInfo(account);
    }

    default void saveUser(Account account) {
        setUserInfo(account);
    }

    default void setAccount(Account account) {
        setUserInfo(account);
    }

    default void updateAccount(Account account) {
        setUserInfo(account);
    }

    /** The Firebase token, stored as the notification id. */
    default String getFcmToken() {
        return getNotificationId();
    }

    default void setFcmToken(String token) {
        setNotificationId(token);
    }

    default String getPhoneNumber() {
        return getUserPhone();
    }

    default void savePhoneNumber(String phone) {
        setUserPhone(phone);
    }

    default void saveUsername(String phone) {
        setUserPhone(phone);
    }

    default void saveLoginData(LoggedInMode loggedInMode, String accessToken, String refreshToken, String tokenType) {
        saveUserSession(loggedInMode, accessToken, refreshToken, tokenType);
    }

    default void updateLoginInfo(LoggedInMode loggedInMode, String accessToken, String refreshToken, String tokenType) {
        saveUserSession(loggedInMode, accessToken, refreshToken, tokenType);
    }

    default void updateSession(LoggedInMode loggedInMode, String accessToken, String refreshToken, String tokenType) {
        saveUserSession(loggedInMode, accessToken, refreshToken, tokenType);
    }

    default void clearSession() {
        logout();
    }

    default void clearUserData() {
        logout();
    }

    default void deleteAll() {
        logout();
    }

    default AppSettings getAppSettings() {
        return getSetting();
    }

    default AppSettings loadSetting() {
        return getSetting();
    }

    default void saveAppSettings(AppSettings settings) {
        saveSetting(settings);
    }

    default void addRecentPlace(Carrier place) {
        saveLastAirport(place);
    }

    default RecentlyUserBill getSavedBills() {
        return getRecentlyUsedBill();
    }

    /** The stored cards in the given state (true: the user's own cards, the default ones). */
    default List<DebitCard> getDebitCards(boolean showDefault) {
        return getDebitCardsByState(showDefault);
    }

    /** The first of the user's own cards, null when none is stored. */
    default DebitCard getDefaultCard() {
        List<DebitCard> own = getDebitCardsByState(true);
        return own.isEmpty() ? null : own.get(0);
    }

    default void deleteDebitCard(DebitCard card) {
        removeDebitCards(card);
    }

    default void deleteCard(DebitCard card) {
        removeDebitCards(card);
    }

    /** Adds the account's card (its IBAN, owner and bank) as addBankIban does. */
    default Single<InfoResponse> addCard(wallet.CardInfo card) {
        return addBankIban(card.getIban(), card.getFirstName(), card.getLastName(), card.getBankName());
    }

    // Backend calls under the names their callers use.

    /** GET user/bills; read as dataManager.userBills or called as getUserBills(). */
    default Single<BillsResponse> getUserBills() {
        return requestUserBills();
    }

    default Single<BillsResponse> getBills() {
        return requestUserBills();
    }

    default Single<BillsResponse> addBill(BillRequest request) {
        return inquireUserBills(request);
    }

    default Single<BillsResponse> deleteBill(String identifier) {
        return deleteUserBill(identifier);
    }

    default Single<TicketBillResponse> getBillByBarcode(String barcode) {
        return inquireTicketBill(barcode);
    }

    default Single<ContactsResponse> checkContacts(ContactsCheckRequest request) {
        return checkMyContacts(request);
    }

    default Single<MyInsurancesResponse> fetchBimeMyInsurances() {
        return getBimeMyInsurancesTask();
    }

    default Single<ProfitModels> getDailyProfits(Map<String, String> data) {
        return getWalletOverallDaily(data);
    }

    default Single<TransactionsPageResponse> getTransactionsPage(Map<String, String> data) {
        return fetchLatestWallet(data);
    }

    /** GET user/wallet/details: a page of the wallet's history (the purse's list). */
    default Single<TransactionsPageResponse> getCategoryItems(int page) {
        return getWalletDetails(page);
    }

    default Single<InvitationResults> getInvitationHistory(PreRegisterFriendsRequest request) {
        return preRegisterFriends(request);
    }

    default Single<PreRegisterFriendsResponse> performGetUserPreregisterFriends(int page) {
        return getPreRegisterFriendsPage(page, 10);
    }

    default Single<MarkupResponse> getMarkupByKey(String key) {
        return fetchMarkup(key);
    }

    default Single<MarkupResponse> getMarkups(String key) {
        return fetchMarkup(key);
    }

    default Single<MyPurchaseResponse> getMyPurchase(int page) {
        return getMyPurchases(page, 10);
    }

    /** GET services/availableBanks: the banks the card-to-card transfer takes. */
    default Single<BankListResponse> getTransferHistory() {
        return availableBanks();
    }

    /** Keeps a transfer's destination card among the saved ones (after the transfer). */
    default void requestOtp(String identifier, String destinationCardNumber) {
        addSavedDestinationCard(identifier, destinationCardNumber);
    }

    /** PUT transaction/{secret} with the session's secret (see SecretProvider). */
    default Single<MoneyTransferResponse> performMoneyTransferFinalize(String identifier, MoneyTransferRequests.Request data) {
        String secret = SecretProvider.getSecret();
        return finalizeMoneyTransfer(secret == null ? "" : secret, identifier, data);
    }

    /** PATCH transaction/{secret} with the session's secret (see SecretProvider). */
    default Single<InfoResponse> performRequestCardPassword(String identifier, CardPasswordRequests.Request data) {
        String secret = SecretProvider.getSecret();
        return requestCardPassword(secret == null ? "" : secret, identifier, data);
    }

    default Single<PreRegisterResponse> preRegister(String phone) {
        return checkPreRegisterNumber(phone);
    }

    default Single<ReferrerResponse> sendRefer(RefererBody refer) {
        return updateReferer(refer);
    }

    /** The account as the identifier-code screen last got it (sendRefer's answer): the stored account. */
    default Account getTermsDetail() {
        return getAccount();
    }

    default void setTermsDetail(Account account) {
        if (account != null) saveAccount(account);
    }

    default Single<CreditTransferWalletResponse> transferCreditWithWallet(CreditTransferWalletRequest request) {
        return transferCredit(request);
    }

    /** POST notification/id; null values are left out and the others sent as text. */
    default Single<Response<ResponseBody>> sendNotificationId(Map<String, ?> data) {
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            if (entry.getValue() != null) fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return registerNotificationId(fields);
    }

    default Single<UpdateResult> checkUpdate(Map<String, String> data) {
        return handshake(data);
    }

    /** WaitPresenter's user state: the account the backend holds (user/info), stored when it comes. */
    default void refreshUserState() {
        fetchUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(response -> {
            if (response.getSuccess() && response.getUser() != null) setAccount(response.getUser());
        }, error -> { });
    }

    /** The user state is loaded once an account is stored. */
    default boolean isUserStateLoaded() {
        return getUserInfo() != null;
    }

    /** A user known to the app without a server session: the guest mode (ActivePresenter, WaitPresenter). */
    default boolean isRegistered() {
        return isGuest();
    }

    /** Marks the first-run screens as done once the user goes on from sign-in to the app. */
    default void setActive(boolean active) {
        setOnboardingShown(active);
    }

    /** The onboarding's "seen" flag under the toggle's names (TogglePresenterImpl). */
    default void setToggleEnabled(boolean enabled) {
        setOnboardingShown(enabled);
    }

    default boolean isToggleEnabled() {
        return isOnboardingShown();
    }

    /** The title the support profile gives the user: the signed-in phone. */
    default String getUserTitle() {
        return getUserPhone();
    }

    /** The recently used numbers, under the name the favourite numbers screen reads. */
    default RecentlyUsedNumbers getPhoneBook() {
        return getUsedNumbers();
    }

    /** No sign-in mode chosen yet (the others tab's password sign-in switch then turns on). */
    default boolean getHasNoSettings() {
        return !isPassModeSet();
    }

    /** The refund step's names: the penalty per passenger (refundPenaltyAmount), then the refund (refundTicket). */
    default Single<RefundPenaltyResponse> requestRefund(RefundPenaltyRequest refund) {
        return getRefundPenaltyAmount(refund);
    }

    default Single<InfoResponse> requestRefund(RefundRequest refund) {
        return refundTicket(refund);
    }
}
