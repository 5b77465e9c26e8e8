package injection

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.support.HasSupportFragmentInjector

/**
 * An activity whose fragments are injected through it (BaseFragment asks its host when attached).
 * Its hosts override one of the two names, landing's or Dagger's support form: each answers the other.
 */
interface HasFragmentInjector : landing.HasFragmentInjector, HasSupportFragmentInjector {
    override fun fragmentInjector(): AndroidInjector<Fragment> = supportFragmentInjector()
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector()
}
