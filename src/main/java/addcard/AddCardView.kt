package addcard

import androidx.fragment.app.Fragment
import app.base.view.BaseView
import dagger.android.DispatchingAndroidInjector
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/** The add/edit card screen: handed back the saved card and the owner's name to offer. */
interface AddCardView : BaseView {
    fun getInjector(): DispatchingAndroidInjector<Fragment>
    fun returnCard(card: DebitCard)
    fun onOwnerNameSelected(ownerName: String?)
}
