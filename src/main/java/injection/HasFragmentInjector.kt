package injection

/** An activity whose fragments are injected through it: Dagger's support form, as BaseFragment asks. */
typealias HasFragmentInjector = dagger.android.support.HasSupportFragmentInjector
