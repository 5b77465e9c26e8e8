/*
 * Maps each concrete presenter to the contract type that callers request. Every method returns the
 * same instance it receives, so callers depend on the contract and not on the implementation
 * class.
 */
package bill.injection

import app.di.activity.MvpPresenterContract
import app.di.activity.ShowCasePresenter
import app.bill.list2.BillListPresenter
import app.bill.list2.BillListPresenterImpl
import app.bill.list2.BillListView
import bill.detail.DetailPresenterImpl
import bill.detail.PresenterContract

class PresenterModule {
    /**
     * The presenter's Any type parameter is kept, so the returned contract uses Any for its view
     * type too.
     */
    fun provideInputPresenter(presenterImpl: ShowCasePresenter<Any>): MvpPresenterContract<Any> {
        return presenterImpl
    }

    fun provideListPresenter(presenterImpl: BillListPresenterImpl<BillListView>): BillListPresenter<BillListView> {
        return presenterImpl
    }

    fun provideDetailPresenter(presenterImpl: DetailPresenterImpl<Any>): PresenterContract<Any> {
        return presenterImpl
    }

}
