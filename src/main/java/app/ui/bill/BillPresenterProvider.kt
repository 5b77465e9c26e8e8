/*
 * Returns the given bill presenter as is, typed as its BillPresenter interface.
 */
package app.ui.bill

class BillPresenterProvider {
    fun providePresenter(presenter: BillPresenterImpl<BillView>): BillPresenter<BillView> =
        presenter

}
