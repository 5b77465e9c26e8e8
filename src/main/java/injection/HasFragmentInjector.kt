package injection

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

/**
 * The activity whose fragments are injected through it, by the name some hosts import it: they
 * name its injector either fragmentInjector (landing's) or supportFragmentInjector (Dagger's
 * support form), and each name answers with the other's.
 */
interface HasFragmentInjector : landing.HasFragmentInjector, dagger.android.support.HasSupportFragmentInjector {
    override fun fragmentInjector(): AndroidInjector<Fragment> = supportFragmentInjector()

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector()
}
