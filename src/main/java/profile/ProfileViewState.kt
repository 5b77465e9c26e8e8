package profile

import account.Account
import account.AccountSection
import channel.BaseMainView
import app.model.AppSettings
import stream.EventStream

interface ProfileViewState : BaseMainView {

    val theme: AppSettings

    fun setVisible(visible: Boolean)
    var alpha: Float
    fun isSelected(): Boolean
    fun isExpanded(): Boolean
    /**
     * Emits the chosen group; clickEvents emits the clicked account.
     */
    val selections: EventStream<AccountSection.Data.Group>
    val clickEvents: EventStream<Account>

}
