/*
 * An MvpPresenter for BaseView that declares no members of its own.
 */
package presenter.base

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

interface TransferContract<V> : MvpPresenter<BaseView> {
    
}
