package app.di.activity;

/**
 * Subcomponent for BillShowCaseFragment; its Builder declares no members of its own.
 */
public interface ActivitySubcomponent extends dagger.android.a_2<BillShowCaseFragment> {
    interface Builder extends dagger.android.a_2.a_3<BillShowCaseFragment> {
    }
}
