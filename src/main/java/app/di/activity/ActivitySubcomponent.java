/*
 * Declares the AndroidInjector for BillShowCaseFragment, with a nested factory type that builds
 * it.
 */
package app.di.activity;

public interface ActivitySubcomponent extends dagger.android.AndroidInjector<BillShowCaseFragment> {
    interface Builder extends dagger.android.AndroidInjector.Factory<BillShowCaseFragment> {
    }
}
