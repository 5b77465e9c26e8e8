package app.di;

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
import app.mvp2.ContentPresenter;
import app.preferences.AppPreferenceHelper;
import app.ui.ext.SchedulerProvider;
import app.viewmodel.ViewModelFactory;
import channel.MainViewModel;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import disposables.CompositeDisposable;
import injection.messaging.MessagingServiceInjector;
import ir.mimelin.android.Base;
import ir.mimelin.android.service.AppFirebaseMessagingService;
import ir.mimelin.android.ui.income.self.view.IncomeFragment;
import ir.mimelin.android.ui.main.sections.ShowcaseFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.messaging.channel.ChannelFragment;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;
import okhttp3.Headers;
import te.AppDbHelper;
import verification2.VerifyPresenter;

/**
 * The application's object graph, written in the form Dagger generates for a component (no
 * annotation processor runs here): it builds the DataManager and its parts once, hands Base its
 * fields, and injects each activity, fragment and service through a dispatching injector keyed by
 * its class.
 */
public final class AppComponent {
  private static final String PREF_FILE_NAME = "mimelin_pref";

  private static final String DATABASE_NAME = "mimelin.db";

  private final Application application;

  private Provider<Context> contextProvider;

  private Provider<Gson> gsonProvider;

  private Provider<AppPreferenceHelper> preferenceHelperProvider;

  private Provider<Headers> headersProvider;

  private Provider<RetrofitApiHelper> apiHelperProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private AppComponent(Application application) {
    this.application = application;
    initialize();
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    this.contextProvider = () -> application;
    this.gsonProvider = DoubleCheck.provider(Gson::new);
    this.preferenceHelperProvider = DoubleCheck.provider(
        () -> new AppPreferenceHelper(contextProvider.get(), PREF_FILE_NAME, gsonProvider.get()));
    this.headersProvider = DoubleCheck.provider(() -> Headers.of("Accept", "application/json"));
    this.apiHelperProvider = DoubleCheck.provider(
        ClientFactory.create(headersProvider, contextProvider, preferenceHelperProvider));
    this.databaseProvider = DoubleCheck.provider(
        () -> Room.databaseBuilder(contextProvider.get(), AppDatabase.class, DATABASE_NAME)
            .allowMainThreadQueries()
            .build());
    this.dataManagerProvider = DoubleCheck.provider(
        () -> new AppDataManager(contextProvider.get(), preferenceHelperProvider.get(),
            apiHelperProvider.get(), new AppDbHelper(databaseProvider.get())));
    this.schedulerProvider = DoubleCheck.provider(SchedulerProvider::new);
    this.mainViewModelProvider = () -> new MainViewModel(dataManagerProvider.get(), apiHelperProvider.get());
  }

  private CompositeDisposable compositeDisposable() {
    return new CompositeDisposable();
  }

  private ViewModelFactory viewModelFactory() {
    Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    viewModels.put(MainViewModel.class, (Provider<ViewModel>) (Provider<?>) mainViewModelProvider);
    return new ViewModelFactory(viewModels);
  }

  private <T> DispatchingAndroidInjector<T> dispatchingInjector(
      Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors) {
    return DispatchingAndroidInjector_Factory.newInstance(
        injectors, Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private static <T> Provider<AndroidInjector.Factory<?>> factory(AndroidInjector<T> injector) {
    AndroidInjector.Factory<T> factory = instance -> injector;
    return () -> factory;
  }

  private DispatchingAndroidInjector<Activity> activityInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(MainActivity.class, factory(this::injectMainActivity));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(AppFirebaseMessagingService.class, factory(this::injectMessagingService));
    injectors.put(WidgetQuickAccessService.class, factory(this::injectWidgetQuickAccessService));
    return dispatchingInjector(injectors);
  }

  private DispatchingAndroidInjector<Fragment> mainFragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(ShowcaseFragment.class, factory(this::injectShowcaseFragment));
    injectors.put(ChannelFragment.class, factory(this::injectChannelFragment));
    injectors.put(IncomeFragment.class, factory(this::injectIncomeFragment));
    injectors.put(ShopShowcaseFragment.class, factory(this::injectShopShowcaseFragment));
    injectors.put(ProfileFragment.class, factory(this::injectProfileFragment));
    return dispatchingInjector(injectors);
  }

  public void attach(Base base) {
    base.activityInjector = activityInjector();
    base.dispatchingServiceInjector = serviceInjector();
    base.dataManager = dataManagerProvider.get();
    base.compositeDisposable = compositeDisposable();
    base.schedulerProvider = schedulerProvider.get();
  }

  private void injectMainActivity(MainActivity instance) {
    instance.fragmentDispatchingAndroidInjector = mainFragmentInjector();
    instance.presenter = new VerifyPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposable());
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectMessagingService(AppFirebaseMessagingService instance) {
    MessagingServiceInjector.injectCoordinator(instance, dataManagerProvider.get());
    MessagingServiceInjector.injectGson(instance, gsonProvider.get());
  }

  private void injectWidgetQuickAccessService(WidgetQuickAccessService instance) {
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
    instance.viewModelFactory = viewModelFactory();
  }

  private void injectProfileFragment(ProfileFragment instance) {
    instance.viewModelFactory = viewModelFactory();
  }

  public static final class Builder {
    private Application application;

    private Builder() {
    }

    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponent(application);
    }
  }
}
