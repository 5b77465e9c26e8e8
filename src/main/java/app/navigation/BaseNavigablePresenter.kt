package app.navigation

import app.data.DataManager
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

abstract class BaseNavigablePresenter<N : Navigator>(
        val dataManager: DataManager) : ViewModel(), NavigablePresenter<N> {

    private lateinit var mNavigator: WeakReference<N>

    // Holds the navigator only weakly
    override fun attach(navigator: N) {
        // The default attach detaches first, before the new reference is stored.
        super.attach(navigator)

        // The presenter does not keep the navigator alive, so getNavigator may return null after
        // collection.
        this.mNavigator = WeakReference(navigator)
    }

    // Null until a navigator has been attached
    open fun getNavigator(): N? = if (this::mNavigator.isInitialized) mNavigator.get() else null
}
