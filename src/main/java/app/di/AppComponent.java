/*
 * Assembles the app's shared services and injects each screen by hand. initialize wires lazy
 * providers: Gson, preferences, headers, the Retrofit helper, the Room database, the DataManager
 * and the SchedulerProvider are each built on first use and reused after that, while view models
 * are built anew on every request. attach gives Base an activity dispatcher, a service dispatcher
 * and the shared instances. When a screen is injected, its dispatcher looks up the screen's class
 * and runs a lambda that builds fresh presenters, most from the DataManager, the SchedulerProvider
 * and a new CompositeDisposable, plus a fresh fragment dispatcher for hub screens.
 * Builder.application must be called before build.
 */
package app.di;

import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;
import transaction.CrispActivityInjector;
import transaction.ProvidesCrispPresenterFactory;
import transaction.TransactionPresenterProvider;
import identityverification.navigation.IdentityVerificationFormFragmentInjector;
import identityverification.presenter.FormPresenter;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment;
import app.favorites.FavoritePresenter;
import app.favorites.presenter.FavoriteNumberPresenter;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;
import app.settings.toggle.SettingsPresenterImpl;
import app.toggle.TogglePresenterImpl;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;
import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity;
import others.OthersFragment;
import useraccount.UserAccountPresenter;
import app.changename.ChangeNamePresenter;
import app.invite.InvitePresenter;
import app.setting.SettingPresenterImpl;
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity;
import password.PasswordPresenter;
import app.credit.increase.IncreaseCreditFragment;
import app.withdraw.WithdrawFragment;
import app.credit.CreditFragment;
import app.contract.ContractPresenterImpl;
import app.di.withdrawal.WithdrawalActivityInjector;
import app.presenter.credittransfer.PhoneTransferPresenterImpl;
import app.presenter.credittransfer.WalletAddressTransferPresenterImpl;
import history.HistoryPresenter;
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivity;
import ir.mimelin.android.ui.profile.sections.wallet.purse.CreditTransferWithContactActivity;
import ir.mimelin.android.ui.profile.sections.wallet.purse.PurseActivity;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity;
import profile2.ProfilePresenterImpl;
import app.withdrawal.terms.WithdrawalTermsPresenterImpl;
import credit.terms.CreditTermsPresenterImpl;
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity;
import mvp.AddShebaPresenterImpl;
import adduserid.injection.AddUserIdActivityInjector;
import adduserid.presenter.PresenterProvider;
import app.messaging.ui.ChannelMessagesViewModel;
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;
import referral2.ReferralPresenter;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.api.ClientFactory;
import app.api.RetrofitApiHelper;
import app.data.AppDataManager;
import app.data.AppDatabase;
import app.data.DataManager;
import app.di.auth.AuthActivityInjector;
import app.guide.GuidePresenterImpl;
import app.phonenumbers.PhoneNumberListPresenter;
import app.presenter.base.DefaultPresenter;
import app.presenter.base.ProvidePresenterModule;
import app.presenter.base.ProvidesRefundDispatcherFactory;
import app.presenter.base.RefundActivityInjector;
import app.di.cities.ApiClient;
import app.di.cities.CitiesListActivityInjector;
import app.flight.search.FlightSearchFragment;
import app.flight.search.TransferPresenterImpl;
import app.transactions.TransactionsPresenterImpl;
import flight.FlightPresenter;
import flight.FlightResultFragmentInjector;
import ir.mimelin.android.ui.vitrin.flight.FlightActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;
import app.insurance.bimebazaar.BimeBazaarPresenterImpl;
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;
import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;
import passengers.injection.PassengersInformationFragmentInjector;
import passengers.injection.PassengersInformationPresenter;
import app.refund.RefundPresenterImpl;
import app.shop.product.ProductPresenter;
import app.shop.product.ShopActivityInjector;
import app.shop.showcase.ShopShowcaseFragmentInjector;
import app.shop.view.AddNumberActivityInjector;
import app.transactions.TransactionsPresenterImpl;
import app.transactions.TransactionsViewModel;
import app.ui.bill.BillPresenterImpl;
import app.wallet.transactions.TransactionsPresenter;
import app.ids.view.MyIdsFragment;
import app.presenter7.DataPresenter;
import app.mvp2.ContentPresenter;
import app.preferences.AppPreferenceHelper;
import app.preferences.PreferenceHelper;
import app.ui.ext.SchedulerProvider;
import app.viewmodel.ViewModelFactory;
import channel.MainViewModel;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import disposables.CompositeDisposable;
import history.DetailPresenter;
import injection.messaging.MessagingServiceInjector;
import ir.mimelin.android.Base;
import ir.mimelin.android.service.AppFirebaseMessagingService;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragment;
import ir.mimelin.android.ui.income.self.view.IncomeFragment;
import ir.mimelin.android.ui.main.sections.ShowcaseFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.messaging.channel.ChannelFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;
import ir.mimelin.android.ui.profile.sections.wallet.self.view.WalletActivity;
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment;
import ir.mimelin.android.ui.shop.fragments.reserve.ProductReserveFragment;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragment;
import ir.mimelin.android.ui.shop.fragments.store.StoreFragment;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import ir.mimelin.android.ui.transactions.view.TransactionsFragment;
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity;
import ir.mimelin.android.ui.vitrin.bill.BillActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.fragment.BillUtilityInquiryFragment;
import ir.mimelin.android.ui.vitrin.bill.my_bills.BillMyBillsFragment;
import app.bill.list2.BillListPresenterImpl;
import app.di.activity.ActivityInjector;
import app.di.activity.BillShowCaseFragment;
import app.di.activity.ShowCasePresenter;
import bill.injection.BillActivityInjector;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.fines.BillFinesActivity;
import app.bill.inquiry.TicketInquiryFragment;
import app.view2.BillInquiryFragment;
import app.view2.OperatorPresenter;
import app.phone.PhoneNumberFragment;
import app.topup.ui.MobileTopUpFragment;
import direct.DirectFragment;
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity;
import presenter.InternetPackagePresenter;
import ir.mimelin.android.ui.venesh.view.CarServicesActivity;
import app.di.carservices.CarServicesActivityInjector;
import xl.CarServicesPresenter;
import ir.mimelin.android.ui.vitrin.insurance.healthy.HealthyActivity;
import ir.mimelin.android.ui.vitrin.insurance.personal.PersonalActivity;
import ir.mimelin.android.ui.vitrin.insurance.disasters.DisastersActivity;
import app.di.personal.PersonalActivityInjector;
import app.insurance4.InsuranceIntroFragment;
import ir.mimelin.android.ui.vitrin.insurance.dana.DanaActivity;
import ir.mimelin.android.ui.vitrin.insurance.dana.currentinsurances.CurrentInsuranceActivity;
import ir.mimelin.android.ui.vitrin.insurance.dana.introduction.DanaIntroductionFragment;
import ir.mimelin.android.ui.vitrin.insurance.dana.entrance.DanaEntranceFragment;
import ir.mimelin.android.ui.vitrin.insurance.dana.detail.DanaDetailFragment;
import app.insurance.PersonalIntroductionFragment;
import app.insurance.IntroPresenterImpl;
import app.insurance.ui.InsuranceIntroductionFragment;
import presenter.base.BaseTransferPresenter;
import app.phone.LandlinePresenter;
import app.data.AppDataManager;
import app.insurance.base.DataPresenterImpl;
import billing.BillPresenter;
import charity.injection.CharityActivityInjector;
import items.ElementPresenter;
import ir.mimelin.android.ui.vitrin.charities.institutes.charity.view.CharityActivity;
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.view.AddRecurrentActivity;
import ir.mimelin.android.ui.vitrin.charities.view.CharitiesActivity;
import app.favorite.FavoriteFragment;
import recurrent.RecurringPaymentsPresenter;
import recurringpayments.RecurringPaymentsFragment;
import ui.chart.ChartFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;
import okhttp3.Headers;
import presenter.BusinessGuidePresenter;
import presenters.MessagePresenter;
import product.ShopViewModel;
import te.AppDbHelper;
import ui.base.ShortcutsPresenter;
import verification.VerificationPresenter;
import verification2.VerifyPresenter;
import addcard.Presentable;
import app.ui.debit.CardStates;
import debitcard2.DebitCardPresenterImpl;
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import moneytransfer.presenter.MoneyTransferPresenterImpl;
import transfer.TransferPresenter;
import ir.mimelin.android.ui.vitrin.moneytransfer.tosan.TosanActivity;
import ir.mimelin.android.ui.vitrin.moneytransfer.tosan.info.TosanInfoFragment;
import mvp.TosanInfoPresenterImpl;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.introduction.VehicleIntroductionFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.detail.VehiclePartyDetailFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.history.VehiclePartyHistoryFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.result.VehiclePartyResultFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.preview.VehiclePartyPreviewFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.documents.VehiclePartyDocumentFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.detail.VehicleBodyDetailFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.result.VehicleBodyResultFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.preview.VehicleBodyPreviewFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment;
import ir.mimelin.android.ui.vitrin.insurance.vehicle.myinsurances.MyInsurancesActivity;

/**
 * The application's object graph, written in the form Dagger generates for a component (no
 * annotation processor runs here): it builds the DataManager and its parts once, hands Base its
 * fields, and injects each activity, fragment and service through a dispatching injector keyed by
 * its class.
 */
public final class AppComponent {
  /**
   * Passed to AppPreferenceHelper on its first and only creation, together with the context and
   * the shared Gson.
   */
  private static final String PREF_FILE_NAME = "mimelin_pref";

  /**
   * Room uses this as the database file name in the app's database directory, so another value
   * opens a different, initially empty database.
   */
  private static final String DATABASE_NAME = "mimelin.db";

  /**
   * Kept for contextProvider, which returns it as the Context wherever a Context is needed.
   */
  private final Application application;

  private Provider<Context> contextProvider;

  private Provider<Gson> gsonProvider;

  private Provider<PreferenceHelper> preferenceHelperProvider;

  private Provider<Headers> headersProvider;

  /**
   * Filled from ClientFactory.create and memoized, so MainViewModel and AppDataManager receive the
   * same API helper.
   */
  private Provider<RetrofitApiHelper> apiHelperProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Not memoized: each get builds another MainViewModel.
   */
  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Private; the only way in is Builder.build, after the application has been checked.
   */
  private AppComponent(Application application) {
    this.application = application;
    // Every provider field is assigned before the constructor returns, so attach and the injectors
    // never read a null provider.
    initialize();
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    // A plain lambda is enough, because it returns the same Application object on every call.
    this.contextProvider = () -> application;
    // DoubleCheck memoizes: the first get runs the constructor under a lock, and later gets return
    // that one Gson, which the preferences helper and the messaging service share.
    this.gsonProvider = DoubleCheck.provider(Gson::new);
    // The lambda reads contextProvider and gsonProvider when it first runs, not when it is
    // assigned. The assignment order here therefore does not matter, as long as no get happens
    // inside initialize.
    this.preferenceHelperProvider = DoubleCheck.provider(
        () -> new AppPreferenceHelper(contextProvider.get(), PREF_FILE_NAME, gsonProvider.get()));
    // One Headers instance carrying Accept: application/json, handed to ClientFactory through its
    // provider.
    this.headersProvider = DoubleCheck.provider(() -> Headers.of("Accept", "application/json"));
    // ClientFactory receives the three providers themselves, so it decides when to read them. Its
    // result is wrapped so the API helper is built at most once.
    this.apiHelperProvider = DoubleCheck.provider(
        ClientFactory.create(headersProvider, contextProvider, preferenceHelperProvider));
    // The builder runs only on the first get, which in this class happens when the data manager is
    // first built. allowMainThreadQueries switches off Room's check that throws
    // IllegalStateException for queries on the main thread.
    this.databaseProvider = DoubleCheck.provider(
        () -> Room.databaseBuilder(contextProvider.get(), AppDatabase.class, DATABASE_NAME)
            .allowMainThreadQueries()
            .build());
    // Memoized, so Base and every screen share one AppDataManager and one AppDbHelper around the
    // single database. The casts to AppDataManager in the charity and favorite injectors depend on
    // this provider building exactly that type.
    this.dataManagerProvider = DoubleCheck.provider(
        () -> new AppDataManager(contextProvider.get(), preferenceHelperProvider.get(),
            apiHelperProvider.get(), new AppDbHelper(databaseProvider.get())));
    // One SchedulerProvider is shared by all presenters built here and by Base.
    this.schedulerProvider = DoubleCheck.provider(SchedulerProvider::new);
    // Each get builds a new view model, but from the shared data manager and API helper.
    this.mainViewModelProvider = () -> new MainViewModel(dataManagerProvider.get(), apiHelperProvider.get());
  }

  /**
   * A new object per call, so no two presenters built here share one, and Base's is separate too.
   */
  private CompositeDisposable compositeDisposable() {
    return new CompositeDisposable();
  }

  /**
   * Builds a new map and ViewModelFactory on every call, so each screen injected with one holds
   * its own factory; four view model classes are registered.
   */
  private ViewModelFactory viewModelFactory() {
    Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    // The double cast is needed because Provider<MainViewModel> is not a Provider<ViewModel>. The
    // cast is unchecked, but it holds because get returns a MainViewModel.
    viewModels.put(MainViewModel.class, (Provider<ViewModel>) (Provider<?>) mainViewModelProvider);
    // TransactionsViewModel needs nothing from the graph; the other three take the shared data
    // manager.
    viewModels.put(TransactionsViewModel.class, TransactionsViewModel::new);
    viewModels.put(ShopViewModel.class, () -> new ShopViewModel(dataManagerProvider.get()));
    viewModels.put(ChannelMessagesViewModel.class, () -> new ChannelMessagesViewModel(dataManagerProvider.get()));
    return new ViewModelFactory(viewModels);
  }

  /**
   * Only class keys are supplied; the string-keyed map is empty. inject on the result looks up the
   * instance's exact runtime class and throws IllegalArgumentException when no entry matches, so a
   * subclass needs its own entry.
   */
  private <T> DispatchingAndroidInjector<T> dispatchingInjector(
      Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors) {
    return DispatchingAndroidInjector_Factory.newInstance(
        injectors, Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Adapts a lambda to dagger-android's types: the Factory ignores the instance passed to create
   * and returns the same injector, and the Provider returns that Factory every time. The lambda's
   * parameter type must match the key it is stored under. The dispatcher passes the instance
   * through an unchecked cast, so a mismatch shows up as ClassCastException when the lambda runs.
   */
  private static <T> Provider<AndroidInjector.Factory<?>> factory(AndroidInjector<T> injector) {
    AndroidInjector.Factory<T> factory = instance -> injector;
    return () -> factory;
  }

  /**
   * Built on each call, which attach makes once per Base. The lambdas run only when an activity is
   * injected, so each activity instance gets new presenters and fragment dispatchers, never ones
   * shared with another instance.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // MainActivity takes a fragment dispatcher, a presenter and a view model factory;
    // injectMainActivity sets all three.
    injectors.put(MainActivity.class, factory(this::injectMainActivity));
    // AuthActivityInjector sets the fields; it receives the shared data manager and scheduler, but
    // no disposable container.
    injectors.put(AuthActivity.class, factory((AuthActivity instance) ->
        AuthActivityInjector.inject(instance, dataManagerProvider.get(), schedulerProvider.get())));
    injectors.put(IdentityVerificationActivity.class, factory(this::injectIdentityVerificationActivity));
    injectors.put(UserIncomeInfoActivity.class, factory(this::injectUserIncomeInfoActivity));
    injectors.put(InviteActivity.class, factory(this::injectInviteActivity));
    injectors.put(WalletActivity.class, factory(this::injectWalletActivity));
    // The purse and contact-transfer screens get different presenter classes over the same data
    // manager.
    injectors.put(PurseActivity.class, factory((PurseActivity instance) ->
        instance.mPresenter = new WalletAddressTransferPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(CreditTransferWithContactActivity.class, factory((CreditTransferWithContactActivity instance) ->
        instance.mPresenter = new PhoneTransferPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // This fragment dispatcher has no entries, so it can inject no fragment.
    injectors.put(AddCreditActivity.class, factory((AddCreditActivity instance) -> {
      instance.mPresenter = new ContractPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    // Gets its own ContractPresenterImpl, separate from AddCreditActivity's, passed through the
    // injector's view model factory setter; its fragment dispatcher is empty.
    injectors.put(WithdrawalActivity.class, factory((WithdrawalActivity instance) -> {
      WithdrawalActivityInjector.injectFragmentInjector(instance, emptyFragmentInjector());
      WithdrawalActivityInjector.injectViewModelFactory(instance, new ContractPresenterImpl<>(dataManagerProvider.get(),
          schedulerProvider.get(), compositeDisposable()));
    }));
    injectors.put(ContactActivity.class, factory((ContactActivity instance) ->
        instance.mPresenter = new HistoryPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(ShopActivity.class, factory(this::injectShopActivity));
    injectors.put(AddBillActivity.class, factory(this::injectAddBillActivity));
    // BillActivity and the three bill activities below each build their own copy of the same bill
    // fragment table at injection time.
    injectors.put(BillActivity.class, factory((BillActivity instance) ->
        BillActivityInjector.injectFragmentInjector(instance, billFragmentInjector())));
    injectors.put(BillUtilityActivity.class, factory((BillUtilityActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = billFragmentInjector()));
    injectors.put(BillPhoneActivity.class, factory((BillPhoneActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = billFragmentInjector()));
    injectors.put(BillFinesActivity.class, factory((BillFinesActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = billFragmentInjector()));
    // This dispatcher knows the charge and direct top-up fragments.
    injectors.put(MobileNetAndChargeActivity.class, factory((MobileNetAndChargeActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = topUpFragmentInjector()));
    injectors.put(InternetPackageActivity.class, factory((InternetPackageActivity instance) ->
        instance.mPresenter = new InternetPackagePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // The presenter goes in through CarServicesActivityInjector's view model provider setter.
    injectors.put(CarServicesActivity.class, factory((CarServicesActivity instance) ->
        CarServicesActivityInjector.injectViewModelProvider(instance, new CarServicesPresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    // Health, personal and disaster activities build the same fragment table, so any of the three
    // introduction fragments can be injected under any of them.
    injectors.put(HealthyActivity.class, factory((HealthyActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = insuranceIntroFragmentInjector()));
    injectors.put(PersonalActivity.class, factory((PersonalActivity instance) ->
        PersonalActivityInjector.injectFragmentInjector(instance, insuranceIntroFragmentInjector())));
    injectors.put(DisastersActivity.class, factory((DisastersActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = insuranceIntroFragmentInjector()));
    injectors.put(DanaActivity.class, factory((DanaActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = danaFragmentInjector()));
    // The package-qualified name selects currentinsurance.InsurancePresenter over the other
    // InsurancePresenter classes used in this component.
    injectors.put(CurrentInsuranceActivity.class, factory((CurrentInsuranceActivity instance) ->
        instance.presenter = new currentinsurance.InsurancePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // Sets a presenter and the charity fragment dispatcher; neither reads the other, so their
    // order is free.
    injectors.put(CharitiesActivity.class, factory((CharitiesActivity instance) -> {
      instance.mPresenter = new DataPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = charityFragmentInjector();
    }));
    // The cast relies on dataManagerProvider building an AppDataManager; any other DataManager
    // there would throw ClassCastException when this screen is injected.
    injectors.put(CharityActivity.class, factory((CharityActivity instance) ->
        CharityActivityInjector.setInjector(instance, new ElementPresenter<>((AppDataManager) dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    injectors.put(AddRecurrentActivity.class, factory((AddRecurrentActivity instance) ->
        instance.mPresenter = new BillPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(RefundActivity.class, factory(this::injectRefundActivity));
    // This constructor takes the disposable container first and the data manager last, unlike the
    // others here.
    injectors.put(BimeBazaarActivity.class, factory((BimeBazaarActivity instance) ->
        instance.mPresenter = new BimeBazaarPresenterImpl(compositeDisposable(), schedulerProvider.get(),
            dataManagerProvider.get())));
    // The flight dispatcher covers the search, result and passenger information fragments.
    injectors.put(FlightActivity.class, factory((FlightActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = flightFragmentInjector()));
    // The vehicle dispatcher creates one VehicleModule per injection and shares it among its
    // fragment lambdas.
    injectors.put(VehicleActivity.class, factory((VehicleActivity instance) ->
        vehicle.injection.VehicleActivityInjector.injectFragmentInjector(instance, vehicleFragmentInjector())));
    injectors.put(MyInsurancesActivity.class, factory((MyInsurancesActivity instance) ->
        instance.presenter = new hp.InsurancesPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // A new CitiesListModule and ApiClient per injection feed the factory handed to the activity.
    injectors.put(CitiesListActivity.class, factory((CitiesListActivity instance) ->
        CitiesListActivityInjector.injectFactory(instance, app.di.cities.CitiesListProvidesFactory.provideFactory(
            new app.di.cities.CitiesListModule(), new ApiClient<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())))));
    // Gets a view model factory of its own, built fresh by viewModelFactory.
    injectors.put(ChannelActivity.class, factory((ChannelActivity instance) ->
        instance.viewModelFactory = viewModelFactory()));
    injectors.put(SubcategoriesActivity.class, factory(this::injectSubcategoriesActivity));
    injectors.put(AppSettingActivity.class, factory((AppSettingActivity instance) ->
        instance.mPresenter = new SettingPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(ChangePasswordActivity.class, factory((ChangePasswordActivity instance) -> {
      instance.mPresenter = new PasswordPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    injectors.put(EditUserInfoActivity.class, factory((EditUserInfoActivity instance) -> {
      instance.mPresenter = new ChangeNamePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    // The InvitePresenter passes through presenters.PresenterProvider first, so the field holds
    // whatever providePresenter returns.
    injectors.put(IdentifierCodeActivity.class, factory((IdentifierCodeActivity instance) -> {
      instance.mPresenter = new presenters.PresenterProvider().providePresenter(
          new InvitePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable()));
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    // CardsListActivity and MoneyTransferActivity each build the cards fragment table, which
    // covers CardStates and both money transfer fragments.
    injectors.put(CardsListActivity.class, factory((CardsListActivity instance) -> {
      instance.mPresenter = new DataPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = cardsFragmentInjector();
    }));
    injectors.put(AddCardActivity.class, factory((AddCardActivity instance) -> {
      instance.mPresenter = new Presentable<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    // One transfer flow can hold two TransferPresenter instances: this one inside the factory, and
    // the one MoneyTransferInitiateFragment gets from the cards dispatcher.
    injectors.put(MoneyTransferActivity.class, factory((MoneyTransferActivity instance) -> {
      app.di.moneytransfer.MoneyTransferActivityInjector.injectViewModelFactory(instance,
          di.factories.ProvidedPresenterFactory.provideFactory(new di.factories.MoneyTransferModule(),
              new TransferPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposable())));
      app.di.moneytransfer.MoneyTransferActivityInjector.injectFragmentInjector(instance, cardsFragmentInjector());
    }));
    injectors.put(TosanActivity.class, factory((TosanActivity instance) ->
        instance.fragmentDispatchingAndroidInjector = tosanFragmentInjector()));
    injectors.put(AddShebaActivity.class, factory((AddShebaActivity instance) -> {
      instance.mPresenter = new AddShebaPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    injectors.put(AddUserIdActivity.class, factory((AddUserIdActivity instance) ->
        AddUserIdActivityInjector.injectViewModelFactory(instance, app.di.factory.ProvideFactory.provide(
            new app.di.factory.AddUserIdModule(), new PresenterProvider<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable())))));
    injectors.put(OnBoardingActivity.class, factory((OnBoardingActivity instance) ->
        instance.mPresenter = new TogglePresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(UserAccountActivity.class, factory((UserAccountActivity instance) -> {
      instance.mPresenter = new UserAccountPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    // This is ui.transaction.TransactionPresenter, not the transaction.TransactionPresenter that
    // CrispActivity receives below.
    injectors.put(ShortcutsActivity.class, factory((ShortcutsActivity instance) -> {
      instance.mPresenter = new ui.transaction.TransactionPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable());
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    // The presenter passes through ProvidesCrispPresenterFactory with a new
    // TransactionPresenterProvider before CrispActivityInjector sets it.
    injectors.put(CrispActivity.class, factory((CrispActivity instance) ->
        CrispActivityInjector.injectPresenter(instance, ProvidesCrispPresenterFactory.provideCrispPresenter(
            new TransactionPresenterProvider(), new transaction.TransactionPresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable())))));
    injectors.put(NumbersActivity.class, factory((NumbersActivity instance) -> {
      instance.mPresenter = new app.presenter.provider2.PresenterProviderModule().providePresenter(
          new FavoritePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
          compositeDisposable()));
      instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
    }));
    // The FavoriteNumberPresenter goes in through the injector's factory setter, followed by the
    // empty fragment dispatcher.
    injectors.put(AddNumberActivity.class, factory((AddNumberActivity instance) -> {
      AddNumberActivityInjector.injectFactory(instance, new FavoriteNumberPresenter<>(dataManagerProvider.get(),
          schedulerProvider.get(), compositeDisposable()));
      AddNumberActivityInjector.injectFragmentInjector(instance, emptyFragmentInjector());
    }));
    // An activity class missing from this map cannot be injected; the dispatcher throws for it.
    return dispatchingInjector(injectors);
  }

  /**
   * Two services only: the messaging service takes the data manager and the shared Gson, and the
   * widget service only the data manager.
   */
  private DispatchingAndroidInjector<Service> serviceInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(AppFirebaseMessagingService.class, factory(this::injectMessagingService));
    injectors.put(WidgetQuickAccessService.class, factory(this::injectWidgetQuickAccessService));
    return dispatchingInjector(injectors);
  }

  /** The bill screens' tabs: the hub's, the utility inquiries, the phone bills and the fines. */
  private DispatchingAndroidInjector<Fragment> billFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // The list presenter passes through provideTwo with a new PresenterModule before assignment.
    injectors.put(BillMyBillsFragment.class, factory((BillMyBillsFragment instance) ->
        instance.mPresenter = bill.injection.BillModuleProvideTwoFactory.provideTwo(new bill.injection.PresenterModule(),
            new BillListPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    // BillShowCaseFragment's presenter is set through ActivityInjector.injectDispatcher, not by a
    // field assignment here.
    injectors.put(BillShowCaseFragment.class, factory((BillShowCaseFragment instance) ->
        ActivityInjector.injectDispatcher(instance, new ShowCasePresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    // Two BillInquiryPresenterImpl classes are in use: this one from app.bill.inquiry3, and the
    // one from app.bill.inquiry for TicketInquiryFragment. The qualified names keep them apart.
    injectors.put(BillUtilityInquiryFragment.class, factory((BillUtilityInquiryFragment instance) ->
        instance.mPresenter = new app.bill.inquiry3.BillInquiryPresenterImpl<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable())));
    injectors.put(BillInquiryFragment.class, factory((BillInquiryFragment instance) ->
        instance.mPresenter = new OperatorPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(PhoneNumberFragment.class, factory((PhoneNumberFragment instance) ->
        instance.mPresenter = new LandlinePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // Wrapped by a new BillChargePresenterFactory before assignment.
    injectors.put(TicketInquiryFragment.class, factory((TicketInquiryFragment instance) ->
        instance.mPresenter = new app.presenter.factory2.BillChargePresenterFactory().createBillInquiryPresenter(
            new app.bill.inquiry.BillInquiryPresenterImpl<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    return dispatchingInjector(injectors);
  }

  /** The top-up hub's tabs: the charge code and the direct top-up (the internet tab has no presenter). */
  /** The health, personal and disaster insurances' introductions. */
  private DispatchingAndroidInjector<Fragment> insuranceIntroFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // Three introduction fragments with three distinct presenter classes; two of them are named
    // InsurancePresenterImpl, in different packages.
    injectors.put(InsuranceIntroFragment.class, factory((InsuranceIntroFragment instance) ->
        instance.presenter = new app.insurance4.InsurancePresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // The IntroPresenterImpl passes through PersonalProvidesFactory with a new PersonalModule.
    injectors.put(PersonalIntroductionFragment.class, factory((PersonalIntroductionFragment instance) ->
        instance.presenter = app.di.personal.PersonalProvidesFactory.provide(new app.di.personal.PersonalModule(), new IntroPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    injectors.put(InsuranceIntroductionFragment.class, factory((InsuranceIntroductionFragment instance) ->
        instance.presenter = new app.insurance.ui.InsurancePresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> danaFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // Three Dana fragments, each with a presenter class from its own package.
    injectors.put(DanaIntroductionFragment.class, factory((DanaIntroductionFragment instance) ->
        instance.presenter = new danaintro.IntroductionPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(DanaEntranceFragment.class, factory((DanaEntranceFragment instance) ->
        instance.presenter = new danaentrance.EntrancePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(DanaDetailFragment.class, factory((DanaDetailFragment instance) ->
        instance.presenter = new insurance3.DanaInsurancePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> topUpFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // Each of the two fragments gets its own BaseTransferPresenter through a new
    // GenericPresenterProvider, so charge and direct top-up never share a presenter.
    injectors.put(MobileTopUpFragment.class, factory((MobileTopUpFragment instance) ->
        instance.mPresenter = new di.mvp.generic.GenericPresenterProvider().providePresenter(
            new BaseTransferPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    injectors.put(DirectFragment.class, factory((DirectFragment instance) ->
        instance.mPresenter = new di.mvp.generic.GenericPresenterProvider().providePresenter(
            new BaseTransferPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    return dispatchingInjector(injectors);
  }

  /** The charity hub's tabs: the recurrent donations and the charity list. */
  private DispatchingAndroidInjector<Fragment> charityFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(RecurringPaymentsFragment.class, factory((RecurringPaymentsFragment instance) ->
        instance.mPresenter = new RecurringPaymentsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // The same AppDataManager cast as in CharityActivity's injector. This is billlist's
    // BillListPresenterImpl, not the one from app.bill.list2.
    injectors.put(FavoriteFragment.class, factory((FavoriteFragment instance) ->
        instance.mPresenter = new billlist.BillListPresenterImpl<>((AppDataManager) dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    // The chart presenter takes nothing from the graph.
    injectors.put(ChartFragment.class, factory((ChartFragment instance) ->
        instance.mPresenter = new chartpresenter.Presenter<>()));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> mainFragmentInjector() {
    // Nine main-screen fragments: four take only a view model factory, four only a presenter, and
    // TransactionsFragment takes both.
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(ShowcaseFragment.class, factory(this::injectShowcaseFragment));
    injectors.put(ChannelFragment.class, factory(this::injectChannelFragment));
    injectors.put(IncomeFragment.class, factory(this::injectIncomeFragment));
    injectors.put(ShopShowcaseFragment.class, factory(this::injectShopShowcaseFragment));
    injectors.put(ProfileFragment.class, factory(this::injectProfileFragment));
    injectors.put(EarnIncomeFragment.class, factory(this::injectEarnIncomeFragment));
    injectors.put(MyIdsFragment.class, factory(this::injectMyIdsFragment));
    injectors.put(TransactionsFragment.class, factory(this::injectTransactionsFragment));
    // SettingsPresenterImpl passes through a new PresenterHolder's hold before assignment.
    injectors.put(OthersFragment.class, factory((OthersFragment instance) ->
        instance.mPresenter = new app.presenter6.PresenterHolder().hold(
            new SettingsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> identityVerificationFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // Four verification fragments: three go through the inject methods below, and the form
    // fragment through its injector class.
    injectors.put(VerificationStatusFragment.class, factory(this::injectVerificationStatusFragment));
    injectors.put(IdentityVerificationFragment.class, factory(this::injectIdentityVerificationFragment));
    injectors.put(VerifyIdentityInfoFragment.class, factory(this::injectVerifyIdentityInfoFragment));
    injectors.put(IdentityVerificationFormFragment.class, factory((IdentityVerificationFormFragment instance) ->
        IdentityVerificationFormFragmentInjector.injectFragment(instance, new FormPresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> inviteFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // SendInvitationFragment is the only fragment InviteActivity's dispatcher can inject.
    injectors.put(SendInvitationFragment.class, factory(this::injectSendInvitationFragment));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> shopFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // Category and reserve fragments use inject methods, while store and product fragments get a
    // factory inline. Every one gets its own ViewModelFactory, so no two fragments share a factory
    // object.
    injectors.put(CategoryFragment.class, factory(this::injectCategoryFragment));
    injectors.put(ProductReserveFragment.class, factory(this::injectProductReserveFragment));
    injectors.put(StoreFragment.class, factory((StoreFragment instance) -> instance.viewModelFactory = viewModelFactory()));
    injectors.put(ProductFragment.class, factory((ProductFragment instance) -> instance.viewModelFactory = viewModelFactory()));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> refundFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(ListOfPersonFragment.class, factory(this::injectListOfPersonFragment));
    injectors.put(PayWayFragment.class, factory(this::injectPayWayFragment));
    // MyTicketFragment gets a TransactionsPresenterImpl of its own, separate from the one
    // TransactionsFragment receives.
    injectors.put(MyTicketFragment.class, factory((MyTicketFragment instance) ->
        instance.presenter = new TransactionsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> vehicleFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // One module per call of this method, captured by all ten lambdas; each lambda passes it with
    // a new presenter to a different provide method.
    vehicle.injection.VehicleModule module = new vehicle.injection.VehicleModule();
    injectors.put(VehicleIntroductionFragment.class, factory((VehicleIntroductionFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideFiveFactory.provideFive(module, new mvp.VehicleIntroductionPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    // VehiclePartyDetailFragment and VehicleBodyDocumentFragment receive theirs through injector
    // classes; the other eight fragments have their presenter field set directly.
    injectors.put(VehiclePartyDetailFragment.class, factory((VehiclePartyDetailFragment instance) ->
        calendar.VehiclePartyDetailFragmentInjector.setInjector(instance, vehicle.injection.VehicleModuleProvideSixFactory.provideSix(module, new calendar.ReportPresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable())))));
    injectors.put(VehiclePartyHistoryFragment.class, factory((VehiclePartyHistoryFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideEightFactory.provideEight(module, new thirdparty.ThirdPartyHistoryPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    injectors.put(VehiclePartyResultFragment.class, factory((VehiclePartyResultFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideTenFactory.provideTen(module, new thirdparty.ThirdPartyPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    injectors.put(VehiclePartyPreviewFragment.class, factory((VehiclePartyPreviewFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideNineFactory.provideNine(module, new thirdparty2.ThirdPartyInsurancePresenterImpl<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    injectors.put(VehiclePartyDocumentFragment.class, factory((VehiclePartyDocumentFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideSevenFactory.provideSeven(module, new insurance.presenter.InsurancePresenterImpl<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    injectors.put(VehicleBodyDetailFragment.class, factory((VehicleBodyDetailFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideOneFactory.provideOne(module, new app.ui.fetch.FetchPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    injectors.put(VehicleBodyResultFragment.class, factory((VehicleBodyResultFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideFourFactory.provideFour(module, new app.insurance.body.BodyInsurancePresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    injectors.put(VehicleBodyPreviewFragment.class, factory((VehicleBodyPreviewFragment instance) ->
        instance.presenter = vehicle.injection.VehicleModuleProvideThreeFactory.provideThree(module, new app.presenter.insurance.InsurancePresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    injectors.put(VehicleBodyDocumentFragment.class, factory((VehicleBodyDocumentFragment instance) ->
        app.insurance2.VehicleBodyDocumentInjector.injectDispatcher(instance,
            vehicle.injection.VehicleModuleProvideTwoFactory.provideTwo(module, new app.insurance2.BodyInsurancePresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())))));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> flightFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // The search fragment's presenter is assigned directly; the result and passenger fragments go
    // through injector classes.
    injectors.put(FlightSearchFragment.class, factory((FlightSearchFragment instance) ->
        instance.presenter = new TransferPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(FlightResultFragment.class, factory((FlightResultFragment instance) ->
        FlightResultFragmentInjector.setInjector(instance, new FlightPresenter<>(dataManagerProvider.get(),
            schedulerProvider.get(), compositeDisposable()))));
    injectors.put(PassengersInformationFragment.class, factory((PassengersInformationFragment instance) ->
        PassengersInformationFragmentInjector.injectFragment(instance, new PassengersInformationPresenter<>(
            dataManagerProvider.get(), schedulerProvider.get(), compositeDisposable()))));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> walletFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // Three wallet fragments, each wrapping its presenter in a different provider class before
    // assignment.
    injectors.put(IncreaseCreditFragment.class, factory((IncreaseCreditFragment instance) ->
        instance.mPresenter = new app.presenter4.PresenterProvider().providePresenter(
            new CreditTermsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    injectors.put(WithdrawFragment.class, factory((WithdrawFragment instance) ->
        instance.mPresenter = app.shop.di.SingleFactory.provideSingle(new app.shop.di.PresenterModule(),
            new WithdrawalTermsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    injectors.put(CreditFragment.class, factory((CreditFragment instance) ->
        instance.mPresenter = new ui.module.PresenterProvider().providePresenter(
            new ProfilePresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable()))));
    return dispatchingInjector(injectors);
  }

  /** For a screen whose fragments take nothing from the graph. */
  /** The card hub's tabs and the card-to-card screens. */
  private DispatchingAndroidInjector<Fragment> cardsFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // CardStates gets a DebitCardPresenterImpl; the two money transfer steps get different
    // presenter classes.
    injectors.put(CardStates.class, factory((CardStates instance) ->
        instance.mPresenter = new DebitCardPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(MoneyTransferInitiateFragment.class, factory((MoneyTransferInitiateFragment instance) ->
        instance.mPresenter = new TransferPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    injectors.put(MoneyTransferFinalizeFragment.class, factory((MoneyTransferFinalizeFragment instance) ->
        instance.mPresenter = new MoneyTransferPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
            compositeDisposable())));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> tosanFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    // TosanInfoPresenterImpl takes no arguments, so nothing from the graph reaches this fragment.
    injectors.put(TosanInfoFragment.class, factory((TosanInfoFragment instance) ->
        instance.presenter = new TosanInfoPresenterImpl<>()));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> emptyFragmentInjector() {
    // A new empty map on every call; any fragment passed to the result makes inject throw
    // IllegalArgumentException.
    return dispatchingInjector(new HashMap<>());
  }

  /**
   * Call after build: fills Base's two dispatchers and its shared services. A second call replaces
   * the dispatchers with new ones, while dataManager and schedulerProvider stay the same objects.
   */
  public void attach(Base base) {
    base.activityInjector = activityInjector();
    base.dispatchingServiceInjector = serviceInjector();
    base.dataManager = dataManagerProvider.get();
    // Base gets a container of its own, separate from every presenter's.
    base.compositeDisposable = compositeDisposable();
    base.schedulerProvider = schedulerProvider.get();
  }

  private void injectSubcategoriesActivity(SubcategoriesActivity instance) {
    // ReferralPresenter passes through a new ReportPresenterProvider first; the fragment
    // dispatcher assigned after it is empty.
    instance.mPresenter = new app.ui.reports.ReportPresenterProvider().providePresenter(
        new ReferralPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable()));
    instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
  }

  private void injectMainActivity(MainActivity instance) {
    // Each MainActivity instance gets a new main fragment dispatcher, a VerifyPresenter and its
    // own view model factory. None of the three depends on another, so their order is free.
    instance.fragmentDispatchingAndroidInjector = mainFragmentInjector();
    instance.presenter = new VerifyPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectIdentityVerificationActivity(IdentityVerificationActivity instance) {
    // The presenter field receives a ShortcutsPresenter; the fragment dispatcher covers the four
    // verification fragments.
    instance.mPresenter = new ShortcutsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
    instance.fragmentDispatchingAndroidInjector = identityVerificationFragmentInjector();
  }

  private void injectUserIncomeInfoActivity(UserIncomeInfoActivity instance) {
    // Sets only the presenter, through charity.providers.ProvidesFactory with a new
    // TransactionsModule; no fragment dispatcher is assigned.
    instance.mPresenter = charity.providers.ProvidesFactory.provide(new app.wallet.transactions.TransactionsModule(),
        new TransactionsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable()));
  }

  private void injectInviteActivity(InviteActivity instance) {
    // Only a fragment dispatcher; no presenter is set for this activity here.
    instance.fragmentDispatchingAndroidInjector = inviteFragmentInjector();
  }

  private void injectWalletActivity(WalletActivity instance) {
    // The wallet fragment dispatcher, plus a PhoneNumberListPresenter wrapped by ObservableFactory
    // with a new PresenterModule.
    instance.fragmentDispatchingAndroidInjector = walletFragmentInjector();
    instance.mPresenter = app.shop.di.ObservableFactory.provideObservable(new app.shop.di.PresenterModule(),
        new PhoneNumberListPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable()));
  }

  private void injectShopActivity(ShopActivity instance) {
    // Three ShopActivityInjector setters: the shop fragment dispatcher, a ProductPresenter as the
    // presenter factory, and a view model factory as the navigator.
    ShopActivityInjector.injectAndroidInjector(instance, shopFragmentInjector());
    ShopActivityInjector.injectPresenterFactory(instance, new ProductPresenter<>(dataManagerProvider.get(),
        schedulerProvider.get(), compositeDisposable()));
    ShopActivityInjector.injectNavigator(instance, viewModelFactory());
  }

  private void injectAddBillActivity(AddBillActivity instance) {
    instance.mPresenter = new BillPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
    instance.fragmentDispatchingAndroidInjector = emptyFragmentInjector();
  }

  private void injectRefundActivity(RefundActivity instance) {
    // The fragment dispatcher covers ListOfPersonFragment, PayWayFragment and MyTicketFragment.
    // DefaultPresenter passes through ProvidesRefundDispatcherFactory with a new
    // ProvidePresenterModule.
    RefundActivityInjector.injectFragmentInjector(instance, refundFragmentInjector());
    RefundActivityInjector.injectDispatcher(instance, ProvidesRefundDispatcherFactory.provideDispatcher(
        new ProvidePresenterModule(), new DefaultPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable())));
  }

  private void injectMessagingService(AppFirebaseMessagingService instance) {
    // The coordinator gets the shared data manager and the Gson instance that AppPreferenceHelper
    // also uses.
    MessagingServiceInjector.injectCoordinator(instance, dataManagerProvider.get());
    MessagingServiceInjector.injectGson(instance, gsonProvider.get());
  }

  private void injectWidgetQuickAccessService(WidgetQuickAccessService instance) {
    // The widget service needs only the shared data manager.
    instance.mDataManager = dataManagerProvider.get();
  }

  private void injectShowcaseFragment(ShowcaseFragment instance) {
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectChannelFragment(ChannelFragment instance) {
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectIncomeFragment(IncomeFragment instance) {
    instance.mPresenter = new ContentPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
  }

  private void injectShopShowcaseFragment(ShopShowcaseFragment instance) {
    // The view model factory is set through ShopShowcaseFragmentInjector.injectPresenter.
    ShopShowcaseFragmentInjector.injectPresenter(instance, viewModelFactory());
  }

  private void injectProfileFragment(ProfileFragment instance) {
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectEarnIncomeFragment(EarnIncomeFragment instance) {
    // BusinessGuidePresenter is built without type arguments, unlike the generic presenters around
    // it.
    instance.mPresenter = new BusinessGuidePresenter(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
  }

  private void injectMyIdsFragment(MyIdsFragment instance) {
    instance.presenter = new GuidePresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
  }

  private void injectTransactionsFragment(TransactionsFragment instance) {
    // TransactionsFragment takes both a presenter and a factory, each built for this instance
    // only.
    instance.mPresenter = new TransactionsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectVerificationStatusFragment(VerificationStatusFragment instance) {
    // The VerificationPresenter passes through a new app.ui.provider.PresenterProvider before
    // assignment.
    instance.mPresenter = new app.ui.provider.PresenterProvider().providePresenter(
        new VerificationPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable()));
  }

  private void injectIdentityVerificationFragment(IdentityVerificationFragment instance) {
    // The DataPresenter passes through a new CreditPresenterModule before assignment.
    instance.mPresenter = new app.presenter.modules.CreditPresenterModule().providePresenter(
        new DataPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable()));
  }

  private void injectVerifyIdentityInfoFragment(VerifyIdentityInfoFragment instance) {
    // The MessagePresenter passes through a new app.presenter3.PresenterProvider before
    // assignment.
    instance.mPresenter = new app.presenter3.PresenterProvider().providePresenter(
        new MessagePresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable()));
  }

  private void injectSendInvitationFragment(SendInvitationFragment instance) {
    instance.mPresenter = new DetailPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
  }

  private void injectCategoryFragment(CategoryFragment instance) {
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectProductReserveFragment(ProductReserveFragment instance) {
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectListOfPersonFragment(ListOfPersonFragment instance) {
    // This is app.presenter.refund.RefundPresenter, distinct from the RefundPresenterImpl that
    // PayWayFragment receives.
    instance.mPresenter = new app.presenter.refund.RefundPresenter<>(dataManagerProvider.get(),
        schedulerProvider.get(), compositeDisposable());
  }

  private void injectPayWayFragment(PayWayFragment instance) {
    instance.mPresenter = new RefundPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
  }

  /**
   * Collects the single required input, the Application, before the component is built.
   */
  public static final class Builder {
    private Application application;

    private Builder() {
    }

    public Builder application(Application application) {
      // checkNotNull throws NullPointerException at once for a null application.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when application was never set, so build cannot produce a
      // component without a context.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponent(application);
    }
  }
}
