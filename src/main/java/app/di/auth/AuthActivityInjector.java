/*
 * Builds AuthActivity's dependencies by hand in the shapes Dagger's android injectors expect. The
 * static entry point creates a short-lived instance holding the data manager and scheduler
 * provider, which then fills the activity's two fields. The fragment injector it installs maps
 * each fragment class to a provider of a factory, and that factory hands back one lambda that
 * assigns a new presenter to the fragment. Presenters are created only when a fragment is actually
 * injected, not when the map is built.
 */
package app.di.auth;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.data.AppDataManager;
import app.data.DataManager;
import app.login.LoginPresenter;
import app.phoneauth.PhoneAuthPresenterImpl;
import app.presenter.base2.ActivePresenter;
import app.ui.ext.SchedulerProvider;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import disposables.CompositeDisposable;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;
import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;
import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;
import ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import login2.LoginPresenterImpl;
import referral.ReferralPresenter;

/**
 * Injects AuthActivity (its presenter and the injector of the sign-in fragments) and each fragment
 * of auth_nav_graph with its presenter, every presenter with a fresh disposable bag. AppComponent
 * registers {@link #inject} for AuthActivity.
 */
public final class AuthActivityInjector {
  /**
   * Shared by every presenter this instance builds; the fragment lambdas read it through this
   * instance, so it lives as long as the fragment injector does.
   */
  private final DataManager dataManager;

  private final SchedulerProvider schedulerProvider;

  /**
   * Private, so inject is the only way in.
   */
  private AuthActivityInjector(DataManager dataManager, SchedulerProvider schedulerProvider) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
  }

  public static void inject(AuthActivity instance, DataManager dataManager,
      SchedulerProvider schedulerProvider) {
    // A new instance per call, so each activity gets its own fragment injector and nothing is
    // shared between activities except the two arguments.
    new AuthActivityInjector(dataManager, schedulerProvider).injectAuthActivity(instance);
  }

  private void injectAuthActivity(AuthActivity instance) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector();
    instance.mPresenter = new ActivePresenter<>(dataManager, schedulerProvider, new CompositeDisposable());
  }

  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(PreRegisterFragment.class, factory((PreRegisterFragment instance) ->
        instance.mPresenter = new PhoneAuthPresenterImpl<>(dataManager, schedulerProvider, new CompositeDisposable())));
    injectors.put(VerifyFragment.class, factory((VerifyFragment instance) ->
        instance.presenter = new LoginPresenter<>(dataManager, schedulerProvider, new CompositeDisposable(), dataManager)));
    // The fully qualified name selects login.LoginPresenter, a different class from the imported
    // app.login.LoginPresenter used for VerifyFragment.
    injectors.put(EnterPasswordFragment.class, factory((EnterPasswordFragment instance) ->
        instance.presenter = new login.LoginPresenter<>(dataManager, schedulerProvider, new CompositeDisposable())));
    injectors.put(ResetPassFragment.class, factory((ResetPassFragment instance) ->
        instance.presenter = new LoginPresenterImpl<>(dataManager, schedulerProvider, new CompositeDisposable())));
    // ReferralPresenter takes the concrete AppDataManager; the cast runs only when
    // AuthReferIdFragment is injected, and throws ClassCastException then if dataManager is
    // another DataManager.
    injectors.put(AuthReferIdFragment.class, factory((AuthReferIdFragment instance) ->
        instance.mPresenter = new ReferralPresenter<>((AppDataManager) dataManager, schedulerProvider, new CompositeDisposable())));
    // The second map, keyed by class name, is empty, so every registered injector comes from the
    // class-keyed map above.
    return DispatchingAndroidInjector_Factory.newInstance(
        injectors, Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Adapts a member-injecting lambda to Dagger's types. The factory ignores the instance it is
   * given and returns the same injector, and the provider returns the same factory on every get.
   * Each injection therefore only runs the lambda, which builds a fresh presenter and
   * CompositeDisposable every time.
   */
  private static <T> Provider<AndroidInjector.Factory<?>> factory(AndroidInjector<T> injector) {
    AndroidInjector.Factory<T> factory = instance -> injector;
    return () -> factory;
  }
}
