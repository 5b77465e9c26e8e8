package sheba

import app.base.view.BaseView
import wallet.CardInfo

/** The add/edit sheba screen: told when the server has stored the entry. */
interface AddShebaView : BaseView {
    fun onIbanSaved(userIban: CardInfo)
}
