/*
 * Returns a RefundPresenter typed as its contract, so callers see only the contract's method.
 */
package app.presenter.refund

class RefundPresenterFactory {
    @Suppress("USELESS_CAST")
    fun createRefundPresenter(presenter: RefundPresenter<RefundView>): RefundPresenterContract<RefundView> {
        return presenter as RefundPresenterContract<RefundView>
    }

}
