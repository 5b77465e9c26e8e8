/*
 * Dagger provider that exposes the injected refund presenter implementation as the RefundPresenter
 * interface.
 */
package app.refund

import dagger.Provides

class RefundPresenterProvider {
    @Provides
    internal fun provideRefundPresenter(presenter: RefundPresenterImpl<RefundView>): RefundPresenter<RefundView> {
        return presenter
    }
}
