package vd

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

/**
 * An activity whose fragments are injected through it, under the name [androidInjector]; it is the
 * [landing.HasFragmentInjector] that BaseFragment asks when attached.
 */
interface HasFragmentInjector : landing.HasFragmentInjector {
    fun androidInjector(): AndroidInjector<Fragment>

    override fun fragmentInjector(): AndroidInjector<Fragment> = androidInjector()
}
