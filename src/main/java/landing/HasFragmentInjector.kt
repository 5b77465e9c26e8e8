package landing

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

/**
 * An activity whose fragments are injected through it (BaseFragment asks its host when attached).
 */
interface HasFragmentInjector {
    fun fragmentInjector(): AndroidInjector<Fragment>
}
